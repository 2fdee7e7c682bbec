/*
 * Draws a banner page indicator as a row of rounded bars on a translucent rounded backdrop. The
 * current page's bar is wide, and the next page's bar grows as the current one shrinks. setCount
 * fixes the number of bars, onSizeChanged stores the view centre, and setProgress stores the
 * selected index and swipe fraction and then requests a redraw. onDraw reads all of these
 * together, and every size comes from a DPIUtil design value on a 750-wide scale.
 */
package com.weltetia.global.bundles.babel.view.view.carousel.cursor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.weltetia.jdsdk.utils.DPIUtil;

public class BabelBannerIndicator extends View implements CursorIndicator {
    private int count = 0;
    private int selectedIndex = 0;
    private float progress = 0;
    private PointF center;
    private Paint paint;
    private float gap;
    private float selectedWidth;
    private float trackHeight;
    private float dotWidth;
    private float height;
    private int color;
    private int minAlpha;

    public BabelBannerIndicator(Context context) {
        super(context);
        init();
    }

    public BabelBannerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        selectedWidth = DPIUtil.getWidthByDesignValue750(36);
        dotWidth = DPIUtil.getWidthByDesignValue750(7);
        trackHeight = DPIUtil.getWidthByDesignValue750(7);
        gap = DPIUtil.getWidthByDesignValue750(6);
        height = DPIUtil.getWidthByDesignValue750(20);
        color = Color.WHITE;
        // Floor for every bar's alpha: 0x80 out of 0xFF, so bars that are not selected stay about
        // half visible.
        minAlpha = 0x80;
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        center = new PointF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width of all bars at rest is one selected bar plus count - 1 dots. With 3 pages in
        // design units that is 36 + 2 * 7 = 50, and bgWidth then adds 4 gaps of 6 for 74.
        float trackWidth = selectedWidth + dotWidth * (count - 1);
        final float bgWidth = gap * (count + 1) + trackWidth;
        paint.setColor(Color.parseColor("#33000000"));
        RectF rectF = new RectF(
                (center.x - bgWidth / 2),
                (center.y - height / 2),
                (center.x + bgWidth / 2),
                (center.y + height / 2)
        );
        int radius = DPIUtil.getWidthByDesignValue750(10);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Bars are laid out left to right from the backdrop's left edge, each one after a single
        // gap, which leaves the last gap after the last bar.
        float startPoint = center.x - bgWidth / 2;
        paint.setColor(color);
        for (int i = 0; i < count; i++) {
            int alpha;
            if (i == selectedIndex) {
                if (progress == 0) {
                    trackWidth = selectedWidth;
                    alpha = 0xFF;
                } else {
                    // The selected bar shrinks and fades as progress goes from 0 to 1. At 0.5 it
                    // is 36 * 0.5 = 18 wide with alpha 127, which is then lifted to the 0x80
                    // floor.
                    float hideProgress = (1 - progress);
                    trackWidth = selectedWidth * hideProgress;
                    alpha = (int) (0xFF * hideProgress);
                }
                if (trackWidth <= dotWidth) {
                    trackWidth = dotWidth;
                }
                if (alpha <= minAlpha) {
                    alpha = minAlpha;
                }
                paint.setAlpha(alpha);
            } else if (i == selectedIndex + 1 || (i == 0 && selectedIndex == count - 1)) {
                trackWidth = dotWidth;
                // The incoming bar is the next one, or the first bar when the last page is
                // selected. It grows by what the selected bar loses: at 0.5 it is 0.5 * 36 + 7 =
                // 25, so the pair totals 18 + 25 = 43 = 36 + 7. Both clamps start at the same
                // fraction, so the row stays the width of the backdrop at every progress.
                float wp = progress * selectedWidth + dotWidth;
                if (wp >= selectedWidth) {
                    wp = selectedWidth;
                }
                if (wp <= dotWidth) {
                    wp = dotWidth;
                }

                trackWidth = wp;
                alpha = (int) (0xFF * progress);
                if (alpha <= minAlpha) {
                    alpha = minAlpha;
                }
                paint.setAlpha(alpha);
            } else {
                trackWidth = dotWidth;
                alpha = minAlpha;
                paint.setAlpha(alpha);
            }

            startPoint += gap;
            RectF dotRect = new RectF(
                    startPoint,
                    (center.y - trackHeight / 2),
                    startPoint + trackWidth,
                    (center.y + trackHeight / 2)
            );
            canvas.drawRoundRect(dotRect, trackHeight / 2, trackHeight / 2, paint);
            // Advance past this bar so the next gap starts at its right edge.
            startPoint = startPoint + trackWidth;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full width offered by the parent and a fixed height of 20 design units,
        // whatever the height spec says.
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                (int) (height)
        );
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centre used by onDraw for both the backdrop and the bar row.
        center.set(w / 2f, h / 2f);
    }

    @Override
    public void setCount(int count) {
        // Only stored: no redraw is requested here, so the new count shows on the next invalidate.
        this.count = count;
    }

    @Override
    public void setPosition(int position) {

    }

    /**
     * Called with progress in 0..1 while the carousel moves. postInvalidate allows the call to
     * come from a thread other than the UI thread.
     */
    public void setProgress(int selectedIndex, float progress) {
        this.selectedIndex = selectedIndex;
        this.progress = progress;
        postInvalidate();
    }
}
