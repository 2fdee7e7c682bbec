/*
 * Draws a countdown of hours, minutes and, when enabled, seconds, centered horizontally in the
 * bounds and optionally led by a title. Each unit is drawn as digit boxes whose background depends
 * on style, followed by a colon or a text label. Setters only store configuration. draw applies
 * colors and typeface, measures the total width, then calls drawUnit once per unit, and drawUnit
 * calls drawBox for each box. Any exception during drawing is caught, and its stack trace is
 * printed only when Log.D is set.
 */
package com.weltetia.global.bundles.babel.view.view.countdown;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CountdownDrawable2 extends Drawable {

    private CharSequence hours = "00";
    private CharSequence minutes = "00";
    private CharSequence seconds = "00";

    /**
     * Widths of the label texts at indices 1 to 3 (hours, minutes, seconds), rebuilt by
     * measureWidth; index 0 is never set.
     */
    private int[] labelWidths;
    /**
     * Width of ":" under digitPaint, measured at each draw and used as the advance after each
     * drawn colon.
     */
    private int colonWidth;
    private Bitmap bitmap;
    /**
     * Selects the box background in drawBox: 1 draws a rounded rect with strokePaint, which
     * setStyle switches to FILL; 2 to 5 draw the nine-patch bitmap; 0 and any other value draw a
     * plain rect.
     */
    private int style;

    private String[] labels;
    private String title;
    private Typeface typeface;

    private int digitColor = Color.BLACK;
    private int labelColor = Color.BLACK;
    private int strokeColor = Color.WHITE;

    private int boxWidth = 38;
    private int boxHeight = 44;

    private int strokeWidth = 2;
    private int titleGap = 14;
    private int separatorSpacing = 6;
    private int padding = 10;
    /**
     * Stays true until setLabels is called, which switches from colons to text labels; no setter
     * here turns it back.
     */
    private boolean simpleLabels = true;
    private boolean showSeconds = true;
    private boolean showFourth= false;
    private boolean boxed = true;
    /**
     * When true, each unit's text is split into one box per character, with at least two boxes;
     * otherwise the whole text sits in one box.
     */
    private boolean splitDigits = true;

    private TextPaint digitPaint;
    private TextPaint labelPaint;
    private TextPaint strokePaint;


    public CountdownDrawable2() {

        digitPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        digitPaint.setAntiAlias(true);
        digitPaint.setTextSize(14);
        digitPaint.setStyle(Paint.Style.FILL);
        digitPaint.setStrokeWidth(strokeWidth);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(14);

        strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

    }

    // Draws one time unit (digit boxes plus its separator) and returns the x position after it.
    private float drawUnit(Canvas canvas, CharSequence value, int top, float left, float baseline, int height, int index, boolean equalSpace) {

        float right = left;

        if (equalSpace && !boxed) {

            Paint.FontMetricsInt fm = labelPaint.getFontMetricsInt();

            int yPosition = (height - fm.bottom - fm.top) >> 1;

            right = drawBox(canvas, value.toString(), top, left, yPosition, equalSpace);

            right += padding;

        } else {
            if (splitDigits) {

                String val1;
                String val0;

                // For "123" the first branch draws a box for '1', then '2' and '3' follow; "7"
                // gives an empty box and then '7'; empty text gives two empty boxes.
                int len = value.length();
                if (len > 2) {
                    val1 = String.valueOf(value.charAt(len - 3));
                    left = drawBox(canvas, val1, top, left, baseline, equalSpace);
                    left += separatorSpacing;
                    val0 = String.valueOf(value.charAt(len - 1));
                    val1 = String.valueOf(value.charAt(len - 2));
                } else if (len == 2) {
                    val0 = String.valueOf(value.charAt(1));
                    val1 = String.valueOf(value.charAt(0));
                } else if (len == 1) {
                    val0 = String.valueOf(value.charAt(0));
                    val1 = "";
                } else {
                    val0 = "";
                    val1 = "";
                }

                left = drawBox(canvas, val1, top, left, baseline, equalSpace);
                left += separatorSpacing;
                left = drawBox(canvas, val0, top, left, baseline, equalSpace);

                right = left + padding;
            } else {
                right = drawBox(canvas, value.toString(), top, left, baseline, equalSpace) + padding;
            }

            Paint.FontMetricsInt fm = labelPaint.getFontMetricsInt();

            // Baseline that centers label text vertically: fm.top is negative and fm.bottom
            // positive, so height 44, top -15 and bottom 4 give (44 - 4 + 15) >> 1 = 27.
            int yPosition = (height - fm.bottom - fm.top) >> 1;

            // With plain labels, a colon follows each unit except the last shown one.
            // The trailing padding is still included in the returned x.
            if (simpleLabels) {
                if (index == 3 || (index == 2 && !showSeconds)) {
                    return right;
                } else {
                    canvas.drawText(":", right, yPosition, labelPaint);
                    right += colonWidth;
                    right += padding;
                }
            } else {
                // The seconds label is drawn only when it is set, but its width and padding are
                // still added; labelWidths[3] stays 0 when measureWidth did not measure it.
                if (index != 3 || showFourth) {
                    canvas.drawText(labels[index], right, yPosition, labelPaint);
                }
                right += labelWidths[index];
                right += padding;
            }
        }

        return right;
    }

    // Draws a single digit box and returns its right edge.
    private float drawBox(Canvas canvas, String value, int top, float left, float baseline,boolean equalSpace) {

        if (equalSpace && !boxed) {
            canvas.drawText(value, left, baseline, labelPaint);
            return left + labelPaint.measureText(value);
        }
        RectF r = new RectF(left, top, left + boxWidth, top + boxHeight);
        switch (style) {
            case 1:
                // The corner radius is DPIUtil.dip2px(3) on both axes; the style of strokePaint
                // decides whether this is an outline or a filled shape.
                canvas.drawRoundRect(r, DPIUtil.dip2px(3), DPIUtil.dip2px(3), strokePaint);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // When the bitmap is null or lacks a valid nine-patch chunk, no background is
                // drawn, but the digit still is.
                if (bitmap != null) {
                    byte[] chunk = bitmap.getNinePatchChunk();
                    if (NinePatch.isNinePatchChunk(chunk)) {
                        NinePatch np = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
                        np.draw(canvas, r);
                    }
                }
                break;
            case 0:
            default:
                canvas.drawRect(r, strokePaint);
                break;
        }
        float x = 0;
        // Centers the text in the box: a 16 px wide digit in a 38 px box starts 11 px in; empty
        // text keeps x at 0 and draws nothing visible.
        if (!TextUtils.isEmpty(value)) {
            float w = digitPaint.measureText(value);
            x = (boxWidth - w) / 2;
        }
        canvas.drawText(value, left + x, baseline, digitPaint);
        left += boxWidth;
        return left;
    }

    /**
     * Sums the widths that label mode adds beside the boxes: the hours label plus two paddings;
     * the minutes label plus two paddings, or one when seconds are hidden; and the seconds label
     * plus one padding when seconds and that label are both shown. It also refills labelWidths for
     * drawUnit. Any exception stops the sum and returns what was added so far.
     */
    private int measureWidth(int padding) {

        int result = 0;
        labelWidths = new int[4];
        try {
            Rect rect = new Rect();

            labelPaint.getTextBounds(labels[1], 0, labels[1].length(), rect);
            labelWidths[1] = rect.width();
            result += rect.width();
            result += padding * 2;

            labelPaint.getTextBounds(labels[2], 0, labels[2].length(), rect);
            labelWidths[2] = rect.width();
            result += rect.width();
            result += padding * (showSeconds?2:1);



            if (showSeconds && showFourth) {
                labelPaint.getTextBounds(labels[3], 0, labels[3].length(), rect);
                labelWidths[3] = rect.width();
                result += rect.width();
                result += padding;
            }
        } catch (Exception ignored) {
        }
        return result;
    }


    /**
     * The stored typeface is applied again at each draw, where null falls back to
     * Typeface.MONOSPACE.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (digitPaint != null) {
            digitPaint.setTypeface(typeface);
        }
    }

    public void setDigitTextSize(float textSize) {
        if (digitPaint != null) {
            digitPaint.setTextSize(textSize);
        }
    }

    public void setLabelTextSize(float textSize) {
        if (labelPaint != null) {
            labelPaint.setTextSize(textSize);
        }
    }

    public void setHours(CharSequence hours) {
        if (hours == null) {
            return;
        }
        this.hours = hours;
    }

    public void setSplitDigits(boolean splitDigits) {
        this.splitDigits = splitDigits;
    }

    public void setMinutes(CharSequence minutes) {
        if (minutes == null) {
            return;
        }
        this.minutes = minutes;
    }

    public void setSeconds(CharSequence seconds) {
        if (seconds == null) {
            return;
        }
        this.seconds = seconds;
    }

    /**
     * gap follows the title, padding surrounds each separator, and separatorSpacing lies between
     * the boxes of one unit.
     */
    public void setSpacing(int gap, int padding, int separatorSpacing) {
        this.titleGap = gap;
        this.padding = padding;
        this.separatorSpacing = separatorSpacing;
    }

    public void setBoxSize(int w, int h) {
        this.boxWidth = w;
        this.boxHeight = h;
    }


    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setDigitColor(int digitColor) {
        this.digitColor = digitColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    /**
     * Styles 0 and 1 only change how strokePaint fills the boxes. Styles 2 to 5 also decode a
     * bitmap and overwrite labelColor and digitColor through BabelStyles.parseColorOrDefault with
     * a per-style default, so call setLabelColor or setDigitColor after this method to override
     * those colors.
     */
    public void setStyle(int style, Resources resources,String labelColor,String digitColor) {
        this.style = style;
        switch (style) {
            case 0:
                strokePaint.setStyle(Paint.Style.STROKE);
                break;
            case 1:
                strokePaint.setStyle(Paint.Style.FILL);
                break;
            case 2:
                this.labelColor = BabelStyles.parseColorOrDefault(labelColor,0xFFFFFFFF);
                this.digitColor = BabelStyles.parseColorOrDefault(digitColor,0xFF000000);
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.at);
                break;
            case 3:
                this.labelColor = BabelStyles.parseColorOrDefault(labelColor,0xFF000000);
                this.digitColor = BabelStyles.parseColorOrDefault(digitColor,0xFFFFFFFF);
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.ar);
                break;
            case 4:
                this.labelColor = BabelStyles.parseColorOrDefault(labelColor,0xFF000000);
                this.digitColor = BabelStyles.parseColorOrDefault(digitColor,0xFFFFFFFF);
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.as);
                break;
            case 5:
                this.labelColor = BabelStyles.parseColorOrDefault(labelColor,0xFFFFFFFF);
                this.digitColor = BabelStyles.parseColorOrDefault(digitColor,0xFFFFFFFF);
                bitmap = BitmapFactory.decodeResource(resources, R.drawable.as);
                break;
            default:
                break;
        }
    }

    public void setTitle(String value) {
        title = value;
    }

    /**
     * Empty hours or minutes labels fall back to ":"; the seconds label is stored as given and
     * shown only when it is non-empty.
     */
    public void setLabels(String hours, String minutes, String seconds) {

        simpleLabels = false;
        labels = new String[4];

        if (!TextUtils.isEmpty(hours)) {
            labels[1] = hours;
        } else {
            labels[1] = ":";
        }
        if (!TextUtils.isEmpty(minutes)) {
            labels[2] = minutes;
        } else {
            labels[2] = ":";
        }
        labels[3] = seconds;
        showFourth = !TextUtils.isEmpty(seconds);
    }

    public void setShowSeconds(boolean showSeconds) {
        this.showSeconds = showSeconds;
    }

    public void setBoxed(boolean boxed) {
        this.boxed = boxed;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            Typeface typeface = this.typeface;
            if (typeface == null) {
                typeface = Typeface.MONOSPACE;
            }
            digitPaint.setTypeface(typeface);
            Rect bound = getBounds();
            Rect textBound = new Rect();
            digitPaint.getTextBounds(":",0,1,textBound);

            colonWidth = textBound.width();
            int cellWidth;
            // Colon mode reserves 2 * padding + colonWidth for each drawn colon, two colons with
            // seconds and one without; padding 10 and a 4 px colon give 48 with seconds.
            if (simpleLabels) {
                int num = showSeconds ? 2 : 1;
                cellWidth = ((2 * padding + colonWidth ) *num);
            } else {
                cellWidth = measureWidth(padding);
            }
            int titleWidth = 0;
            if (!TextUtils.isEmpty(title)) {
                labelPaint.getTextBounds(title, 0, title.length(), textBound);
                titleWidth = textBound.width() + titleGap;
            }

            int num = this.showSeconds ? 3 :2 ;
            int boxWidth = splitDigits ? (this.boxWidth * 2) : this.boxWidth;

            // With split digits, boxWidth 38, separatorSpacing 6 and seconds shown, the boxes take
            // (76 + 6) * 3 = 246, and adding 48 gives 294, so a 300 px bound starts at 3. A wider
            // total makes left negative.
            float totalWidth = (boxWidth +separatorSpacing)* num  + cellWidth + titleWidth;
            float left = (bound.width() - totalWidth) / 2;
            int top = (bound.height() - boxHeight) >> 1;

            digitPaint.getTextBounds("00", 0, 2, textBound);

            // The digit baseline sits half the ink height of "00" below the vertical center, which
            // centers the digits; bound.height() / 2 uses integer division.
            float offset = (bound.height() / 2) + (textBound.height() / 2);

            // Colors are applied here rather than in the setters, so changes from a setter show at
            // the next draw.
            strokePaint.setColor(strokeColor);
            digitPaint.setColor(digitColor);
            labelPaint.setColor(labelColor);

            if (!TextUtils.isEmpty(title)) {

                Paint.FontMetricsInt fm = labelPaint.getFontMetricsInt();

                int yPosition = (bound.height() - fm.bottom - fm.top) >> 1;

                canvas.drawText(title, left, yPosition, labelPaint);
                left += titleWidth;
            }

            // Indices 1 to 3 select hours, minutes and seconds in labels and labelWidths, and they
            // tell drawUnit which unit comes last.
            left = drawUnit(canvas, hours, top, left, offset, bound.height(), 1, false);
            left = drawUnit(canvas, minutes, top, left, offset, bound.height(), 2, false);
            if (this.showSeconds) {
                left = drawUnit(canvas, seconds, top, left, offset, bound.height(), 3, false);
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

}
