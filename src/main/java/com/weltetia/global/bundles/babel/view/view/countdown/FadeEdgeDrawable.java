/*
 * Fills its bounds with a solid color and ends the right edge in a horizontal gradient, both
 * rebuilt from the bounds on each draw.
 */
package com.weltetia.global.bundles.babel.view.view.countdown;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class FadeEdgeDrawable extends Drawable {
    private Paint solidPaint;
    private Paint fadePaint;
    private RectF bounds;
    private int fadeWidth;
    private int fadeColor;

    public FadeEdgeDrawable(int color,int fadeColor,int fadeWidth) {
        this.fadeColor = fadeColor;
        this.fadeWidth = fadeWidth;
        solidPaint = new Paint();
        solidPaint.setColor(color);
        fadePaint = new Paint();
        fadePaint.setAntiAlias(true);
        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {

        bounds.set(getBounds());
        // The solid part runs from the canvas origin, not from bounds.left or top, to fadeWidth
        // short of the right edge: bounds 0,0,200,40 with fadeWidth 30 give 0..170, and the
        // gradient covers 170..200.
        canvas.drawRect(0,0,bounds.right - fadeWidth,bounds.bottom,solidPaint);

        // Right edge fades from fadeColor to transparent
        LinearGradient gradient = new LinearGradient(bounds.right - fadeWidth,bounds.bottom / 2,
                bounds.right,bounds.bottom / 2,
                new int[]{fadeColor,0}, null, Shader.TileMode.CLAMP);
        // Both gradient points share the same y, so the color changes only along x; the end color
        // 0 is fully transparent.
        fadePaint.setShader(gradient);
        canvas.drawRect(bounds.right - fadeWidth,0,bounds.right,bounds.bottom,fadePaint);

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
