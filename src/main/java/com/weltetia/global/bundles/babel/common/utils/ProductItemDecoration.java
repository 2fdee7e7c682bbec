/*
 * Spaces and paints product rows in a RecyclerView from per-position DecorationData supplied by an
 * adapter that implements DecorationDataProvider. getItemOffsets turns each decorationType into
 * left, top, right and bottom insets, using the grid span index to tell the first column from the
 * others. onDraw then fills the child plus those inset areas with the item's backgroundColor
 * behind the children when sameColor is 1. onDrawOver paints the corners of type 14 items in that
 * color on top, so they look rounded. The inset table in getItemOffsets and the fill table in
 * onDraw are separate, so changing a type's spacing means editing both.
 */
package com.weltetia.global.bundles.babel.common.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.babel.callback.DecorationDataProvider;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.DecorationData;
import com.weltetia.jdsdk.utils.DPIUtil;

public class ProductItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Passed as the span count to the span-size lookup when finding which column a child sits in.
     */
    private int spanCount;

    /**
     * Shared fill paint whose color is replaced for each filled item in onDraw; the constructor's
     * grey is only a starting value.
     */
    private Paint backgroundPaint;

    /**
     * Anti-aliased paint for the corner fills in onDrawOver, recolored for each child.
     */
    private Paint roundPaint;

    /**
     * Reused across children in onDrawOver and reset at the start of each child.
     */
    private Path roundPath;

    public ProductItemDecoration(int spanCount) {
        this.spanCount = spanCount;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xFFF9F9F9);
        backgroundPaint.setStyle(Paint.Style.FILL);

        roundPaint = new Paint();
        roundPaint.setStyle(Paint.Style.FILL);
        roundPaint.setAntiAlias(true);

        roundPath = new Path();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildPosition(view);
        // Set first because most cases below assign only left, right and bottom; cases 12 and 13
        // set only the inner side and top (and bottom in 13), relying on super having zeroed the
        // rest.
        outRect.top = 0; // 默认顶部无间距
        // Without a provider adapter, every offset stays at the zero that super set.
        if (parent.getAdapter() != null && parent.getAdapter() instanceof DecorationDataProvider) {
            DecorationDataProvider provider = (DecorationDataProvider) parent.getAdapter();
            int outsideOffsets = DPIUtil.dip2px(10);
            DecorationData data = provider.getDecorationData(position);
            // A position with no data gets no spacing on any side.
            if (data == null) {
                outRect.left = 0; // 默认左右也没有
                outRect.right = 0;
                outRect.bottom = 0; // 默认底部也没有
                return;
            }
            switch (data.decorationType) {
                case 0: // 无装饰, 默认左右没有距离
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                    break;
                case 1: // 10dp 边距
                    outRect.left = outsideOffsets;
                    outRect.right = outsideOffsets;
                    outRect.bottom = 0;
                    break;
                case 2:
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = DPIUtil.dip2px(1);
                    break;
                case 3: // 左右 10dp, 底部 2dp
                    outRect.left = outsideOffsets;
                    outRect.right = outsideOffsets;
                    outRect.bottom = DPIUtil.dip2px(2);
                    break;
                case 4: // 左右分别 10dp 外部, 2.5dp内部
                    // Non-grid layout managers leave the index at 0, so every item gets the
                    // first-column insets. With 2 spans, column 0 gets 10dp left and 2.5dp right
                    // and column 1 the mirror, so each column is 10dp from the list edge and 5dp
                    // from its neighbour.
                    int index = 0;
                    if (parent.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                        index = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
                    }
                    if (index == 0) {
                        outRect.left = outsideOffsets;
                        outRect.right = DPIUtil.dip2px(2.5f);
                    } else {
                        outRect.left = DPIUtil.dip2px(2.5f);
                        outRect.right = outsideOffsets;
                    }
                    outRect.top = DPIUtil.dip2px(5);
                    outRect.bottom = 0;
                    break;
                case 7: // 10dp 边距
                    int sameOffsets = DPIUtil.dip2px(10);
                    outRect.top = sameOffsets;
                    outRect.left = sameOffsets;
                    outRect.right = sameOffsets;
                    outRect.bottom = sameOffsets;
                    break;
                // Same column split as case 4, but the 5dp gap goes below the item and the top is
                // explicitly zero.
                case 8: // 左右分别 10dp 外部, 2.5dp内部
                    int index2 = 0;
                    if (parent.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                        index2 = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
                    }
                    if (index2 == 0) {
                        outRect.left = outsideOffsets;
                        outRect.right = DPIUtil.dip2px(2.5f);
                    } else {
                        outRect.left = DPIUtil.dip2px(2.5f);
                        outRect.right = outsideOffsets;
                    }
                    outRect.bottom = DPIUtil.dip2px(5);
                    outRect.top = 0;
                    break;
                case 9: // 底部 5dp
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = DPIUtil.dip2px(5);
                    break;
                // Two columns end up 6dp from the list edges and 3dp apart; the 1.5dp above and
                // below each item also gives stacked rows a 3dp gap.
                case 10: // 左右分别 6dp外部, 1.5dp内部
                    int index3 = 0;
                    if (parent.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                        index3 = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
                    }
                    if (index3 == 0) {
                        outRect.left = DPIUtil.dip2px(6);
                        outRect.right = DPIUtil.dip2px(1.5f);
                    } else {
                        outRect.left = DPIUtil.dip2px(1.5f);
                        outRect.right = DPIUtil.dip2px(6);
                    }
                    outRect.top = DPIUtil.dip2px(1.5f);
                    outRect.bottom = DPIUtil.dip2px(1.5f);
                    break;
                case 11: // 底部 10dp
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = DPIUtil.dip2px(10);
                    break;
                case 12: // 内侧和顶部 2px (720 设计稿)
                    int index4 = 0;
                    if (parent.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                        index4 = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
                    }
                    // Only the inner side gets the gap: column 0 keeps left 0 and gets right =
                    // gap, other columns keep right 0 and get left = gap, so two columns sit 2 ×
                    // gap apart.
                    int gap = DPIUtil.getWidthByDesignValue720(2);
                    if (index4 == 0) {
                        outRect.right = gap;
                    } else {
                        outRect.left = gap;
                    }
                    outRect.top = gap;
                    break;
                case 13: { // 内侧和上下 1px (720 设计稿)
                    int index5 = 0;
                    if (parent.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                        index5 = layoutManager.getSpanSizeLookup().getSpanIndex(position, spanCount);
                    }
                    int gap2 = DPIUtil.getWidthByDesignValue720(1);
                    if (index5 == 0) {
                        outRect.right = gap2;
                    } else {
                        outRect.left = gap2;
                    }
                    outRect.top = gap2;
                    outRect.bottom = gap2;
                    break;
                }
                case 14: // 圆角, 可选左右 20px 边距
                    // hasPadding picks symmetric side insets from getWidthByDesignValue750(20) or
                    // none; top and bottom are always zero for this type.
                    if (data.hasPadding) {
                        outRect.left = DPIUtil.getWidthByDesignValue750(20);
                        outRect.right = DPIUtil.getWidthByDesignValue750(20);
                    } else {
                        outRect.left = 0;
                        outRect.right = 0;
                    }
                    outRect.top = 0;
                    outRect.bottom = 0;
                    break;
                // Types not listed, such as 5 or 6, end with all four offsets at zero.
                default:
                    break;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Drawing is skipped when nothing is laid out, the adapter is empty, or the adapter does
        // not provide decoration data.
        if (parent.getChildCount() > 0 && parent.getAdapter() != null && parent.getAdapter().getItemCount() > 0) {
            if (parent.getAdapter() instanceof DecorationDataProvider) {
                DecorationDataProvider provider = (DecorationDataProvider) parent.getAdapter();
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(view);
                    DecorationData data = provider.getDecorationData(position);
                    if (data == null) {
                        continue;
                    }
                    // Only items with a color, sameColor equal to 1 and a non-zero type are
                    // filled; type 0 reserves no insets, so there is nothing to fill.
                    if (!TextUtils.isEmpty(data.backgroundColor)
                            && data.sameColor == 1 && data.decorationType != 0) {
                        // A color that cannot be parsed becomes 0, which is a fully transparent
                        // ARGB value, so the fill is invisible.
                        backgroundPaint.setColor(BabelStyles.parseColorOrDefault(data.backgroundColor, 0));
                        int outsideOffsets = DPIUtil.dip2px(10);
                        int leftOffset = 0;
                        int rightOffset = 0;
                        int topOffset = 0;
                        int bottomOffset = 0;
                        // 按装饰类型填充间距区域的背景色
                        switch (data.decorationType) {
                            case 1: // 左右 10dp
                                leftOffset = outsideOffsets;
                                rightOffset = outsideOffsets;
                                break;
                            case 2: // 底部 1dp
                                bottomOffset = DPIUtil.dip2px(1);
                                break;
                            case 3: // 左右 10dp, 底部 2dp
                                leftOffset = outsideOffsets;
                                rightOffset = outsideOffsets;
                                bottomOffset = DPIUtil.dip2px(2);
                                break;
                            case 4: // 左右 10dp, 顶部 5dp
                                leftOffset = outsideOffsets;
                                rightOffset = outsideOffsets;
                                topOffset = DPIUtil.dip2px(5);
                                break;
                            case 7: // 四周 10dp
                                leftOffset = outsideOffsets;
                                rightOffset = outsideOffsets;
                                topOffset = outsideOffsets;
                                bottomOffset = outsideOffsets;
                                break;
                            case 13: // 四周 1px (720 设计稿)
                                leftOffset = DPIUtil.getWidthByDesignValue720(1);
                                rightOffset = DPIUtil.getWidthByDesignValue720(1);
                                topOffset = DPIUtil.getWidthByDesignValue720(1);
                                bottomOffset = DPIUtil.getWidthByDesignValue720(1);
                                break;
                            case 12: // 左右和顶部 2px (720 设计稿)
                                leftOffset = DPIUtil.getWidthByDesignValue720(2);
                                topOffset = DPIUtil.getWidthByDesignValue720(2);
                                rightOffset = leftOffset;
                                break;
                            case 8: // 左右 10dp, 底部 5dp
                                bottomOffset = DPIUtil.dip2px(5);
                                leftOffset = DPIUtil.dip2px(10);
                                rightOffset = DPIUtil.dip2px(10);
                                break;
                            // Draws its own strip from the list's left edge to the child's right
                            // edge, 5dp tall under the child, and skips the shared rectangle
                            // below.
                            case 9: // 从左边缘起，底部 5dp
                                Rect rect = new Rect();
                                rect.left = 0;
                                rect.top = view.getBottom();
                                rect.right = view.getRight();
                                rect.bottom = view.getBottom() + DPIUtil.dip2px(5);
                                c.drawRect(rect, backgroundPaint);
                                continue;
                            // leftOffset is used here as an absolute x of 0, not as an inset.
                            // Example: a child spanning x 300 to 600 and y 100 to 400 is filled
                            // from x 0 to 600 and from 1.5dp above 100 to 1.5dp below 400.
                            case 10: {
                                leftOffset = 0;
                                rightOffset = 0;
                                topOffset = DPIUtil.dip2px(1.5f);
                                bottomOffset = DPIUtil.dip2px(1.5f);
                                int top = view.getTop() - topOffset;
                                int right = view.getRight() + rightOffset;
                                int bottom = view.getBottom() + bottomOffset;
                                c.drawRect(leftOffset, top, right, bottom, backgroundPaint);
                                continue;
                            }
                            // A 10dp strip directly under the child, from x 0 to the child's right
                            // edge; the child's own area is not filled.
                            case 11: {
                                leftOffset = 0;
                                rightOffset = 0;
                                bottomOffset = DPIUtil.dip2px(10);
                                int top = view.getBottom();
                                int right = view.getRight() + rightOffset;
                                int bottom = view.getBottom() + bottomOffset;
                                c.drawRect(leftOffset, top, right, bottom, backgroundPaint);
                                continue;
                            }
                            // Without hasPadding all offsets stay zero, and the check below skips
                            // the fill for this item.
                            case 14: // 圆角, 可选左右边距
                                if (data.hasPadding) {
                                    leftOffset  = DPIUtil.getWidthByDesignValue750(20);
                                    rightOffset = DPIUtil.getWidthByDesignValue750(20);
                                }
                                break;
                        }
                        // Nothing is drawn when the type reserves no extra area, for example type
                        // 14 without padding.
                        if (leftOffset == 0 && rightOffset == 0 && topOffset == 0 && bottomOffset == 0) {
                            continue;
                        }
                        Rect rect = new Rect();
                        // Example: a child at (100, 200)–(500, 400) with type 3, 10dp = 30px and
                        // 2dp = 6px fills (70, 200)–(530, 406).
                        rect.left = view.getLeft() - leftOffset;
                        rect.top = view.getTop() - topOffset;
                        rect.right = view.getRight() + rightOffset;
                        rect.bottom = view.getBottom() + bottomOffset;
                        c.drawRect(rect, backgroundPaint);
                    }
                }
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() > 0 && parent.getAdapter() != null && parent.getAdapter().getItemCount() > 0) {
            if (parent.getAdapter() instanceof DecorationDataProvider) {
                DecorationDataProvider provider = (DecorationDataProvider) parent.getAdapter();
                // One size, BabelStyles.padding, sets the width and height of the square that
                // holds each corner arc.
                int round = BabelStyles.padding;
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // Reset once per child; within a child the corners pile up in the path, so
                    // each drawPath repaints the corners added so far in the same color.
                    roundPath.reset();
                    View view = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(view);
                    DecorationData data = provider.getDecorationData(position);
                    if (data == null) {
                        continue;
                    }
                    // Unlike onDraw, sameColor is not checked here; any item with a color gets its
                    // corners painted.
                    if (!TextUtils.isEmpty(data.backgroundColor)) {
                        roundPaint.setColor(BabelStyles.parseColorOrDefault(data.backgroundColor, 0));
                        roundPaint.setStyle(Paint.Style.FILL);
                        // Drawn in onDrawOver so the corner fills cover the child's own content at
                        // its square corners.
                        if (data.decorationType == 14) {//用背景色填充四角，形成圆角效果
                            if (data.topRadius) {
                                // addArc starts a new contour, and its arc lies in a
                                // round-by-round square, so the filled shape is the area between a
                                // quarter circle of radius round / 2 and the child's corner. For
                                // example, round = 24px gives 12px corners.
                                roundPath.moveTo(view.getLeft(), view.getTop());
                                roundPath.lineTo(view.getLeft(), view.getTop() + round);
                                roundPath.addArc(new RectF(view.getLeft(), view.getTop(), view.getLeft() + round, view.getTop() + round), 180, 90);
                                roundPath.lineTo(view.getLeft(), view.getTop());
                                roundPath.close();
                                c.drawPath(roundPath, roundPaint);

                                roundPath.moveTo(view.getRight(), view.getTop());
                                roundPath.lineTo(view.getRight() - round, view.getTop());
                                roundPath.addArc(new RectF(view.getRight() - round, view.getTop(), view.getRight(), view.getTop() + round), 270, 90);
                                roundPath.lineTo(view.getRight(), view.getTop());
                                roundPath.close();
                                c.drawPath(roundPath, roundPaint);
                            }

                            // The top and bottom flags are independent, so an item can have
                            // rounded top corners, bottom corners, both or neither.
                            if (data.bottomRadius) {
                                roundPath.moveTo(view.getLeft(), view.getBottom());
                                roundPath.lineTo(view.getLeft() + round, view.getBottom());
                                roundPath.addArc(new RectF(view.getLeft(), view.getBottom() - round, view.getLeft() + round, view.getBottom()), 90, 90);
                                roundPath.lineTo(view.getLeft(), view.getBottom());
                                roundPath.close();
                                c.drawPath(roundPath, roundPaint);

                                roundPath.moveTo(view.getRight(), view.getBottom());
                                roundPath.lineTo(view.getRight(), view.getBottom() - round);
                                roundPath.addArc(new RectF(view.getRight() - round, view.getBottom() - round, view.getRight(), view.getBottom()), 0, 90);
                                roundPath.lineTo(view.getRight(), view.getBottom());
                                roundPath.close();
                                c.drawPath(roundPath, roundPaint);
                            }
                        }
                    }
                }
            }
        }
    }
}
