/*
 * Base radio group for tab rows. It sizes tabs from image aspect ratios and spreads leftover
 * screen width as equal margins. It also filters clicks, so only a click on the already-checked
 * tab reaches the external listener. checkedId mirrors the last checked tab and is updated by
 * check() and by the internal click listener installed through enableClicks.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.weltetia.jdsdk.utils.DPIUtil;

 public class TabRadioGroup extends RadioGroup {

	protected Paint paint;

	private int gap;
	private int checkedId = -1;
	private OnClickListener externalClickListener;
	/**
	 * A click that changes the checked tab only records the new id; a further click on the same
	 * tab is forwarded to the listener from setOnTabClickListener.
	 */
	private OnClickListener internalClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getCheckedRadioButtonId() == checkedId) {
				if (externalClickListener != null) {
					externalClickListener.onClick(v);
				}
			} else {
				checkedId = getCheckedRadioButtonId();
			}
		}
	};

	public TabRadioGroup(Context context) {
		super(context);
	}

	/**@see #getCheckedRadioButtonId*/
	@Override
	public void check(int id) {
		super.check(id);
		// Keeps checkedId in step, so a later click on a tab checked in code counts as a repeat
		// click.
		checkedId = id;
	}

	/**
	 * Only affects RadioButton children present at the time of the call, so it must run after the
	 * tabs are added; false removes their click listeners.
	 */
	public void enableClicks(boolean enable) {
		int count = getChildCount();
		View child;
		for (int i = 0; i < count; i++) {
			child = getChildAt(i);
			if (child instanceof RadioButton) {
				child.setOnClickListener(enable ? internalClickListener : null);
			}
		}
	}

	public int getGap() {
		return gap;
	}

	/**
	 * Returns the text width plus padding on both sides when that is at least maxWidth, or when
	 * maxWidth is not positive; otherwise returns maxWidth. Empty text returns maxWidth unchanged.
	 * With text 100 wide and padding 10, maxWidth 90 gives 120 and maxWidth 200 gives 200.
	 */
	public int measureTextWidth(CharSequence text, int padding, int maxWidth, int textSize) {
		if (paint == null) {
			paint = new Paint();
		}
		paint.setTextSize(textSize);
		int left = 0;
		if (!TextUtils.isEmpty(text)) {
			left = (int) paint.measureText(text.toString());
			left += padding * 2;
			if (left >= maxWidth || maxWidth <= 0) {
				maxWidth = left;
			}
		}
		return maxWidth;
	}

	/**
	 * 平均分配间距
	 * <p>
	 * 存在以下情况:
	 * <ul>
	 * <li>无剩余宽度——间距为0</li>
	 * <li>剩余宽度不能整除——间距向远离0的方向取整</li>
	 * <li>仅在间距大于0时设置边距</li>
	 * </ul>
	 *
	 * @param totalItemWidth
	 *            组件总宽度
	 * @param count
	 *            间距份数
	 * */
	protected void distributeGap(int totalItemWidth, int count) {
		int childCount = getChildCount();
		int totalGap = DPIUtil.getWidth() - totalItemWidth;
		if (totalGap != 0) {
			// With a 1080-wide screen, items totalling 800 and count 3, 280/3 is 93 remainder 1,
			// so the gap is 94. A negative total rounds the other way: -10/3 gives -4.
			int every = totalGap / count;
			gap = totalGap % count == 0 ? every : every + (totalGap > 0 ? 1 : -1);
		} else {
			gap = 0;
		}
		// A zero or negative gap leaves margins untouched, though getGap still returns it. Only
		// the first child gets a left margin, so the gaps sit before the first tab and after each
		// tab.
		if (gap > 0) {
			View item;
			LinearLayout.LayoutParams lp;
			for (int i = 0; i < childCount; i ++) {
				item = getChildAt(i);
				lp = (LinearLayout.LayoutParams) item.getLayoutParams();
				lp.setMargins(i == 0 ? gap : 0, 0, gap, 0);
			}
		}
	}

	/**@see #enableClicks*/
	public void setOnTabClickListener(OnClickListener listener) {
		this.externalClickListener = listener;
	}

	/**
	 * 计算item宽度
	 * */
	public int computeWidth(int height, int width, int maxHeight, int maxWidth) {
		int w;
		if (height > 0 && width > 0) {
			// Scales width to maxHeight, keeping the aspect ratio: a 300x100 image at maxHeight 80
			// gives 240. Non-positive sizes fall back to maxWidth.
			w = (int) ((float)width * ((float)maxHeight / height));
		} else {
			w = maxWidth;
		}
		return w;
	}
}
