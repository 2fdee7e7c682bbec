/*
 * Draws an hours:minutes:seconds countdown as three box bitmaps, each with centred digit text,
 * separated by two colons, with the whole row centred inside the drawable's bounds. The
 * constructor sets up the paints, measures the colon, reads the box size from the R.drawable.bf
 * bitmap and precomputes the row width. draw walks left to right, and each helper returns the x
 * where the next piece starts. setTheme picks between style 1 (dark colon, bf box) and any other
 * style (white colon, bg box), and it clears the cached box bitmap when the style changes. The
 * text setters ignore null, so each field keeps its last non-null value.
 */
package com.weltetia.global.bundles.babel.view.view.countdown;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CountdownDrawable extends Drawable {

    private TextPaint digitPaint;
    private TextPaint colonPaint;
    private Resources resources;

    private CharSequence hourText = "00";
    private CharSequence minuteText = "00";
    private CharSequence secondText = "00";
    private int style;

    private int colonWidth;
    private float totalWidth;
    private int backgroundWidth;
    private int backgroundHeight;

    private int strokeWidth = 2;
    /**
     * Gap in pixels placed on both sides of each colon, so four gaps in a row.
     */
    private int spacing = DPIUtil.getWidthByDesignValue750(3);
    private int textSize = DPIUtil.getWidthByDesignValue720(20);

    private TextPaint bitmapPaint;
    private Bitmap background;

    public CountdownDrawable(Resources resources) {
        this.resources = resources;
        digitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        digitPaint.setTextSize(textSize);
        digitPaint.setStyle(Paint.Style.FILL);
        digitPaint.setStrokeWidth(strokeWidth);
        digitPaint.setColor(Color.WHITE);

        colonPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        colonPaint.setTextSize(textSize);
        bitmapPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
        digitPaint.setTypeface(typeface);
        colonPaint.setTypeface(typeface);
        Rect rect = new Rect();
        String text = ":";
        // The colon is measured with digitPaint, but colonPaint has the same size and typeface, so
        // the width matches what drawColon draws.
        digitPaint.getTextBounds(text, 0, text.length(), rect);
        colonWidth = rect.width();
        // Box size always comes from the bf image, even when style selects bg; this decode is only
        // used for its dimensions.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, R.drawable.bf);
        backgroundWidth = bitmap.getWidth();
        backgroundHeight = bitmap.getHeight();
        // For example, 40 px boxes, a 6 px colon and 3 px spacing give 3*40 + 2*6 + 4*3 = 144 px.
        totalWidth = backgroundWidth * 3 + colonWidth * 2 + spacing * 4;
    }

    private float drawColon(Canvas canvas, float left, int boundHeight) {
        Paint.FontMetricsInt fontMetricsInt = colonPaint.getFontMetricsInt();
        // Centres the colon's font box vertically, because top is negative; with height 60, top
        // -20 and bottom 5 this gives (60 - 5 + 20) / 2 = 37.
        int baseline = (boundHeight - fontMetricsInt.bottom - fontMetricsInt.top) >> 1;
        left += spacing;
        // Colon colour is set on every draw, so a setTheme call takes effect on the next draw
        // without rebuilding the paint.
        if (style != 1) {
            colonPaint.setColor(Color.WHITE);
        } else {
            colonPaint.setColor(Color.parseColor("#4a4a4a"));
        }
        canvas.drawText(":", left, baseline, colonPaint);
        // Skips the colon and the trailing gap, so the returned x is where the next digit box
        // starts.
        left += colonWidth + spacing;
        return left;
    }

    private float drawDigits(Canvas canvas, String s, int top, float left, float baseline) {
        RectF rectF = new RectF(left, top, left + backgroundWidth, top + backgroundHeight);
        // The bitmap is decoded once and cached. A setTheme call that changes the style clears
        // the cache, so the next draw decodes the matching box image.
        if (background == null) {
            if (style != 1) {
                background = BitmapFactory.decodeResource(resources, R.drawable.bg);
            } else {
                background = BitmapFactory.decodeResource(resources, R.drawable.bf);
            }
        }
        // The source rect uses the bf dimensions, so the drawn box always fills exactly
        // backgroundWidth by backgroundHeight on the canvas.
        Rect bitmapRect = new Rect(0, 0, backgroundWidth, backgroundHeight);
        canvas.drawBitmap(background, bitmapRect, rectF, bitmapPaint);
        // Centres the text horizontally in the box; an empty string gets offset 0, so nothing
        // shifts.
        float xOffset = TextUtils.isEmpty(s) ? 0 : (backgroundWidth - digitPaint.measureText(s)) / 2;

        canvas.drawText(s, left + xOffset, baseline, digitPaint);
        left += backgroundWidth;
        return left;
    }

    public float getTotalWidth() {
        return totalWidth;
    }

    public void setHourText(CharSequence text) {
        if (text == null) {
            return;
        }
        this.hourText = text;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bound = getBounds();
        Rect digitRect = new Rect();
        // Centres the boxes vertically; if the bounds are shorter than a box, this is negative and
        // the boxes overflow evenly above and below.
        int top = (bound.height() - backgroundHeight) >> 1;
        digitPaint.getTextBounds("00", 0, "00".length(), digitRect);
        // The integer halves put the baseline about half the digit height below the centre, so
        // digits without descenders sit vertically centred.
        float digitBaseLine = bound.height() / 2 + digitRect.height() / 2;
        // Negative when the bounds are narrower than totalWidth, so the row overflows equally on
        // both sides.
        float totalOffsetXDeltaScale = (bound.width() - totalWidth) / 2;
        float offsetX = drawDigits(canvas, hourText.toString(), top, totalOffsetXDeltaScale, digitBaseLine);
        offsetX = drawColon(canvas, offsetX, bound.height());
        offsetX = drawDigits(canvas, minuteText.toString(), top, offsetX, digitBaseLine);
        offsetX = drawColon(canvas, offsetX, bound.height());
        drawDigits(canvas, secondText.toString(), top, offsetX, digitBaseLine);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setMinuteText(CharSequence text) {
        if (text == null) {
            return;
        }
        minuteText = text;
    }

    public void setSecondText(CharSequence text) {
        if (text == null) {
            return;
        }
        secondText = text;
    }

    public void setTheme(int style) {
        if (this.style != style) {
            background = null;
        }
        this.style = style;
    }
}
