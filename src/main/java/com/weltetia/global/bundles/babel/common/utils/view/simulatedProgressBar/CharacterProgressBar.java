/*
 * Draws a row of repeated glyphs across the view width as a character-based bar, split into a
 * filled part and a background part.
 */
package com.weltetia.global.bundles.babel.common.utils.view.simulatedProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CharacterProgressBar extends AppCompatTextView {

    private Rect textBounds = new Rect();

    public CharacterProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.valueOf('\0');
        //计算宽度
        float bulletWidth = getPaint().measureText(text);
        float widthF = bulletWidth;
        // A zero glyph width would make the division below produce an unusable count, so drawing
        // stops after the normal text.
        if (Float.compare(widthF, 0f) == 0) {
            return;
        }

        // Fits as many glyphs as the width allows, capped at 100; e.g. width 300 with glyph width
        // 2 gives 150, clamped to 100.
        int charCount = (int) Math.floor(getWidth() / widthF);
        if (charCount > 100) {
            charCount = 100;
        }
        //进度固定为 0
        int drawCount = (int) Math.floor(0 / 100f * charCount);
        getPaint().getTextBounds(text, 0, 1, textBounds);
        // Adding the glyph bounds height to the view height and halving places the baseline so the
        // glyph sits near the vertical centre.
        int y = (getHeight() + textBounds.height()) / 2;
        //填充
        getPaint().setColor(0);
        for (int i = 0; i < drawCount; i++) {
            canvas.drawText(text, i * bulletWidth, y, getPaint());
        }
        //背景
        getPaint().setColor(0);
        // Since drawCount is 0, this loop draws all charCount glyphs.
        for (int i = drawCount; i < charCount; i++) {
            canvas.drawText(text, i * bulletWidth, y, getPaint());
        }
    }

    public CharacterProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
