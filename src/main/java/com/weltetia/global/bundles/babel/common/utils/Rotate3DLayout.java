/*
 * A LinearLayout that, when built from XML, prepares two Rotate3dAnimation objects: a front one
 * turning from 0 to 90 degrees and a back one from 360 to 270, both lasting 400 ms with a linear
 * interpolator and fill-after. Both constructors run initAnimations, which reads the screen
 * density first and passes it, along with depth and a true flag, to each animation.
 */
package com.weltetia.global.bundles.babel.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Rotate3DLayout extends LinearLayout {
    private Rotate3dAnimation frontAnimation;
    private Rotate3dAnimation backAnimation;

    private float density;

    /**
     * Passed unchanged with the density to both animations' constructors; changing it after
     * construction has no effect on them.
     */
    private int depth = 250;

    private int animDuration = 400;

    public Rotate3DLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    private void initAnimations() {
        density = getResources().getDisplayMetrics().density;
        // 初始化动画对象
        // 正面从0度旋转到90度
        frontAnimation = new Rotate3dAnimation(
                0,
                90,
                depth, true, density);
        frontAnimation.setDuration(animDuration);
        // Fill-after keeps the final transform applied once the animation ends, instead of
        // snapping back to the start angle.
        frontAnimation.setFillAfter(true);
        frontAnimation.setInterpolator(new LinearInterpolator());
        
        // 背面从360度开始旋转到270度
        backAnimation = new Rotate3dAnimation(
                360,
                270,
                depth, true, density);
        // The back angle falls from 360 to 270, a 90-degree sweep opposite in direction to the
        // front animation's 0 to 90.
        backAnimation.setDuration(animDuration);
        backAnimation.setFillAfter(true);
        backAnimation.setInterpolator(new LinearInterpolator());
    }

    public Rotate3DLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimations();
    }
}
