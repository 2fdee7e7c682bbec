/*
 * Receives an image result for one tab state and posts an AnchorImageRunnable to the tab's
 * main-looper handler, carrying the tab label and both text colours for the runnable to apply.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.graphics.drawable.Drawable;

class AnchorImageCallback implements AsyncImageRadioButton.ImageCallback {
	final TextImageRadioButton tab;
	final String name;
	final int normalColor;
	final int checkedColor;

	AnchorImageCallback(AnchorTabGroup enclosingInstance, TextImageRadioButton tab, String name, int normalColor, int checkedColor) {
		this.tab = tab;
		this.name = name;
		this.normalColor = normalColor;
		this.checkedColor = checkedColor;
	}

	@Override
	public void onImageReady(Drawable drawable, boolean checked) {
		tab.handler.post(new AnchorImageRunnable(this, checked, drawable));
	}
}
