/*
 * Renders an announcement floor: a banner image, an optional "more" link with a divider, and a
 * flipper of up to five ad messages with optional tags. When extend data arrives, onExtendLoaded
 * styles the card, wires the click listeners, rebuilds the flipper from adsList and posts exposure
 * events on the default EventBus for the floor, the "more" link and the messages. With two or more
 * messages the flipper cycles and AdItemSelectedListener reports each one shown; with exactly one,
 * its exposure is posted directly here.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.common.utils.view.JDViewFlipper;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.AnnouncementEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

import de.greenrobot.event.EventBus;

/**
 * 公告楼层
 */
public class AnnouncementFloorView extends BaseFloorView implements ExtendCallback {
    //公告msg banner图
    private SimpleDraweeView bannerImage;
    //组装msg
    private JDViewFlipper flipper;
    //底线
    private View divider;
    //更多
    private TextView moreText;

    /**
     * Inflates the content layout unattached, then adds it to the cardView field from
     * BaseFloorView.
     */
    public AnnouncementFloorView(Activity activity) {
        super(activity);

        View contentView = ImageUtil.inflate(activity.getApplicationContext(),
                R.layout.i, this, false);
        bannerImage = contentView.findViewById(R.id.f);
        flipper = contentView.findViewById(R.id.k);
        divider = contentView.findViewById(R.id.h);
        moreText = contentView.findViewById(R.id.g);

        cardView.addView(contentView);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        // The cast means this callback must receive a FloorEntity; any other BabelExtendEntity
        // subtype throws ClassCastException.
        FloorEntity floorEntity = (FloorEntity) entity;

        setBackgroundColor(BabelStyles.parseColorOrDefault(floorEntity.backgroundColor,
                Color.WHITE));
        applyStyle(floorEntity, false, 0, 0);

        // 是否展示“更多”
        AnnouncementEntity announcementEntity = floorEntity.announcementEntity;
        boolean isShowMore = announcementEntity != null && AnnouncementEntity.SHOW_MORE_YES == announcementEntity.showMore;//是否开启更多按钮展示
        // "More" and its divider always show or hide together. The click listener and its exposure
        // event exist only when showMore is SHOW_MORE_YES.
        moreText.setVisibility(isShowMore ? View.VISIBLE : View.GONE);
        divider.setVisibility(isShowMore ? View.VISIBLE : View.GONE);

        if (isShowMore) {
            moreText.setOnClickListener(new AnnouncementClickListener(this, floorEntity));
            // announcementEntity is non-null here because isShowMore is true only when it is set.
            EventBus.getDefault().post(new TabEvent("send_expo_srv", floorEntity.p_babelId, floorEntity.announcementEntity.expoSrv));
        }

        // The floor-level exposure is posted on every load, whatever the "more" setting.
        EventBus.getDefault().post(new TabEvent("home_expo_srv", floorEntity.p_babelId, floorEntity.expoSrv));

        // 设置公告图片
        JDImageUtils.displayImage(announcementEntity != null ? announcementEntity.pictureUrl : "", bannerImage);
        //公告子项展示数量，目前就支持五个;

        int adsSize = 0;
        //只取子项前五个
        if(floorEntity.adsList != null){
            // Caps the flipper at five items: eight ads give 5, three ads give 3, and a null list
            // leaves 0.
            adsSize = floorEntity.adsList.size() > 5 ? 5 : floorEntity.adsList.size();
        }
        // Clears items from an earlier load so that reloading does not append duplicates.
        flipper.removeAllViews();
        // 是否展示msg标签：开启展示，但是单个msg没有配置隐藏，就展示
        boolean isShowMsgTag = announcementEntity != null && AnnouncementEntity.SHOW_TAG_YES == announcementEntity.showTag;
        for (int i = 0; i < adsSize; i++) {
            View item = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.j, null);

            TextView tag = item.findViewById(R.id.i);

            // The tag shows only when tags are enabled for the floor and this ad has non-empty
            // content.
            if (isShowMsgTag && !TextUtils.isEmpty(floorEntity.adsList.get(i).content)) {
                tag.setText(floorEntity.adsList.get(i).content);
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }

            TextView msg = item.findViewById(R.id.j);
            msg.setText(floorEntity.adsList.get(i).name);

            // Each item's listener carries its index i, so a click maps back to the same entry in
            // adsList.
            item.setOnClickListener(new AdsClickListener(this, floorEntity, i));

            flipper.addView(item);
        }

        // 跑马灯播放
        if (adsSize < 2) {
            // With zero or one item nothing should cycle, so any selection listener from an
            // earlier load is detached and flipping stops.
            flipper.setItemSelectedListener(null);
            flipper.stopFlipping();
            if (adsSize == 1) {
                // The flipper will not report the lone item as selected, so its exposure is posted
                // once here.
                EventBus.getDefault().post(new TabEvent("send_expo_srv", floorEntity.p_babelId, floorEntity.adsList.get(0).expoSrv));
            }
        } else {
            flipper.setItemSelectedListener(new AdItemSelectedListener(this, floorEntity));
            flipper.startFlipping();
        }
    }

    @Override
    public void onExtendError(String message) {

    }
}
