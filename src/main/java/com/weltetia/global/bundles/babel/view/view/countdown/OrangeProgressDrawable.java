/*
 * Draws a horizontal progress bar. The filled part shows a two-color gradient and ends in a
 * rounded tip at the progress position, and the rest shows a flat track color. The bar spans the
 * canvas clip bounds, with progress taken as a percentage of its width, and both ends are rounded
 * by painting their corners in the given color.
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

public class OrangeProgressDrawable extends Drawable {
    private RectF bounds;
    private Paint paint = new Paint();
    private Path fillPath;
    private Path capPath;
    private float progress;
    private RectF clipBounds;
    private int color;

    public OrangeProgressDrawable(float progress, int color) {

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        this.progress = progress;
        bounds = new RectF();
        clipBounds = new RectF();
        this.color = color;
        fillPath = new Path();
        capPath = new Path();

    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        // Geometry comes from the clip bounds, not from getBounds; radius is half the height and
        // sets the size of every rounded end.
        bounds.set(canvas.getClipBounds());
        clipBounds.set(canvas.getClipBounds());
        float w = clipBounds.width();
        float radius = bounds.bottom - bounds.top;
        radius = radius / 2;
        bounds.right = w;
        LinearGradient grad = new LinearGradient(bounds.left, 0, bounds.right, 0,
                Color.parseColor("#ff1700"), Color.parseColor("#fe8712"), Shader.TileMode.CLAMP);
        paint.setShader(grad);
        canvas.drawRect(bounds, paint);
        // Progress is a percentage of the width: 40 of a 200 px bar puts the tip at 80.
        float right = progress * w / 100;
        grad = new LinearGradient(bounds.left, 0, bounds.right, 0,
                Color.parseColor("#ffc1ac"), Color.parseColor("#ffc1ac"), Shader.TileMode.CLAMP);

        paint.setShader(grad);
        // Remaining part of the bar, from the progress position to the right end
        fillPath.reset();
        // The track outline has a semicircular right end and a left edge that bulges right to x =
        // right, so the gradient below shows a tip rounded around (right - radius, radius). At
        // progress 100 the two arcs coincide and no track remains.
        fillPath.moveTo(right - radius, 0);
        fillPath.lineTo(w - radius, 0);
        fillPath.addArc(new RectF(w - 2 * radius, 0, w, 2 * radius), -90, 180);
        fillPath.lineTo(right - radius, 2 * radius);
        fillPath.arcTo(new RectF(right - 2 * radius, 0, right, 2 * radius), 90, -180);
        fillPath.close();
        canvas.drawPath(fillPath, paint);

        grad = new LinearGradient(0, 0, w, 0, color, color, Shader.TileMode.CLAMP);
        paint.setShader(grad);

        // Corner masks that round off both ends of the bar
        capPath.reset();
        capPath.moveTo(radius, 0);
        capPath.lineTo(0, 0);
        capPath.lineTo(0, 2 * radius);
        capPath.lineTo(radius, 2 * radius);
        // The half-disc contour is wound opposite to its square, so under the default non-zero
        // fill only the corners outside the curve get the mask color.
        capPath.addArc(new RectF(0, 0, 2 * radius, 2 * radius), 90, 180);

        capPath.moveTo(w - radius, 0);
        capPath.lineTo(w, 0);
        capPath.lineTo(w, 2 * radius);
        capPath.lineTo(w - radius, 2 * radius);
        capPath.addArc(new RectF(w - 2 * radius, 0, w, 2 * radius), 90, -180);

        canvas.drawPath(capPath, paint);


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
