/*
 * Draws a thin line indicator: a faint full-length track of count equal segments centred in the
 * view, with one orange segment of one item width on top. One stroke paint is reused for both
 * lines. setCount stores the segment count, and onSizeChanged stores the centre that onDraw
 * measures from.
 */
package com.weltetia.global.bundles.babel.view.view.carousel.cursor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.weltetia.jdsdk.utils.DPIUtil;

public class BabelTreasureBoxIndicator extends View implements CursorIndicator {
    private int count = 0;
    private float itemWidth;
    private float strokeWidth;
    private Paint paint;
    private PointF center;

    public BabelTreasureBoxIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        itemWidth = DPIUtil.getWidthByDesignValue750(30);
        strokeWidth = DPIUtil.getWidthByDesignValue750(7);

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // Round caps extend each drawn line half a stroke beyond its end points.
        paint.setStrokeCap(Paint.Cap.ROUND);

        center = new PointF();
    }

    @Override
    public void setPosition(int position) {

    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int pos = 0;
        float progress = 0;
        // Track length is one item width per page, e.g. 5 pages of 30 design units give 150,
        // centred on center.x.
        float totalWidth = itemWidth * count;

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#1a000000"));
        canvas.drawLine(
                center.x - totalWidth / 2,
                center.y,
                center.x + totalWidth / 2,
                center.y,
                paint
        );

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.parseColor("#ff4f18"));
        // With pos and progress both 0, the highlight starts at the track's left edge and covers
        // the first segment.
        canvas.drawLine(
                center.x - totalWidth / 2 + (pos + progress) * itemWidth,
                center.y,
                center.x - totalWidth / 2 + (pos + progress) * itemWidth + itemWidth,
                center.y,
                paint
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height equals the stroke width so the line fills the view vertically, while the width
        // follows the parent's spec.
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                (int) (strokeWidth)
        );
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        center.set(w / 2f, h / 2f);
    }
}
