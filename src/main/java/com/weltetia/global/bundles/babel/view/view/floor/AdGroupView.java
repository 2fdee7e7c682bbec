/*
 * Lays out a fixed set of ad picture cells in one of several patterns chosen by a style string.
 * onExtendError must run first: it stores the style, adds one FloorPicLayout child per cell count
 * from columnsForStyle and picks the click statistic name. onExtendLoaded then works out the view
 * height, the gap and the usable width. It fills rects with one rectangle per cell through
 * layoutChildren and its helpers, and binds each cell to an ad or clears it. onMeasure reports the
 * stored height and onLayout places each child at its rectangle.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AdGroupView extends ViewGroup implements ExtendCallback {
    private List<FloorPicLayout> items;
    private String style;

    /**
     * Cell rectangles in view coordinates, rebuilt on each onExtendLoaded; onLayout only uses them
     * when their count equals the child count.
     */
    private List<Rect> rects;
    /**
     * Height of the whole view. It stays 0, so the view measures 0 tall, until a floor with
     * positive width and height arrives, and otherwise it keeps its last value.
     */
    private int height;

    /**
     * Click statistic name passed to every cell: set for styles containing zuhe or beishu, left
     * null for any other style.
     */
    private String statEvent;


    public AdGroupView(Context context) {
        super(context);
    }

    /**
     * 根据风格返回item数量
     *
     * @param style 风格
     * @return item数量
     */
    public static int columnsForStyle(String style) {
        // Each count matches the number of rectangles layoutChildren builds for that style, e.g.
        // guanggao_zuhe_4 gives 3: one wide left cell plus two stacked cells. Unknown styles get
        // 0, so no cells are created.
        switch (style) {
            case "guanggao_zuhe_0":
            case "guanggao_zuhe_1":
            case "guanggao_zuhe_4":
            case "guanggao_beishu_1":
                return 3;
            case "guanggao_zuhe_2":
            case "guanggao_zuhe_3":
            case "guanggao_zuhe_5":
            case "guanggao_beishu_2":
                return 4;
            case "guanggao_zuhe_6":
                return 5;
            case "guanggao_beishu_0":
                return 2;
        }

        return 0;
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity object) {
        FloorEntity floorEntity = (FloorEntity) object;
        List<PicEntity> adsList = floorEntity.adsList;
        // Nothing is bound until onExtendError has created the cells and the floor has at least
        // one ad.
        if (adsList == null || adsList.isEmpty() || items == null) return;

        if (floorEntity.width > 0 && floorEntity.height > 0) {
            height = calculateHeight(floorEntity);
        }

        int margin;
        // With no inner border the cells touch; otherwise the gap is 2dp with an outer border and
        // 1dp without.
        if (floorEntity.innerBorder == 0) {
            margin = 0;
        } else if (floorEntity.externalBorder == 1) {
            margin = DPIUtil.dip2px(2f);
        } else {
            margin = DPIUtil.dip2px(1f);
        }
        List<PicEntity> infos = floorEntity.adsList;
        // An outer border takes 20dp off the screen width, so the cells span the width minus that
        // inset.
        int maxWidth = DPIUtil.getWidth() - (floorEntity.externalBorder == 1 ? DPIUtil.dip2px(20f) : 0);

        layoutChildren(style, maxWidth, height, margin);

        int size = items.size();
        // Each cell gets the ad at its own index. Surplus ads are ignored, and surplus cells are
        // cleared with an empty URL, a null jump and a null floor.
        for (int i = 0; i < size; i++) {
            if (i < rects.size()) {
                items.get(i).setLayoutParams(new LayoutParams(rects.get(i).width(), rects.get(i).height()));
            }
            if (i < infos.size()) {
                items.get(i).bindJump(infos.get(i).pictureUrl, infos.get(i).jump, statEvent, floorEntity.p_activityId, floorEntity.p_pageId);
                items.get(i).updatePic(floorEntity, i, rects.get(i).width(), rects.get(i).height());
                items.get(i).refreshNotify(floorEntity, i, rects.get(i).width(), rects.get(i).height());
                // Posts a send_expo_srv TabEvent carrying the ad's expoSrv, once per bound ad on
                // each load.
                EventBus.getDefault().post(new TabEvent("send_expo_srv", floorEntity.p_babelId, infos.get(i).expoSrv));
            } else {
                items.get(i).bindJump("", null, statEvent, floorEntity.p_activityId, floorEntity.p_pageId);
                items.get(i).updatePic(null, 0, 0, 0);
                items.get(i).refreshNotify(null, 0, 0, 0);
            }
        }
    }

    @Override
    public void onExtendError(String style) {
        this.style = style;

        // With no style no cells are created and items stays null, so later onExtendLoaded calls
        // return early.
        if (TextUtils.isEmpty(style)) return;

        int count = columnsForStyle(style);
        items = new ArrayList<>();
        // Children are added in rectangle order, so child i and items.get(i) both use
        // rects.get(i).
        for (int i = 0; i < count; i++) {
            FloorPicLayout layout = new FloorPicLayout(getContext());
            addView(layout);
            items.add(layout);
        }

        if (style.contains("zuhe")) {
            statEvent = "Babel_Group";
        } else if (style.contains("beishu")) {
            statEvent = "Babel_Multiple";
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (TextUtils.isEmpty(style)) return;

        int count = getChildCount();
        // Placement is skipped while the rectangles are not built or their count differs from the
        // child count.
        if (count > 0 && rects != null && count == rects.size()) {
            for (int i = 0; i < count; i++) {
                Rect rect = rects.get(i);
                getChildAt(i).layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent spec; height is the value derived from the floor, which is 0
        // before any data arrives.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        measureChildren(MeasureSpec.EXACTLY, MeasureSpec.EXACTLY);
    }

    private int calculateHeight(FloorEntity floorEntity) {
        return DPIUtil.getWidthByDesignValue(floorEntity.height, floorEntity.width);
    }

    /**
     * Builds rects from left to right and from top to bottom, with margin as the gap. The last
     * cell in a row or column ends at maxWidth or height, so rounding leftovers go to it.
     */
    private void layoutChildren(String style, int maxWidth, int height, int margin) {

        rects = new ArrayList<>();

        switch (style) {
            case "guanggao_zuhe_0": {
                // left half, right half split into two columns
                int size = maxWidth - margin >> 1;
                Rect rect = new Rect(0, 0, 0 + size, height);
                rects.add(rect);
                int x = 0 + size + margin;
                // Example: maxWidth 1000 and margin 2 give a left cell 0..499, then right cells
                // 501..749 and 751..1000, the last taking the odd pixel.
                int w = maxWidth - size - (margin << 1) >> 1;
                rect = new Rect(x, 0, x + w, height);
                rects.add(rect);
                rect = new Rect(x + w + margin, 0, maxWidth, height);
                rects.add(rect);
                break;
            }
            case "guanggao_zuhe_1":
                layoutSplit(maxWidth, height, margin, 3);

                break;
            case "guanggao_zuhe_2":
                layoutSplit(maxWidth, height, margin, 4);
                break;
            case "guanggao_zuhe_3": {
                // Left column has its top two thirds and bottom third; right column has its top
                // third and bottom two thirds. Example: height 300 and margin 2 give h1 = 99, left
                // cells 0..198 and 200..300, right cells 0..99 and 101..300.
                int sub = height - margin;
                int h1 = sub / 3;

                int size = maxWidth - margin >> 1;
                int x = 0;
                Rect rect = new Rect(x, 0, x + size, h1 + h1);
                rects.add(rect);
                rect = new Rect(x, h1 + h1 + margin, x + size, height);
                rects.add(rect);
                x += size + margin;

                rect = new Rect(x, 0, maxWidth, h1);
                rects.add(rect);

                rect = new Rect(x, h1 + margin, maxWidth, height);
                rects.add(rect);
                break;
            }
            case "guanggao_zuhe_4": {
                layoutWideLeft(maxWidth, height, margin, 2);
                break;
            }
            case "guanggao_zuhe_5":
                layoutWideLeft(maxWidth, height, margin, 3);
                break;
            case "guanggao_zuhe_6": {
                // A full-height left half plus a 2x2 grid in the right half. Example: maxWidth
                // 1000, height 300 and margin 2 give size 499, h 149 and w 248, so the right cells
                // span x 501..749 and 751..1000 and y 0..149 and 151..300.
                int sub = maxWidth - margin;
                int size = sub >> 1;

                int hsub = height - margin;
                int h = hsub >> 1;
                int w = size - margin >> 1;

                int x = 0;
                Rect rect = new Rect(x, 0, x + size, height);
                rects.add(rect);

                x += size + margin;

                rect = new Rect(x, 0, x + w, h);
                rects.add(rect);
                rect = new Rect(x + w + margin, 0, maxWidth, h);
                rects.add(rect);

                int y = h + margin;

                rect = new Rect(x, y, x + w, height);
                rects.add(rect);
                rect = new Rect(x + w + margin, y, maxWidth, height);
                rects.add(rect);
                break;
            }
            case "guanggao_beishu_0":
                layoutEvenColumns(maxWidth, height, margin, 2);

                break;
            case "guanggao_beishu_1":
                layoutEvenColumns(maxWidth, height, margin, 3);

                break;
            case "guanggao_beishu_2":
                layoutEvenColumns(maxWidth, height, margin, 4);
                break;
        }
    }

    /**
     * The first count-1 columns are (maxWidth - gaps)/count wide, and the last runs from the
     * running x to maxWidth. Example: maxWidth 1000, margin 2 and count 3 give w = 996/3 = 332,
     * with columns 0..332, 334..666 and 668..1000. A count of 1 or less yields one full-width
     * cell.
     */
    private void layoutEvenColumns(int maxWidth, int height, int margin, int count) {
        int x=0;
        if (count > 1) {
            count--;
            int w = (maxWidth - margin * count) / (count+1);
            Rect rect;
            for (int i = 0; i < count; i++) {

                rect = new Rect(x, 0, x + w, height);
                rects.add(rect);

                x += w + margin;
            }
        }

        Rect rect = new Rect(x, 0, maxWidth, height);
        rects.add(rect);
    }

    /**
     * Builds a left cell two thirds of maxWidth wide at full height, then count cells stacked in
     * the remaining column, count+1 rectangles in all. Example: maxWidth 900, height 300, margin 2
     * and count 2 give left 0..600 and right cells from x 602 at 0..149 and 151..300. The last
     * cell runs to height and takes leftover rows.
     */
    private void layoutWideLeft(int maxWidth, int height, int margin, int count) {
        int sub = maxWidth << 1;
        int size = sub / 3;

        int fullHeight = height - (margin * (count - 1));
        int itemHeight = fullHeight / count;

        int x = 0;
        Rect rect = new Rect(x, 0, x + size, height);
        rects.add(rect);

        // count 2: first 1 | count 3: first 2
        int eachCount = count - 1;

        int y = 0;
        x += size + margin;

        for (int i = 0; i < eachCount; i++) {
            rect = new Rect(x, y, maxWidth, y + itemHeight);
            rects.add(rect);

            y += itemHeight + margin;
        }
        rect = new Rect(x, y, maxWidth, height);
        rects.add(rect);
    }

    /**
     * Builds the left half at full height and, in the right half, a top cell of (height -
     * margin)/2. Below it sits one cell for count 3 or two side-by-side cells for count 4.
     * Example: maxWidth 1000, height 300 and margin 2 give left 0..499 and right top 501..1000 by
     * 0..149. The bottom row starts at y 151, and for count 4 its cells span 501..749 and
     * 751..1000.
     */
    private void layoutSplit(int maxWidth, int height, int margin, int count) {
        // Shift binds looser than subtraction, so this is (maxWidth - margin) / 2.
        int size = maxWidth - margin >> 1;
        Rect rect = new Rect(0, 0, 0 + size, height);
        rects.add(rect);
        rect = new Rect(0 + size + margin, 0, maxWidth, (height - margin >> 1));
        rects.add(rect);
        if (count == 4) {
            rect = new Rect(0 + size + margin, (height - margin >> 1) + margin, 0 + size + margin + (maxWidth - size - (margin << 1) >> 1), height);
            rects.add(rect);
            rect = new Rect(0 + size + margin + (maxWidth - size - (margin << 1) >> 1) + margin, (height - margin >> 1) + margin, maxWidth, height);
            rects.add(rect);
        } else {
            rect = new Rect(0 + size + margin, (height - margin >> 1) + margin, maxWidth, height);
            rects.add(rect);
        }
    }
}
