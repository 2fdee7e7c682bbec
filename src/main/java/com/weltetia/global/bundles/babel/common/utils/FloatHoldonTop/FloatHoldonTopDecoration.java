/*
 * On every RecyclerView draw pass, works out which header sits at the top, where the next header
 * begins and how far the top one has scrolled, then gives these values to the adapter's notifier.
 * It runs only when the adapter implements FloatHoldonAdapter, there are visible children and
 * items, and a notifier exists. Rows are told apart by differing bottom edges among children whose
 * left edge is under 160, so cells side by side with the same bottom count as one row. The
 * adapter's overlap height and trailing count decide the extra nextItemHeader and endHeaderPos
 * values.
 */
package com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 置顶浮动的ItemDecoration，在onDrawOver中计算header的浮动信息，并通过FloatHoldonTopNotifier通知观察者。<br>
 * 通过child的底部差来区分不同的header。
 */
public class FloatHoldonTopDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null && adapter instanceof FloatHoldonAdapter) {
            FloatHoldonAdapter holdonAdapter = (FloatHoldonAdapter) adapter;

            if (parent.getChildCount() <= 0) {
                return;
            }

            if (holdonAdapter.getItemCount() <= 0) {
                return;
            }

            if (holdonAdapter.getNotifier() == null) {
                return;
            }

            // 第一个header，或者处于正要在顶部的header.
            int firstHeaderHeight;
            int previewHeaderIndex;
            int firstHeaderPos;
            int previewHeaderBottom;
            int beforeBottomY;
            int headerBottom;
            int nextHeaderPos;
            int nextItemHeader;
            int canShowHeaderPos;
            int endHeaderPos = 0;

            firstHeaderHeight = holdonAdapter.getHeaderHeight();
            // Starts from the first visible child, which may be partly scrolled off the top.
            View headerView = parent.getChildAt(0);
            firstHeaderPos = parent.getChildPosition(headerView);
            previewHeaderBottom = headerView.getBottom();

            // check if is pull over child.
            if (firstHeaderHeight > 0 && previewHeaderBottom < firstHeaderHeight) {
                for (previewHeaderIndex = 1; previewHeaderIndex < parent.getChildCount(); previewHeaderIndex++) {
                    View child = parent.getChildAt(previewHeaderIndex);
                    if (child == null) {
                        break;
                    }

                    if (previewHeaderBottom == child.getBottom()) {
                        continue;
                    }

                    // 只处理靠左的child
                    if (child.getLeft() >= 160) {
                        continue;
                    }

                    if (child.getHeight() + previewHeaderBottom > firstHeaderHeight) {
                        break;
                    }

                    // 因为中间可能跳过，所以需要缓存底部偏移.
                    previewHeaderBottom = child.getBottom();
                }
                // If the walk ran past the last child, getChildAt returns null here and the first
                // child is kept.
                View pulledChild = parent.getChildAt(previewHeaderIndex);
                if (pulledChild != null) {
                    firstHeaderPos = parent.getChildPosition(pulledChild);
                    headerView = pulledChild;
                }
            } else {
                // Index 0 makes the later scans start from the second child.
                previewHeaderIndex = 0;
            }

            // header底部与header高度之差
            beforeBottomY = headerView.getBottom() - firstHeaderHeight;

            canShowHeaderPos = holdonAdapter.getHeaderPosition(firstHeaderPos);

            headerBottom = headerView.getBottom();
            View nextHeader = null;
            // The next header is the first later child on the left whose bottom differs from the
            // chosen child's. If there is none, nextHeaderPos becomes -1.
            for (int i = previewHeaderIndex + 1; i < parent.getChildCount(); i++) {// 遍历所有可见项
                View child = parent.getChildAt(i);
                if (child == null) {
                    break;
                }

                if (headerBottom != child.getBottom() && child.getLeft() < 160) {
                    nextHeader = child;
                    break;
                }
            }
            nextHeaderPos = nextHeader == null ? -1 : holdonAdapter.getHeaderPosition(parent
                    .getChildPosition(nextHeader));

            // With a positive overlap height, nextItemHeader keeps the current header unless
            // beforeBottomY is within overlapHeight and a later left-hand row, measured from the
            // last distinct bottom, pushes past overlapHeight.
            if (holdonAdapter.getOverlapHeight() > 0) {

                int lastBottomY = headerView.getBottom();
                int overlapHeight = holdonAdapter.getOverlapHeight();
                int secondHeaderPosition = 0;
                boolean foundSecondHeader = false;
                nextItemHeader = canShowHeaderPos;

                if (beforeBottomY <= overlapHeight) {
                    for (int k = previewHeaderIndex + 1; k < parent.getChildCount(); k++) {
                        // 遍历所有可见的维度
                        View child = parent.getChildAt(k);

                        if (child == null) {
                            break;
                        }

                        // 因为中间可能跳过，所以需要缓存底部偏移.
                        if (lastBottomY == child.getBottom()) {
                            continue;
                        }

                        if (child.getLeft() >= 160) {
                            continue;
                        }

                        if (child.getHeight() + lastBottomY > overlapHeight) {
                            // 发现第二个维度.
                            secondHeaderPosition = parent.getChildPosition(child);
                            foundSecondHeader = true;
                            break;
                        }
                        // 缓存底部高度.
                        lastBottomY = child.getBottom();
                    }

                    if (foundSecondHeader == true) {
                        // A position of 0 is ignored, so the current header is kept.
                        if (secondHeaderPosition > 0) {
                            nextItemHeader = holdonAdapter.getHeaderPosition(secondHeaderPosition);
                        }
                    }
                }

                // endHeaderPos takes a header position only when the last fully visible item is
                // the last one before the trailing items; for example, with 20 items and 2
                // trailing, that is index 17. Any exception, such as a ClassCastException from
                // another kind of layout manager, leaves it at 0.
                int lastVisiblePosition = 0;
                try {
                    LinearLayoutManager layoutmgr = (LinearLayoutManager) parent.getLayoutManager();
                    lastVisiblePosition = layoutmgr.findLastCompletelyVisibleItemPosition();
                    if (lastVisiblePosition == holdonAdapter.getItemCount() - 1
                            - holdonAdapter.getTrailingCount()) {
                        endHeaderPos = holdonAdapter.getHeaderPosition(lastVisiblePosition);
                    }
                } catch (Exception e) {
                }
            } else {
                // Without an overlap height, nextItemHeader is -1 and endHeaderPos is 0.
                nextItemHeader = -1;
                endHeaderPos = 0;
            }

            holdonAdapter.getNotifier().notifyFloatChanged(beforeBottomY, canShowHeaderPos, nextHeaderPos,
                    nextItemHeader, endHeaderPos,
                    firstHeaderHeight);
        }
    }

}
