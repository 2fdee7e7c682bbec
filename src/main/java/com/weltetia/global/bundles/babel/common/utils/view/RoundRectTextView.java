/*
 * Paints a rounded rectangle over the whole view on every draw, using the color from
 * setBackgroundColor and the radius from setCornerRadius, then lets the text view draw its text on
 * top.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundRectTextView extends AppCompatTextView {

	private RectF bounds = new RectF();
	private float cornerRadius = 0.0f;
	private int backgroundColor = 0x00000000;
	private int textColor = -1;

	public RoundRectTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundRectTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.left = 0;
		bounds.top = 0;
		bounds.right = getWidth();
		bounds.bottom = getHeight();

		// The text view's own paint is reused for the fill, so its color is changed before the
		// rectangle is drawn.
		getPaint().setColor(backgroundColor);
		canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, getPaint());
		super.onDraw(canvas);
	}

	@Override
	public void setBackgroundColor(int color) {
		// Only stores the color for onDraw; the view's normal background is left unchanged and no
		// redraw is requested.
		backgroundColor = color;
	}

}
