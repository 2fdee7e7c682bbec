/*
 * Draws a row of translucent dots for a carousel, plus one highlighted dot that slides between
 * them. setCount sets how many dots exist and requests a new layout, since onMeasure sizes the
 * view from count. setPosition stores the page index and scroll fraction. onDraw centers the row
 * in the measured width and places the highlight at index plus offset. Past the halfway point from
 * the last page, the highlight is computed from index -1, so it slides in from the left of the
 * first dot instead of running past the end.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 轮播指示器
 */
public class BabelCarouselIndicator extends View {
    /**
     * With count 0 or less, onDraw draws nothing.
     */
    private int count = 0;
    private float dotRadius;
    private float selectedRadius;
    private float dotSpacing;

    private int measuredWidth;
    private int measuredHeight;
    private float density;

    // positions
    private int currentIndex; // 当前索引
    private float offset; // 偏移
    private float startX;

    private Paint paint = new Paint();

    public BabelCarouselIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelCarouselIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint.setAntiAlias(true);
        this.density = context.getResources().getDisplayMetrics().density;
        // Sizes of 3 dp, 4 dp and 6 dp, converted with the display density. For example, density 2
        // gives a 6 px dot radius, an 8 px highlight radius and a 12 px gap.
        this.dotRadius = 3 * density;
        this.selectedRadius = 4 * density;
        this.dotSpacing = 6 * density;
    }

    /**
     * 设置指示器数量
     *
     * @param count 指示器数量
     */
    public void setCount(int count) {
        this.count = count;
        // The measured width depends on the count.
        requestLayout();
        postInvalidate();
    }

    /**
     * 设置当前索引和偏移量
     *
     * @param index  当前索引
     * @param offset 从当前索引滚到下一个索引，该值从0到1
     */
    public void setPosition(int index, float offset) {
        // Example with count 4: index 3 and offset 0.7 set currentIndex to -1. The highlight
        // center then lies 0.3 slots left of the first dot center while the carousel wraps to page
        // 0.
        if (index == count - 1 && offset >= 0.5) {
            // 当走到最后一个和第一个中间时，把最后一个处理成第一个
            this.currentIndex = -1;
        } else {
            this.currentIndex = index;
        }
        this.offset = offset;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // startX centers the row of plain dots. With density 2 and count 3, the dots take 36 px
        // and the gaps 24 px. In the 66 px measured width that gives startX = (66 - 60) / 2 = 3.
        startX = (measuredWidth - 2 * dotRadius * count - dotSpacing * (count - 1)) / 2;

        // 绘制半透明的点
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x4c000000);

        for (int i = 0; i < count; i++) {
            // Slot i has its center at startX + dotRadius + i * (dotSpacing + 2 * dotRadius). With
            // the numbers above the centers are 9, 33 and 57 px.
            canvas.drawCircle(
                    i * (dotSpacing + 2 * dotRadius) + dotRadius + startX,
                    measuredHeight / 2,
                    dotRadius,
                    paint
            );
        }

        // 绘制半透明描边的高亮点
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The halo keeps the translucent color. FILL_AND_STROKE with a stroke one density unit
        // wide extends it half a stroke beyond selectedRadius.
        paint.setStrokeWidth(density);
        canvas.drawCircle(
                (currentIndex + offset) * (dotSpacing + 2 * dotRadius) + dotRadius + startX,
                measuredHeight / 2,
                selectedRadius,
                paint
        );

        // 绘制填充的高亮点
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
        // The white dot uses the same center as the halo but the smaller dotRadius. It is drawn
        // last so it sits on top.
        canvas.drawCircle(
                (currentIndex + offset) * (dotSpacing + 2 * dotRadius) + dotRadius + startX,
                measuredHeight / 2,
                dotRadius,
                paint
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Width fits one highlight diameter plus count - 1 plain
        // dots and gaps. With density 2 and count 3: 16 + 24 + 24 = 64, plus 1 dp gives 66 px.
        float width = 2 * selectedRadius + 2 * dotRadius * (count - 1) + dotSpacing * (count - 1);
        // 增加1dp余量
        width += DPIUtil.dip2px(1);

        // Height is the highlight diameter plus 1 dp. Every circle is centered at half this
        // height.
        float height = 2 * selectedRadius;
        height += DPIUtil.dip2px(1);
        setMeasuredDimension((int) width, (int) height);
    }
}
