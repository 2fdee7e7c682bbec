/*
 * Paints a rectangle whose border line and inner fill use separate colors, recomputed from the
 * current bounds on each draw.
 */
package com.weltetia.global.bundles.babel.view.view.countdown;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BorderDrawable extends Drawable {

    private Paint paint = new Paint();
    private int strokeWidth;
    private int fillColor;
    private int borderColor;
    private Rect bounds;


    public BorderDrawable(int strokeWidthDP, int strokeColor, int fillColor) {
        paint.setAntiAlias(true);
        strokeWidth = strokeWidthDP;
        this.fillColor = fillColor;
        borderColor = strokeColor;
        bounds = new Rect();
    }

    @Override
    public void draw(Canvas canvas) {
        // A stroke is centered on its edges, so the rect is inset by half the stroke width rounded
        // up: width 4 in a 0..100 box gives 2..98, and the border covers 0..4 and 96..100.
        bounds.set(getBounds());
        double thickness = Math.ceil((float)strokeWidth / 2);
        bounds.left += thickness;
        bounds.top += thickness;
        bounds.right -= thickness;
        bounds.bottom -= thickness;

        paint.setColor(borderColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
        // FILL_AND_STROKE at the same width adds half a stroke around the inner 6..94 rect, so the
        // fill reaches 4..96 and meets the border exactly.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(fillColor);
        canvas.drawRect(bounds.left + strokeWidth,
                bounds.top + strokeWidth,
                bounds.right - strokeWidth,
                bounds.bottom - strokeWidth, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }


}
