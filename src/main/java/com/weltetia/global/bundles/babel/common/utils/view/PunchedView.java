/*
 * Draws a row of small circles along the horizontal centre line, with a circle of half the view
 * height centred on each side edge. onMeasure derives all geometry from the measured size and the
 * dp-based radius, gap and padding set in the constructor, and onDraw only reads it, so changes to
 * the public fields show after the next measure.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

public class PunchedView extends View {

	private Paint paint;

	public int holeRadius;
	public int holeGap;
	public int edgePadding;

	private int viewWidth;
	private int radius;
	private int centerY;

	private int usableWidth;
	private int stepWidth;
	private int firstHoleX;

	public PunchedView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PunchedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		holeRadius = DPIUtil.dip2px(1.5f);
		holeGap = DPIUtil.dip2px(4.5f);
		edgePadding = DPIUtil.dip2px(8f);
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawCircle(0, centerY, radius, paint);
		canvas.drawCircle(viewWidth, centerY, radius, paint);
		// Holes are placed one step apart while they start inside the usable width.
		for (int cx = firstHoleX; cx < firstHoleX + usableWidth; cx += stepWidth) {
			canvas.drawCircle(cx, centerY, holeRadius, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		centerY = getMeasuredHeight() >> 1;
		radius = centerY;
		// Width left for the small holes after both edge circles and both paddings.
		usableWidth = viewWidth - (radius << 1) - (edgePadding << 1);
		stepWidth = (holeRadius << 1) + holeGap;
		// Half the remainder that does not fill a whole step is added to centre the row;
		// usableWidth 100 with stepWidth 12 leaves 4, so the first hole moves 2 px inward.
		firstHoleX = radius + edgePadding + ((usableWidth % stepWidth) >> 1);
	}
}
