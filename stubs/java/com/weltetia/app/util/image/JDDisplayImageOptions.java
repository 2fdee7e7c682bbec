// Stand-in for the host image loader's display options, read by JDImageUtils when it loads through Fresco.
package com.weltetia.app.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;

public class JDDisplayImageOptions {
    private int imageOnLoadingRes;
    private int imageForEmptyUriRes;
    private int imageOnFailRes;
    private Drawable imageForEmptyUri;
    private Drawable imageOnFail;
    private boolean resetViewBeforeLoading;
    private Bitmap.Config bitmapConfig;
    private RoundingParams roundingParams;
    private ResizeOptions resizeOptions;

    public JDDisplayImageOptions showImageOnLoading(int resId) {
        imageOnLoadingRes = resId;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        imageForEmptyUriRes = resId;
        return this;
    }

    public JDDisplayImageOptions showImageForEmptyUri(Drawable drawable) {
        imageForEmptyUri = drawable;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        imageOnFailRes = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(Drawable drawable) {
        imageOnFail = drawable;
        imageOnFailRes = 0;
        return this;
    }

    public JDDisplayImageOptions resetViewBeforeLoading(boolean reset) {
        resetViewBeforeLoading = reset;
        return this;
    }

    public JDDisplayImageOptions bitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    public JDDisplayImageOptions displayer(JDRoundedBitmapDisplayer displayer) {
        roundingParams = displayer == null ? null : displayer.toRoundingParams();
        return this;
    }

    public JDDisplayImageOptions setRoundingParams(RoundingParams params) {
        roundingParams = params;
        return this;
    }

    public JDDisplayImageOptions setResizeOptions(ResizeOptions options) {
        resizeOptions = options;
        return this;
    }

    private static Drawable pick(Context context, Drawable drawable, int resId) {
        if (drawable != null) {
            // Each view gets its own copy, since a drawable draws in one view only.
            return drawable.getConstantState() != null ? drawable.getConstantState().newDrawable(context.getResources()) : drawable;
        }
        return resId != 0 ? context.getResources().getDrawable(resId, context.getTheme()) : null;
    }

    public Drawable getImageOnLoading(Context context) {
        return pick(context, null, imageOnLoadingRes);
    }

    public Drawable getImageForEmptyUri(Context context) {
        return pick(context, imageForEmptyUri, imageForEmptyUriRes);
    }

    public Drawable getImageOnFail(Context context) {
        return pick(context, imageOnFail, imageOnFailRes);
    }

    public boolean isResetViewBeforeLoading() {
        return resetViewBeforeLoading;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }
}
