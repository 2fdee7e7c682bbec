/*
 * Receives an image result for one tab state and posts a ProductImageRunnable to the item's
 * handler, carrying the item name and both text colours for the runnable to apply.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.graphics.drawable.Drawable;

class ProductImageCallback implements AsyncImageRadioButton.ImageCallback {
	final ProductTabButton tab;
	final String name;
	final int normalColor;
	final int checkedColor;

	ProductImageCallback(ProductTabStrip enclosingInstance, ProductTabButton item, String name, int normalColor, int checkedColor) {
		this.tab = item;
		this.name = name;
		this.normalColor = normalColor;
		this.checkedColor = checkedColor;
	}

	@Override
	public void onImageReady(Drawable drawable, boolean checked) {
		tab.handler.post(new ProductImageRunnable(this, checked, drawable));
	}
}
