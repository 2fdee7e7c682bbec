/*
 * Text view whose draw and detach overrides only defer to the superclass; on each text change it
 * records whether the new text is exactly a SpannedString and sets ellipsized to true, without
 * calling the superclass's onTextChanged.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EllipsisSensitiveTextView extends AppCompatTextView {
	private boolean ellipsized = false;
	private boolean spanned = false;

	public EllipsisSensitiveTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EllipsisSensitiveTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start,
								 int before, int after) {
		// This compares the runtime class name, so subclasses of SpannedString and other Spanned
		// types give false.
		spanned = (text.getClass().toString().equals("class android.text.SpannedString"));
		ellipsized = true;
	}
}
