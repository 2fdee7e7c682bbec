/*
 * Loads a URL into an ImageView through JDImageUtils and skips the work when the view already
 * shows that URL. Each view remembers the last URL it was asked for in its R.id.dz tag, and
 * JDImageUtils.STATUS_TAG holds a load status, where the value 3 forces a new load. loadImage and
 * loadImageDirect write the URL tag after they start a load, and needsReload reads the same two
 * tags.
 */
package com.weltetia.global.bundles.babel.common.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.feature.R;

/**
 * 和图片相关的工具类
 */
public class BabelImageUtils {

    public static final int NONE = 0;

    /**
     * These are shared static options, and loadImage sets their bitmap config to RGB_565 on each
     * call before using them.
     */
    private static JDDisplayImageOptions plainOptions = new JDDisplayImageOptions()
            .resetViewBeforeLoading(false);

    private static JDDisplayImageOptions nullFailOptions = new JDDisplayImageOptions().resetViewBeforeLoading(false)
            .showImageOnFail(null);

    /**
     * Reloads when the view has no URL tag, the URL is null or empty, the URL differs from the
     * tag, or the status tag equals 3. A view that has no tag yet gets null options; a view that
     * has one gets plainOptions, and the last argument is true only for an empty URL.
     */
    public static void loadImage(ImageView img, String url) {
    	plainOptions.bitmapConfig(Bitmap.Config.RGB_565);
        // 未加载过，或地址不同，或加载失败时重新加载
        if (img.getTag(R.id.dz) == null || TextUtils.isEmpty(url)
                || !url.equals(img.getTag(R.id.dz))
                || (img.getTag(JDImageUtils.STATUS_TAG) != null
                && img.getTag(JDImageUtils.STATUS_TAG).equals(3))) {
            if (img.getTag(R.id.dz) == null) {
                JDImageUtils.displayImage(url, img, null, true);
            } else {
            	JDImageUtils.displayImage(url, img, plainOptions, TextUtils.isEmpty(url  ));			
            }
            img.setTag(R.id.dz, url);
        }
    }

    /**
     * Returns early only when the tag equals a non-null URL and the status is either absent or not
     * 3. In every other case it loads with nullFailOptions and then records the URL, even a null
     * one.
     */
    public static void loadImageDirect(ImageView img, String url) {
    	nullFailOptions.bitmapConfig(Bitmap.Config.RGB_565);
        // 已加载过，且正常显示
        if (img.getTag(R.id.dz) != null && url != null
                && url.equals(img.getTag(R.id.dz))
                && (img.getTag(JDImageUtils.STATUS_TAG) == null
                || !(img.getTag(JDImageUtils.STATUS_TAG).equals(3)))) {
            return;
        }

        JDImageUtils.displayImage(url, img, nullFailOptions, false);
        img.setTag(R.id.dz, url);
    }

    /**
     * Returns false for a null view. Unlike loadImage, a matching URL with no status tag still
     * counts as needing a reload, so false comes back only for a matching URL whose status is not
     * 3. For example, tag "a", url "a" and status 3 give true.
     */
    public static boolean needsReload(ImageView img, String url) {
        if (img == null)
            return false;

        if (img.getTag(R.id.dz) == null || TextUtils.isEmpty(url)
                || (img.getTag(R.id.dz) != null && !url.equals(img.getTag(R.id.dz)))) {
            return true;
        } else {
            if (img.getTag(JDImageUtils.STATUS_TAG) == null)
                return true;
            else if (img.getTag(JDImageUtils.STATUS_TAG).equals(3))
                return true;
            else
                return false;
        }
    }
}
