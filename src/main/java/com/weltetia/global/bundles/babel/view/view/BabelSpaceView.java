/*
 * Blank spacer whose height and background come from a FloorEntity delivered through
 * ExtendCallback; onMeasure uses that height once it is positive.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.campaign.activity.HomeSearchHeaderView;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

public class BabelSpaceView extends View implements ExtendCallback {
  private int spaceHeight;

  public BabelSpaceView(Context context) {
    super(context);
  }

  @Override
  public void onExtendLoaded(final @NonNull BabelExtendEntity babelExtendEntity) {
    // The argument is cast to FloorEntity, so any other BabelExtendEntity throws
    // ClassCastException.
    FloorEntity floorEntity = (FloorEntity) babelExtendEntity;
    if (floorEntity.height > 0) {
      // The floor height is halved before the dp-to-px conversion, so 40 gives dip2px(20).
      spaceHeight = DPIUtil.dip2px((float) floorEntity.height / 2f);
      this.setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.TRANSPARENT));
    }

    // -1 uses the search bar height; 0 and other negative values leave spaceHeight and the
    // background unchanged.
    if (floorEntity.height == -1) {
      spaceHeight = HomeSearchHeaderView.searchBarBaseHeight;
      this.setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.backgroundColor, Color.TRANSPARENT));
    }
  }

  @Override
  public void onExtendError(String msg) {
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Until a positive height is set, default View measurement is used; after that, the width is
    // taken from the spec size.
    if (spaceHeight > 0) {
      this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), spaceHeight);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
