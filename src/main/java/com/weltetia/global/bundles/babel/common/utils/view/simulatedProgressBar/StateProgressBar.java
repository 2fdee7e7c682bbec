/*
 * Draws three state points at the left edge, centre and right edge, with small dots between them.
 * The point whose number (1 to 3) equals state is outlined in the highlight colour, and the others
 * are filled.
 */
package com.weltetia.global.bundles.babel.common.utils.view.simulatedProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class StateProgressBar extends View {
    private Paint paint = new Paint();
    private int state = 0;
    private int fillColor = 50 << 24;
    private int highlightColor = 0xFFF02B2B;

    public StateProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }

    /**
     * A drawState that matches the current state gets a 2px stroke in highlightColor, and any
     * other gets a fill in fillColor.
     */
    private void applyPointPaint(int drawState, int state) {
        if (drawState == state) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(highlightColor);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
        }
    }

    /**
     * Only stores the values; they take effect on the next onDraw.
     */
    public void setState(int state, int fillColor, int highlightColor) {
        this.state = state;
        this.fillColor = fillColor;
        this.highlightColor = highlightColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float cy = getHeight() >> 1;
        float cx = getWidth() >> 1;
        int offsetLeft = 0, offsetMid = 0, offsetRight = 0;
        // The highlighted end point is moved 2px inward, and the offset also widens the dot gap
        // next to it.
        if (1 == state) {
            offsetLeft += 2;
        }
        float radius = 5f;
        float xLeft = 5 + offsetLeft;
        applyPointPaint(1, state);
        canvas.drawCircle(xLeft, cy, radius, paint);

        if (2 == state) {
            offsetMid += 2;
        }
        applyPointPaint(2, state);
        canvas.drawCircle(cx, cy, radius, paint);

        if (3 == state) {
            offsetRight += 2;
        }
        float xRight = getWidth() - 5 - offsetRight;
        applyPointPaint(3, state);
        canvas.drawCircle(xRight, cy, radius, paint);

        // The connecting dots use a fixed colour, independent of the fillColor passed to setState.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(50 << 24);

        float rPadding = 5;
        float rWidth = 3;
        float widthSpace = 1.5f;
        float pivot = 6.5f;
        // offsetLeft counts twice here, once inside xLeft and again explicitly; e.g. width 100,
        // state 1: xLeft 7, startX 19, stopX 38.5, giving dots at 20.5, 27 and 33.5.
        float startX = xLeft + radius + offsetLeft + rPadding;
        float stopX = cx - radius - offsetMid - widthSpace - rPadding;
        // Dots of radius 1.5 are spaced 6.5 apart and offset by their radius so each starts at
        // curX.
        for (float curX = startX; curX < stopX; curX += pivot) {
            canvas.drawCircle(curX + widthSpace, cy, widthSpace, paint);
        }
        startX = cx + radius + offsetMid + rPadding;
        // For width 100 and state 1 this runs from 60 to 83.5, giving four dots.
        stopX = getWidth() - 10 - offsetRight - rWidth / 2 - radius;
        for (float curX = startX; curX < stopX; curX += pivot) {
            canvas.drawCircle(curX + widthSpace, cy, widthSpace, paint);
        }
    }
}
