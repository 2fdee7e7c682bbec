/*
 * An image-only tab that loads its normal image and, when normalWhenUnchecked is true, its checked
 * image. Both loads use fallback, so results rebuild the state list directly instead of going to a
 * callback.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public class TabItemButton extends AsyncImageRadioButton {

	public TabItemButton(Context context) {
		super(context);
	}

	/**
	 * @param normalWhenUnchecked 是否加载选中图；为false时选中态使用normal图
	 * */
	public void bind(String normalIcon, String checkedIcon,
			boolean normalWhenUnchecked,
			int width, int height, boolean fitToBounds) {
		loadImage(normalIcon, false, true);
		if (normalWhenUnchecked) {
			loadImage(checkedIcon, true, true);
		}

		// These are set after the loads start; the decode reads them when each response arrives.
		super.useNormalWhenUnchecked = normalWhenUnchecked;
		super.imageWidth = width;
		super.imageHeight = height;
		super.fitToBounds = fitToBounds;

		setGravity(Gravity.CENTER);
		setButtonDrawable(android.R.color.transparent);
		setBackgroundResource(android.R.color.transparent);
		// 空点击监听
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
}
