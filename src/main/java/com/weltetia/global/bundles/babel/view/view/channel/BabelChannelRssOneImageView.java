/*
 * Channel card with one product image: it inflates its own layout into itself and binds an
 * entity's first image, colors, background and texts.
 */
package com.weltetia.global.bundles.babel.view.view.channel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelChannelEntity;

public class BabelChannelRssOneImageView extends BabelBaseChannelRssView {

    public BabelChannelRssOneImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BabelChannelRssOneImageView(@NonNull Context context) {
        super(context, null);
    }

    @Override
    protected void initViews() {
        Context context = getContext().getApplicationContext();
        // Attached to this view at inflation; imageView2 is never assigned here, so only the first
        // image slot exists.
        ImageUtil.inflate(context, R.layout.p, this, true);

        titleView = findViewById(R.id.i2);
        subTitleView = findViewById(R.id.i1);
        imageView = findViewById(R.id.ek);
        backgroundView = findViewById(R.id.ip);
    }

    public void bindData(BabelChannelEntity rssEntity) {
        if (rssEntity == null) {
            // A null entity leaves the previous content shown.
            return;
        }

        if (rssEntity.skuImgList != null && rssEntity.skuImgList.size() > 0) {
            // With no images the previous image stays, since nothing clears it.
            JDImageUtils.displayImage(rssEntity.skuImgList.get(0), imageView);
        }


        // applyColors must come before the other two, which read the state it sets.
        applyColors(rssEntity);
        applyBackground();
        bindTexts(rssEntity);

    }

}
