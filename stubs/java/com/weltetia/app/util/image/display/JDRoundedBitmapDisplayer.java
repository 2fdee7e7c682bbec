// Stand-in for the host image loader's rounded-corner displayer, applied as Fresco rounding.
package com.weltetia.app.util.image.display;

import com.facebook.drawee.generic.RoundingParams;

public class JDRoundedBitmapDisplayer {
    private final int cornerRadiusPixels;

    public JDRoundedBitmapDisplayer(int cornerRadiusPixels) {
        this.cornerRadiusPixels = cornerRadiusPixels;
    }

    public RoundingParams toRoundingParams() {
        return RoundingParams.fromCornersRadius(cornerRadiusPixels);
    }
}
