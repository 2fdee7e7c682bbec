/*
 * Lays out up to maxCount TabItemButton tabs in a row, each taking an equal share of the screen
 * width at the fixed tabHeight. Each tab loads its default and active images from the tab
 * entities. A non-positive maxCount keeps all tabs.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

/**
 * 品数楼层Tab布局，按最大个数截断并平均分配宽度
 */
public class ProductTabGroup extends RadioGroup {
	
	private int tabHeight;
	private int maxCount;
	private int count;
	/**
	 * @param maxCount 最大TAB数量
	 * */
	public ProductTabGroup(Context context, int maxCount, int tabHeight) {
		super(context);
		setOrientation(RadioGroup.HORIZONTAL);
		this.maxCount = maxCount;
		this.tabHeight = tabHeight;
	}

	public void setTabs(List<ProductTabEntity> tabs, boolean normalWhenUnchecked) {
		removeAllViews();
		count = tabs != null ? tabs.size() : 0;
		if (count <= 0) {
			return;
		}
		if (count > maxCount && maxCount > 0) {
			count = maxCount;
		}
		int i;
		TabItemButton tab;
		int tabWidth;
		for (i = 0; i < count; i++) {
			tab = new TabItemButton(getContext());
			// The truncated count is used, so the kept tabs fill the row: a 1080-wide screen with
			// 3 tabs gives 360 each.
			tabWidth = count > 0 ? DPIUtil.getWidth() / count : RadioGroup.LayoutParams.WRAP_CONTENT;
			tab.setPadding(0, 0, 0, 0);
			tab.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, tabHeight));
			tab.setId(i);
			// Images decode at DPIUtil.getWidthByDesignValue720(360) by tabHeight, and fitToBounds
			// true stretches them over the whole tab.
			tab.bind(tabs.get(i).defaultPicUrl, tabs.get(i).activePicUrl, normalWhenUnchecked, DPIUtil.getWidthByDesignValue720(360), tabHeight, true);
			addView(tab);
		}
	}
}
