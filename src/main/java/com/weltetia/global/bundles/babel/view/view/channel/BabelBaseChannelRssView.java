/*
 * Provides the shared binding steps for channel cards. Subclasses inflate their layout and fill
 * the protected view fields in initViews, which the constructor calls. A bind is expected to call
 * applyColors first, because it resets and sets the gradient and text-color state that
 * applyBackground and bindTexts then read. Colors are parsed from the entity's color config
 * strings; when the config is missing or unparsable, the card falls back to defaults.
 */
package com.weltetia.global.bundles.babel.view.view.channel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.global.bundles.babel.model.entity.BabelChannelColorEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelChannelEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

public abstract class BabelBaseChannelRssView extends ConstraintLayout {

    protected TextView titleView;
    protected TextView subTitleView;
    protected SimpleDraweeView imageView;
    protected SimpleDraweeView imageView2;
    protected View backgroundView;

    /**
     * Null means no usable start and end pair was parsed for the current entity.
     */
    protected int[] gradientColors = null;
    /**
     * Only read when hasTextColor is true, so a value left over from an earlier bind is never
     * applied.
     */
    protected int textColor = -1;
    private boolean hasTextColor;
    /**
     * Subtitle colors as inflated, captured once so a later bind without a text color can restore
     * them.
     */
    private ColorStateList defaultSubTitleColors;

    protected abstract void initViews();

    public BabelBaseChannelRssView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Called from the base constructor, so it runs before the subclass's own field
        // initializers; the subclasses here only assign the inherited view fields.
        initViews();
    }

    protected void applyColors(BabelChannelEntity rssEntity) {
        BabelChannelColorEntity colorConfig = rssEntity.colorConfig;
        // Reset on every call so a recycled view does not keep the previous entity's colors when
        // this one has no config or a bad one.
        gradientColors = null;
        hasTextColor = false;
        if (colorConfig != null) {
            try {
                // A bad start or end color leaves no gradient; a bad text color keeps the
                // new gradient but the default text color.
                gradientColors = new int[]{
                        Color.parseColor(colorConfig.startColor),
                        Color.parseColor(rssEntity.colorConfig.endColor)
                };
                textColor = Color.parseColor(rssEntity.colorConfig.textColor);
                hasTextColor = true;
            } catch (Exception ignored) {
            }
        }
    }

    protected void applyBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(gradientColors);
        // Alpha 13 of 255 gives only a faint tint of the gradient, and the corner radius is 4dp
        // converted to pixels.
        drawable.setAlpha(13);
        drawable.setCornerRadius(DPIUtil.dip2px(4.0f));
        backgroundView.setBackground(drawable);
    }

    protected void bindTexts(BabelChannelEntity rssEntity) {
        titleView.setText(rssEntity.channelTitle);
        subTitleView.setText(rssEntity.channelSubTitle);
        // Checked before any override is applied, so the first call stores the layout's original
        // colors.
        if (defaultSubTitleColors == null) {
            defaultSubTitleColors = subTitleView.getTextColors();
        }
        if (hasTextColor) {
            subTitleView.setTextColor(textColor);
        } else {
            subTitleView.setTextColor(defaultSubTitleColors);
        }
    }

}
