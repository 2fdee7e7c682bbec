/*
 * Draws its text rotated 90 degrees about the view centre and measures itself as a square whose
 * side is the measured width.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RotateTextView extends AppCompatTextView{

	private float rotation;

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rotation = 90;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Saving and restoring around the text drawing keeps the rotation from affecting anything
		// drawn after it.
		canvas.save();
		if (rotation > 0){
			canvas.rotate(rotation, getWidth() / 2, getHeight() / 2);
		}
		super.onDraw(canvas);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height is forced to the width so the rotated text keeps square bounds.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

}
