/*
 * Holds shared pixel sizes and style helpers, computed once when each class is first loaded, from
 * DPIUtil design-width scaling and the screen width.
 */
package com.weltetia.global.bundles.babel.helper;

import android.graphics.Color;
import android.text.TextUtils;

import com.weltetia.jdsdk.utils.DPIUtil;

public class BabelStyles {

    /**
     * Scaled from a 750-wide design, so the pixel value follows the screen width.
     */
    public static final int margin = DPIUtil.getWidthByDesignValue750(20);
    public static final int padding = DPIUtil.getWidthByDesignValue750(20);
    /**
     * Card corner radius; matches the curve RoundCornerBackgroundView draws in a padding-sized box.
     */
    public static final int radius = DPIUtil.getWidthByDesignValue750(10);

    /**
     * True only for the ten listed floor types; null or any other type gives false.
     */
    public static boolean isFixedTab(String type) {
        boolean isFixed = "shangpin_putong_0".equals(type)
                || "shangpin_miaosha_10".equals(type)
                || "bookingProduct_2".equals(type)
                || "preSaleProduct_2".equals(type)
                || "shangpin_cuxiao_5".equals(type)
                || "shangpin_pingou_1".equals(type)
                || "basement_1".equals(type)
                || "advert_try_0".equals(type)
                || "shopping_guide_0".equals(type)
                || "detailed_list_2".equals(type);
        return isFixed;
    }

    public static final class TabSizes {

        public static final int height = DPIUtil.getWidthByDesignValue720(96);
    }

    public static final class BannerSize {
        /**
         * Half of the screen width minus a 2-unit gap on a 720-wide design; the height keeps a
         * 596:359 ratio, so a width of 500 gives 500*596/359 = 830 after integer division.
         */
        public static final int width = (DPIUtil.getWidth() - DPIUtil.getWidthByDesignValue720(2)) >> 1;
        public static final int height = width * 596 / 359;
    }

    public static final class CardSize {
        /**
         * Half of the screen width after removing 20dp and twice 2.5dp; the height keeps a 500:335
         * ratio, so a width of 335 gives 500.
         */
        public static final int width = (DPIUtil.getWidth() - DPIUtil.dip2px(20.0f) - (DPIUtil.dip2px(2.5f) << 1)) >> 1;
        public static final int height = width * 500 / 335;

        static {
            int detailedListHeight = width * 550 / 345;
        }
    }

    /**
     * Returns defaultColor for null or empty input, and also when Color.parseColor throws on an
     * unknown string such as "abc".
     */
    public static int parseColorOrDefault(String color, int defaultColor) {
        if (TextUtils.isEmpty(color))
            return defaultColor;

        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultColor;
    }
}
