/*
 * Builds a horizontal row of text-and-icon radio tabs from a list of anchor entities, with one
 * button per entity and its list index as the view id. Each populateTabs call rebuilds the row.
 * All buttons share one color list and one checked background drawable. Each tab's width comes
 * from passing an even share of the screen width to the inherited measureTextWidth.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.weltetia.global.bundles.babel.model.entity.AnchorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class AnchorTabLayout extends TabRadioGroup {

    /**
     * Number of tabs built by the last populateTabs call, or zero for a null or empty list.
     */
    private int tabCount;

    public AnchorTabLayout(Context context) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void populateTabs(List<AnchorEntity> activities, int picRadio, int normalColor, int colorSelected) {
        // Clearing first means repeated calls replace the tabs instead of appending, and a null or
        // empty list leaves the row empty.
        removeAllViews();
        tabCount = activities != null ? activities.size() : 0;
        if (tabCount <= 0) {
            return;
        }
        // The first state set in stateSets is paired with colorSelected and the second with
        // normalColor.
        ColorStateList colors = new ColorStateList(AsyncImageRadioButton.stateSets, new int[]{colorSelected, normalColor});
        ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        Drawable checkedBackground =  getResources().getDrawable(picRadio);
        for (int i = 0; i < tabCount; i++) {
            // Despite its name, this value is the shared text size, used both for measuring and as
            // the pixel text size below.
            int tabHeight = TextImageRadioButton.textSize;
            StateListDrawable support =  new StateListDrawable();
            support.addState(AsyncImageRadioButton.stateSets[0], checkedBackground);
            support.addState(AsyncImageRadioButton.stateSets[1], transparentDrawable);
            String tabName = activities.get(i).name;

            TextImageRadioButton tabButton = new TextImageRadioButton(getContext());
            // Ids equal list indices, so a checked id maps straight back to activities.get(id).
            tabButton.setId(i);

            int tabWidth = 0;
            // With four or more tabs, 36dp is held back before splitting: on a 1080 px screen
            // where dip2px(36f) gives 108, four tabs get (1080 - 108) / 4 = 243 px each. One to
            // three tabs split the full width.
            if (tabCount >= 4)
                tabWidth = (DPIUtil.getWidth() - DPIUtil.dip2px(36f)) / tabCount;
            else if (tabCount > 0)
                tabWidth = DPIUtil.getWidth() / tabCount;
            // The measured width, not the even share, becomes the button's layout width.
            int measureTextWidth = measureTextWidth(tabName, TextImageRadioButton.iconSize, tabWidth,tabHeight);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(measureTextWidth, LinearLayout.LayoutParams.MATCH_PARENT);

            tabButton.setLayoutParams(layoutParams);
            tabButton.setIcon(support, measureTextWidth, tabName, true);
            tabButton.applyStyle(colors, true);
            tabButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabHeight);
            tabButton.setText(activities.get(i).name);
            tabButton.setPadding(0, 0, 0, 0);

            addView(tabButton);
        }
    }

}
