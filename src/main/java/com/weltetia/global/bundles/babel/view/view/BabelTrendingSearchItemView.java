/*
 * A trending-search tile that shows a PicEntity's picture, hot word and subtitle. The constructor
 * inflates the tile layout and keeps its three child views. bind fills them, installs the click
 * handler and reports an exposure through the event bus.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.click.PicAdClickListener;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;

import de.greenrobot.event.EventBus;

public class BabelTrendingSearchItemView extends ConstraintLayout
{
    private SimpleDraweeView pictureView;
    private TextView hotWordView;
    private TextView subTitleView;

    public BabelTrendingSearchItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Inflated without attaching, then added below, so the layout root becomes the single
        // child of this view. The null checks in bind cover ids the layout might lack.
        View rootView = ImageUtil.inflate(getContext().getApplicationContext(), R.layout.bp, this, false);
        pictureView = rootView.findViewById(R.id.eu);
        hotWordView = rootView.findViewById(R.id.il);
        subTitleView = rootView.findViewById(R.id.ik);
        this.addView(rootView);
    }

    /**
     * A null entity returns early, leaving the previous click listener in place and posting no
     * exposure event.
     */
    public void bind(BaseActivity activity, PicEntity adEntity)
    {
        if (adEntity == null)
        {
            return;
        }
        if (pictureView != null)
        {
            JDImageUtils.displayImage(adEntity.pictureUrl, pictureView);
        }
        if (hotWordView != null)
        {
            hotWordView.setText(adEntity.hotWord);
        }
        if (subTitleView != null)
        {
            subTitleView.setText(adEntity.subTitle);
        }
        // Replaced on each bind so a tap opens the latest entity; the click is tagged
        // "Babel_TrendSearch".
        this.setOnClickListener(new PicAdClickListener(activity, adEntity, "Babel_TrendSearch"));
        // Posted on every bind, so binding the same entity twice posts two exposure events.
        EventBus.getDefault().post(new TabEvent("send_expo_srv", adEntity.p_babelId, adEntity.expoSrv));
    }
}
