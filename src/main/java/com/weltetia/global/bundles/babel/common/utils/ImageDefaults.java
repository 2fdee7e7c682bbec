/*
 * Holds a transparent ColorDrawable that serves as the fail and empty-URI image in display options
 * built by the static initialiser.
 */
package com.weltetia.global.bundles.babel.common.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.weltetia.app.util.image.JDDisplayImageOptions;

/**
 * 和图片相关的工具类
 *
 */
public class ImageDefaults {

    public static final int NONE = 0;

    private static final ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);

    static {
        new JDDisplayImageOptions()
                .resetViewBeforeLoading(false).showImageOnFail(placeholderDrawable).showImageForEmptyUri(placeholderDrawable);
    }

}
