/*
 * Builds a horizontal row of TextImageRadioButton tabs from a list of anchors, one per entry, with
 * its index as the view id. Each tab's width comes from the anchor image's aspect ratio at
 * maxHeight. The screen width left over is then spread as equal margins through distributeGap.
 * Each tab gets an AnchorImageCallback, so its images arrive asynchronously and are applied on the
 * main thread.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.weltetia.global.bundles.babel.model.entity.AnchorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 聚合页锚点楼层Tab布局
 * */
public class AnchorTabGroup extends TabRadioGroup {

	private int maxHeight;

	public AnchorTabGroup(Context context, int maxHeight) {
		super(context);
		setOrientation(RadioGroup.HORIZONTAL);
		this.maxHeight = maxHeight;
	}

	public void setAnchors(List<AnchorEntity> anchors, int checkedId, int iconRes, int tintNormal, int tintChecked) {
		removeAllViews();
		int count = anchors != null ? anchors.size() : 0;
		if (count <= 0) {
			return;
		}
		// Fallback width of a quarter of the screen, which computeWidth returns when an anchor has
		// no positive height or width.
		int maxWidth = DPIUtil.getWidth() / 4;
		int i;
		TextImageRadioButton tab;
		int width;
		int totalWidth = 0;

		ColorDrawable bg = new ColorDrawable(Color.TRANSPARENT);

		// The same icon Drawable is placed in every tab's StateListDrawable for the checked state,
		// and the transparent bg covers all other states.
		Drawable tabSrc = getResources().getDrawable(iconRes);
		for (i = 0; i < count; i++) {
			width = computeWidth(anchors.get(i).height, anchors.get(i).width, maxHeight, maxWidth);
			totalWidth += width;
			String text = anchors.get(i).name;
			int iSize = TextImageRadioButton.textSize;

			StateListDrawable s = new StateListDrawable();
			s.addState(AsyncImageRadioButton.stateSets[0], tabSrc);
			s.addState(AsyncImageRadioButton.stateSets[1], bg);

			tab = new TextImageRadioButton(getContext());
			tab.setId(i);
			tab.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
			// Passing false only stores the icon; updateContent shows it later, next to the label,
			// when no image is available.
			tab.setIcon(s, width, text, false);
			// Only the tab whose index equals checkedId starts selected; a checkedId outside
			// 0..count-1 leaves every tab unselected, so no checked image is ever applied.
			tab.selected = i == checkedId;
			tab.setCallback(new AnchorImageCallback(this, tab, text, tintNormal, tintChecked));
			tab.bind(anchors.get(i).tabPic, anchors.get(i).tabClickPic, width, maxHeight, text, tintNormal, tintChecked);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextImageRadioButton.textSize);
			tab.setPadding(0, 0, 0, 0);
			addView(tab);
		}
		// There are count+1 gaps, one before the first tab and one after each tab.
		distributeGap(totalWidth, count + 1);
	}

}
