/*
 * Cuts its text on first draw to the characters that fit on one line of the padded width, at any
 * character rather than a word break. fittedLength holds the cut; once it is no longer -1, later
 * draws skip measuring. Only the first 100 characters, the size of charWidths, are measured, and
 * maxWidth comes from the view width on that first draw.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class NoWordSegmentationTextView extends AppCompatTextView {

	public int fittedLength = -1;

	private float[] charWidths = new float[100];
	private int maxWidth = -1;

	public NoWordSegmentationTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoWordSegmentationTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onDraw(Canvas canvas) {
		CharSequence srcText = getText();
		int range = srcText.length();
		if (fittedLength == -1 && range != 0) {
			String subText;

			if (range > charWidths.length) {
				subText = srcText.toString().substring(0, charWidths.length);
			} else {
				subText = srcText.toString();
			}
			getPaint().getTextWidths(subText, charWidths);

			if (maxWidth == -1 ) {
				maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			}
			float currentWidth = 0;

			int measured = Math.min(range, charWidths.length);
			// Adds widths until the sum passes maxWidth or the last measured character is reached;
			// widths 10,10,10 with maxWidth 25 give sums 10,20,30 and stop at index 2, so 2
			// characters are kept.
			while (currentWidth <= maxWidth && fittedLength < measured - 1) {
				fittedLength = fittedLength + 1;
				currentWidth += charWidths[fittedLength];
			}
			// When every measured character fit, the index becomes a count: widths 10,10 with
			// maxWidth 25 end at index 1 and keep 2.
			if (currentWidth <= maxWidth) {
				fittedLength = fittedLength + 1;
			}

			setText(srcText.subSequence(0, fittedLength));
		}
		super.onDraw(canvas);
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
	}

}
