/*
 * Draws a horizontal progress bar: a gradient fill from the left edge to the progress position, a
 * flat track color for the rest, and corners at both ends painted in the given color so the bar
 * looks rounded. The bar spans the canvas clip bounds, and progress is a percentage of its width.
 */
package com.weltetia.global.bundles.babel.view.view.countdown;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class RedProgressDrawable extends Drawable {
    private RectF barRect;
    private RectF trackRect;
    private Paint paint = new Paint();
    private Path fillPath;
    private float progress;
    private int color;

    public RedProgressDrawable(float progress, int color) {

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        this.color = color;
        this.progress = progress;
        barRect = new RectF();
        trackRect = new RectF();
        fillPath = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        barRect.set(canvas.getClipBounds());
        trackRect.set(canvas.getClipBounds());
        float w = trackRect.width();
        float radius = barRect.bottom - barRect.top;
        radius = radius / 2;

        // Both rects come from the clip bounds and split at progress * w / 100; 25 of a 200 px bar
        // gives a fill of 0..50 and a track of 50..200.
        barRect.right = progress * w / 100;

        // The gradient runs only across the filled part, so its two colors stretch to whatever
        // length the progress gives.
        LinearGradient grad = new LinearGradient(barRect.left, 0, barRect.right, 0,
                Color.parseColor("#fb8281"), Color.parseColor("#f9394a"), Shader.TileMode.CLAMP);
        paint.setShader(grad);
        canvas.drawRect(barRect, paint);

        trackRect.left = progress * w / 100;
        grad = new LinearGradient(trackRect.left, 0, trackRect.right, 0,
                Color.parseColor("#f8c8c6"), Color.parseColor("#f8c8c6"), Shader.TileMode.CLAMP);

        paint.setShader(grad);

        canvas.drawRect(trackRect, paint);

        grad = new LinearGradient(barRect.left, 0, barRect.right, 0, color, color, Shader.TileMode.CLAMP);
        paint.setShader(grad);
        // Corner masks that round off both ends of the bar
        fillPath.reset();
        // Each end mask is a square of radius by height minus a half-disc wound the opposite way,
        // so only the corners outside the curve are painted.
        fillPath.moveTo(radius, 0);
        fillPath.lineTo(0, 0);
        fillPath.lineTo(0, 2 * radius);
        fillPath.lineTo(radius, 2 * radius);
        fillPath.addArc(new RectF(0, 0, 2 * radius, 2 * radius), 90, 180);
        fillPath.moveTo(w - radius, 0);
        fillPath.lineTo(w, 0);
        fillPath.lineTo(w, 2 * radius);
        fillPath.lineTo(w - radius, 2 * radius);
        fillPath.addArc(new RectF(w - 2 * radius, 0, w, 2 * radius), 90, -180);

        canvas.drawPath(fillPath, paint);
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
