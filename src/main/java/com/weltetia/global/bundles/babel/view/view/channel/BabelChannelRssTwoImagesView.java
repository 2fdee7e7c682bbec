/*
 * Channel card with up to two product images. Each bind posts an exposure event on the default
 * EventBus, then binds colors, images, background and subtitle text through the base class. Floor
 * and entity must both be non-null, as they are read without checks.
 */
package com.weltetia.global.bundles.babel.view.view.channel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelChannelEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BabelChannelRssTwoImagesView extends BabelBaseChannelRssView {

    public BabelChannelRssTwoImagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        Context context = getContext().getApplicationContext();
        ImageUtil.inflate(context, R.layout.q, this, true);

        titleView = findViewById(R.id.i2);
        subTitleView = findViewById(R.id.i1);
        imageView = findViewById(R.id.ek);
        imageView2 = findViewById(R.id.el);
        backgroundView = findViewById(R.id.ip);
    }

    public void bindData(FloorEntity floor, BabelChannelEntity rssEntity) {

        // 产生一个 icon 曝光埋点事件
        String expoSrv = rssEntity.expoSrv;
        String pageDecorateId = floor.p_babelId;
        String platformCode = "home_expo_srv";
        // Posted on every bindData call, so rebinding the same entity posts it again.
        EventBus.getDefault().post(new TabEvent(platformCode, pageDecorateId, expoSrv));

        // Only has to precede applyBackground and bindTexts; image loading does not depend on it.
        applyColors(rssEntity);

        List<String> data = rssEntity.skuImgList;

        if (data != null && data.size() > 0) {
            // 设置第一张图
            JDImageUtils.displayImage(data.get(0), imageView);
            // 如果列表中有大于等于 2 个元素，说明有第二张图
            if (data.size() >= 2) {
                imageView2.setVisibility(VISIBLE);
                JDImageUtils.displayImage(data.get(1), imageView2);
            } else {
                // For example, a list of one URL hides the second slot, while a null or empty list
                // leaves both slots as the previous bind left them.
                imageView2.setVisibility(GONE);
            }
        }

        applyBackground();
        bindTexts(rssEntity);

    }

}
