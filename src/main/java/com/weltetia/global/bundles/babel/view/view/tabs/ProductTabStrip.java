/*
 * Builds a horizontal strip of ProductTabButton items, one per product, with its index as the id.
 * Each item's width comes from the product image's aspect ratio at itemHeight. Each item gets a
 * ProductImageCallback, so loaded images are applied on the main thread. Leftover screen width is
 * shared out as margins by distributeGap.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 聚合页品数楼层条幅TAB布局
 * */
public class ProductTabStrip extends TabRadioGroup {

	private int itemHeight;

	public ProductTabStrip(Context context, int itemHeight) {
		super(context);
		setOrientation(RadioGroup.HORIZONTAL);
		this.itemHeight = itemHeight;
	}

	public void setProducts(List<ProductTabEntity> products, int checkedId,
			int textSize, int background, int normalColor, int checkedColor) {
		removeAllViews();
		// Set before the empty check, so an emptied strip still shows the background colour.
		setBackgroundColor(background);
		int count = products != null ? products.size() : 0;
		if (count <= 0) {
			return;
		}
		// A quarter of the screen, used as the width when a product has no positive image size.
		int maxWidth = DPIUtil.getWidth() / 4;
		int i;
		ProductTabButton item;
		int width;
		int totalWidth = 0;
		for (i = 0; i < count; i++) {
			width = computeWidth(products.get(i).height, products.get(i).width, itemHeight, maxWidth);
			totalWidth += width;
			item = new ProductTabButton(getContext());
			item.setId(i);
			item.setLayoutParams(new LinearLayout.LayoutParams(width, itemHeight));
			// Only the item at index checkedId starts selected, which decides which callback
			// results the runnable applies.
			item.selected = i == checkedId;
			String name = products.get(i).getName();
			item.setCallback(new ProductImageCallback(this, item, name, normalColor, checkedColor));
			item.setup(products.get(i).defaultPicUrl, products.get(i).activePicUrl, width, itemHeight, name, normalColor, checkedColor);
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			addView(item);
		}
		// 剩余宽度分成count+1份作为间距，第一个额外占左侧一份
		distributeGap(totalWidth, count + 1);
	}
}
