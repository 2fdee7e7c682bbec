/*
 * Shows one advertisement floor: a picture banner with a title, an optional subtitle, an optional
 * release date and optional inner and outer borders. onExtendError inflates the layout, adds it to
 * this LinearLayout and stores the child views in fields. onExtendLoaded then fills those views
 * from the first ad of a FloorEntity, so onExtendError has to run first or the field accesses
 * fail. Each bind also sets a click listener on the whole view and posts an exposure event on the
 * EventBus.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.click.PicAdClickListener;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

public class AdFloorView extends LinearLayout implements ExtendCallback {

    private SimpleDraweeView image;
    private TextView titleView;
    private TextView subtitleView;
    private TextView dateView;
    /**
     * 内边框
     */
    private View innerBorderView;
    /**
     * Root container from the inflated layout; onExtendLoaded resizes it and sets its padding for
     * the outer border.
     */
    private RelativeLayout container;

    public AdFloorView(Context context) {
        super(context);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        // The cast throws if the entity is not a FloorEntity. An empty or null adsList, or a null
        // first entry, leaves the views unchanged. Only the first ad is ever shown.
        FloorEntity bindFloorEntity = (FloorEntity) entity;
        if (bindFloorEntity != null && bindFloorEntity.adsList != null && bindFloorEntity.adsList.size() > 0) {
            final PicEntity adPic = bindFloorEntity.adsList.get(0);
            if (adPic == null) {
                return;
            }
            int padding = DPIUtil.getWidthByDesignValue750(20);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = DPIUtil.getWidth();
            // Height keeps a 364:750 ratio to screen width using integer division, e.g. width 1080
            // gives 1080 * 364 / 750 = 524.
            params.height = DPIUtil.getWidth() * 364 / 750;
            container.setLayoutParams(params);
            // 外边框
            if (bindFloorEntity.showExternalBorder()) {
                container.setPadding(padding, padding, padding, padding);
            } else {
                container.setPadding(0, 0, 0, 0);
            }
            //图片
            JDImageUtils.displayImage(adPic.pictureUrl, image);
            //标题
            titleView.setText(adPic.title);
            //副标题
            if (bindFloorEntity.showSubtitle() && !TextUtils.isEmpty(adPic.subTitle)) {
                subtitleView.setVisibility(VISIBLE);
                subtitleView.setText(adPic.subTitle);
            } else {
                subtitleView.setVisibility(GONE);
            }
            //发布时间
            if (bindFloorEntity.showReleaseDate() && !TextUtils.isEmpty(adPic.releaseDate)) {
                dateView.setVisibility(VISIBLE);
                // The release date is inserted as the format argument of the R.string.ad pattern.
                dateView.setText(String.format(getResources().getString(R.string.ad), adPic.releaseDate));
            } else {
                dateView.setVisibility(GONE);
            }
            //内边框
            if (bindFloorEntity.showInnerBorder()) {
                innerBorderView.setVisibility(VISIBLE);
            } else {
                innerBorderView.setVisibility(GONE);
            }
            //Ads 点击上报
            setOnClickListener(new PicAdClickListener(getContext(), adPic, "Babel_Infoshoppingguide"));
            //Ads 曝光上报
            EventBus.getDefault().post(new TabEvent("send_expo_srv", adPic.p_babelId, adPic.expoSrv));
        }
    }

    @Override
    public void onExtendError(String reason) {
        // Inflated with attachToRoot false and added explicitly below; calling this again adds a
        // second copy and points the fields at it.
        View inflate = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.af, this, false);
        container = inflate.findViewById(R.id.gd);
        image = inflate.findViewById(R.id.es);
        titleView = inflate.findViewById(R.id.gf);
        subtitleView = inflate.findViewById(R.id.ie);
        dateView = inflate.findViewById(R.id.id);
        innerBorderView = inflate.findViewById(R.id.iq);
        addView(inflate);
    }
}
