package com.weltetia.global.bundles.babel.common.utils;

import android.graphics.drawable.ColorDrawable;

import com.weltetia.app.util.image.JDDisplayImageOptions;

/**
 * 和图片相关的工具类
 *
 */
public class ImageDefaults {

    public static final int NONE = 0;

    /**
     * 0x0 is a fully transparent ARGB color.
     */
    private static final ColorDrawable placeholderDrawable = new ColorDrawable(0x0);

    static {
        new JDDisplayImageOptions()
                .resetViewBeforeLoading(false).showImageOnFail(placeholderDrawable).showImageForEmptyUri(placeholderDrawable);
    }

}
