/*
 * Turns a floor's picture ads into rows of five clickable images. bindFloor uses styleId and index
 * to pick a fixed slice of adsList: one row for style "0", two rows for style "1". It frames the
 * rows with spacers. addPicRow builds each row, loads the images, attaches click handlers and
 * posts one exposure event per picture.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.click.PicAdClickListener;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BabelPicFloorView extends LinearLayout {

  private Activity activity;

  public BabelPicFloorView(@NonNull Activity activity) {
    super(activity);
    this.activity = activity;
    this.setOrientation(VERTICAL);
    this.removeAllViews();
  }

  /**
   * Adds nothing for a null floor, an empty list, a list too short for the requested slice (style
   * "1" with index 1 needs 20 items) or any other styleId.
   */
  public void bindFloor(FloorEntity floorEntity, int index) {
    if (floorEntity == null) {
      return;
    }

    List<PicEntity> picEntities = floorEntity.adsList;
    if (picEntities == null || picEntities.size() <= 0) {
      return;
    }

    // Sizes are in units of a 750-wide design, and both outer spacers are 20 units tall.
    int marginTopBottom = DPIUtil.getWidthByDesignValue750(activity, 20);
    int marginLeftRight = DPIUtil.getWidthByDesignValue750(activity, 20);
    int rowSpace = DPIUtil.getWidthByDesignValue750(activity, 5);
    if ("0".equals(floorEntity.styleId)) {
      //一行显示5个
      if (index == 0 && picEntities.size() >= 5) {
        // Index 0 takes items 0 to 4 and index 1 takes items 5 to 9, so two bindings show ten
        // different pictures.
        addSpacer(marginTopBottom);
        addPicRow(picEntities.subList(0, 5));
        addSpacer(marginLeftRight);
      } else if (index == 1 && picEntities.size() >= 10) {
        addSpacer(marginTopBottom);
        addPicRow(picEntities.subList(5, 10));
        addSpacer(marginLeftRight);
      }

    } else if ("1".equals(floorEntity.styleId)) {
      //一行显示5个 ，一共两行
      if (index == 0 && picEntities.size() >= 10) {
        // Style "1" uses ten items per index, 0 to 9 or 10 to 19, split into two rows with a
        // 5-unit gap.
        addSpacer(marginTopBottom);
        addPicRow(picEntities.subList(0, 5));
        addSpacer(rowSpace);
        addPicRow(picEntities.subList(5, 10));
        addSpacer(marginLeftRight);
      } else if (index == 1 && picEntities.size() >= 20) {
        addSpacer(marginTopBottom);
        addPicRow(picEntities.subList(10, 15));
        addSpacer(rowSpace);
        addPicRow(picEntities.subList(15, 20));
        addSpacer(marginLeftRight);
      }
    }
  }

  /**
   * Adds a blank full-width child (-1 is MATCH_PARENT) that serves as vertical space.
   */
  private void addSpacer(int height) {
    View space = new View(getContext());
    LayoutParams params = new LayoutParams(-1, height);
    addView(space, params);
  }

  private void addPicRow(List<PicEntity> picEntities) {
    // Lists of any other size are ignored; every call from bindFloor passes a five-item subList.
    if (picEntities != null && picEntities.size() == 5) {
      LinearLayout linearLayout = new LinearLayout(getContext());
      linearLayout.setOrientation(HORIZONTAL);
      for (int i = 0; i < picEntities.size(); i++) {
        PicEntity picEntity = picEntities.get(i);
        if (picEntity != null) {
          SimpleDraweeView imageView = new SimpleDraweeView(getContext());
          imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          // Each tile is 138 by 174 units with a 5-unit gap, so a row takes 5 x 138 + 4 x 5 = 710
          // units; with the 20-unit side margins this fills the 750-unit width.
          LayoutParams layoutParams = new LinearLayout.LayoutParams(DPIUtil.getWidthByDesignValue750(activity, 138), DPIUtil.getWidthByDesignValue750(activity, 174));
          if (i != 0) {
            layoutParams.leftMargin = DPIUtil.getWidthByDesignValue750(activity, 5);
          }

          linearLayout.addView(imageView, layoutParams);
          JDImageUtils.displayImage(picEntity.pictureUrl, imageView);
          imageView.setOnClickListener(new PicAdClickListener(getContext(), picEntity, "Babel_baibaoxiang"));
          // An exposure event is posted for each tile when the tile is built.
          EventBus.getDefault().post(new TabEvent("send_expo_srv", picEntity.p_babelId, picEntity.expoSrv));
        }
      }

      LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
      layoutParams.leftMargin = DPIUtil.getWidthByDesignValue750(activity, 20);
      layoutParams.rightMargin = DPIUtil.getWidthByDesignValue750(activity, 20);
      addView(linearLayout, layoutParams);
    }
  }
}
