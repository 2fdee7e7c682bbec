/*
 * Applies one loaded image on the main thread, only when the result's checked flag matches the
 * item's selected flag: unchecked on unselected uses normalColor, checked on selected uses
 * checkedColor, and any other result is dropped.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.graphics.drawable.Drawable;

class ProductImageRunnable implements Runnable {
	final ProductImageCallback outer;
	final boolean checked;
	final Drawable drawable;

	ProductImageRunnable(ProductImageCallback outer, boolean checked, Drawable drawable) {
		this.outer = outer;
		this.checked = checked;
		this.drawable = drawable;
	}

	@Override
	public void run() {
		if (!checked && !outer.tab.selected) {
			outer.tab.applyState(drawable, outer.name, outer.normalColor);
		}
		if (checked && outer.tab.selected) {
			outer.tab.applyState(drawable, outer.name, outer.checkedColor);
		}
	}
}
