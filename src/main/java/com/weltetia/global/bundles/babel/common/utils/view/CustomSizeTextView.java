/*
 * On every draw, once the text is longer than three characters, sets a pixel text size by length:
 * 50px for four, 42px for five, and 36px for six or more; shorter text keeps its configured size.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomSizeTextView extends AppCompatTextView {

  public CustomSizeTextView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }
  private float currentTextSize;

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    String text = getText().toString();
    if (text.length() > 3) {
      currentTextSize = text.length() <= 4 ? 50 : text.length() == 5 ? 42 : 36;
      setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
    }

  }
}
