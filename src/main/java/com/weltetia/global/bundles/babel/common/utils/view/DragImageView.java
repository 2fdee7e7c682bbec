/*
 * Lets the user drag an image within a RelativeLayout parent. On the first move it hides itself
 * and adds a copy showing the drawable captured at touch down. It then moves that copy with the
 * finger, clamped to the parent's bounds. On release it re-anchors itself to the nearer side edge
 * and slides the copy to that edge over 100 ms; what follows the animation is left to the
 * listeners handed this view. dispatchTouchEvent must record the down point and drawable before
 * onTouchEvent uses them, and the parent must be a RelativeLayout because getParent is cast to
 * one.
 */
package com.weltetia.global.bundles.babel.common.utils.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class DragImageView extends SimpleDraweeView {
	/** 触摸时的Y坐标 */
	private int downY;
	/** 触摸时的X坐标 */
	private int downX;

	/** X坐标位置 */
	private int leftPos;
	/** Y坐标位置 */
	private int topPos;

	/** 进行拖动时重画的图片 */
	private SimpleDraweeView dragCopyView;

	/** 进行拖动时，重画图片的参数 */
	private RelativeLayout.LayoutParams dragLayoutParams;

	/** 进行拖动控件的父亲布局 */
	private RelativeLayout parentLayout;

	/** 标识图片是否徐航拖动 */
	private boolean dragging = false;

	private Drawable originalDrawable;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 移除拖动时生成的复制的图片。
	 */
	static void clearDragCopy(DragImageView drag) {
		if (drag.dragCopyView != null) {
			drag.parentLayout.removeView(drag.dragCopyView);
			drag.dragCopyView = null;
		}
	}
	public void removeDragCopy(){
		if(dragCopyView!=null){
			parentLayout.removeView(dragCopyView);
			dragCopyView = null;
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// The down point is in this view's local coordinates. The view stays hidden in place
		// during the drag, so later move offsets stay relative to its original position.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) event.getX();
			downY = (int) event.getY();
			originalDrawable = getDrawable();
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				// The copy is created only on the first move of a gesture, at the same size and
				// place as this view.
				if(!dragging) {
					dragging = true;
					setVisibility(INVISIBLE);
					parentLayout = (RelativeLayout) getParent();

					dragLayoutParams = new RelativeLayout.LayoutParams(this.getWidth(),
							this.getHeight());

					dragLayoutParams.leftMargin = this.getLeft();
					dragLayoutParams.topMargin = this.getTop();

					dragCopyView = new SimpleDraweeView(getContext());
					dragCopyView.setScaleType(ScaleType.FIT_XY);
					dragCopyView.setImageDrawable(originalDrawable);
					parentLayout.addView(dragCopyView, dragLayoutParams);
				}
				// The new position is the view's left plus the finger's offset from the down
				// point. With left 100, down x 20 and move x 70, leftPos is 150.
				leftPos = (int) (getLeft() + event.getX() - downX);

				topPos = (int) (getTop() + event.getY() - downY);
				// Clamps the position to between 0 and the parent size minus the view size. With a
				// 1080 parent and a 200 view, 950 becomes 880.
				if (leftPos > parentLayout.getWidth() - this.getWidth()) {
					leftPos = parentLayout.getWidth() - this.getWidth();
				} else if (leftPos < 0) {
					leftPos = 0;
				}
				if (topPos > parentLayout.getHeight() - this.getHeight()) {
					topPos = parentLayout.getHeight() - this.getHeight();
				} else if (topPos < 0) {
					topPos = 0;
				}
				dragLayoutParams.leftMargin = leftPos;
				dragLayoutParams.topMargin = topPos;
				if (dragCopyView != null) {
					dragCopyView.setLayoutParams(dragLayoutParams);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragCopyView != null) {
					if(dragging){
						// Snaps to the right edge when the copy's centre is at or past the
						// parent's centre. With a 1080 parent, leftPos 400 and width 200, the
						// centre is 500, below 540, so it goes left.
						if (leftPos + dragCopyView.getWidth() / 2 >= parentLayout.getWidth() / 2) {

							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this
									.getWidth(), this.getHeight());
							lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							lp.topMargin = topPos;
							// The real view is moved to its final edge now, while still hidden, at
							// the dragged top position.
							this.setLayoutParams(lp);
							// The slide distance is measured against the parent width.
							TranslateAnimation ta = new TranslateAnimation(0, parentLayout.getWidth() - dragCopyView.getRight(), 0, 0);
							ta.setDuration(100);
							dragCopyView.startAnimation(ta);
							ta.setAnimationListener(new DragViewAnimationListener(this));
						} else {
							dragLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(this
									.getWidth(), this.getHeight());
							lp.leftMargin = 0;
							lp.topMargin = topPos;
							this.setLayoutParams(lp);
							// Slides the copy left by its own left offset, so it ends at x = 0.
							TranslateAnimation ta = new TranslateAnimation(0, 0 - dragCopyView.getLeft(), 0, 0);
							ta.setDuration(100);
							dragCopyView.startAnimation(ta);
							ta.setAnimationListener(new DragImageAnimationListener(this));
						}
					}
				} else {
					// No copy means the touch never moved, so the view is simply kept visible.
					setVisibility(VISIBLE);
				}
				dragging = false;

				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture drops the copy and shows the original view again, in place.
				removeDragCopy();
				setVisibility(VISIBLE);
				dragging = false;
				break;
		}
		return super.onTouchEvent(event);
	}
}
