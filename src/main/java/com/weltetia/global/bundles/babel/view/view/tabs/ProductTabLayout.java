/*
 * Builds a horizontal row of text-only product tabs, with one ProductTabButton per entity and its
 * list index as the id. Height, text size and padding come from the constructor, and each
 * populateTabs call rebuilds the row. A state list sets the checked look: a colored underline and
 * the checked text color, or a transparent background and the default text color otherwise.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.weltetia.global.bundles.babel.common.utils.ImageDefaults;
import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.List;

public class ProductTabLayout extends TabRadioGroup {

    /**
     * Tabs built by the last populateTabs call, or zero for null or empty input.
     */
    private int tabCount;
    private int tabHeight;
    private int textSize;
    private int tabPadding;

    public ProductTabLayout(Context context, int tabHeight, int textSize, int tabPadding) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.tabHeight = tabHeight;
        this.textSize = textSize;
        this.tabPadding = tabPadding;
    }

    public void populateTabs(List<ProductTabEntity> products, int colorStateDefaultId, int colorStateCheckedId) {
        // Clearing first means repeated calls replace the tabs, and empty input leaves the row
        // empty.
        removeAllViews();
        tabCount = products != null ? products.size() : 0;
        if (tabCount <= 0) {
            return;
        }
        // Despite the Id names, both arguments are used as color values, with the checked one used
        // for both text and underline.
        ColorStateList colors = new ColorStateList(AsyncImageRadioButton.stateSets, new int[]{colorStateCheckedId, colorStateDefaultId});
        ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        // One underline drawable is built once and placed in every tab's state list.
        Drawable checkedBackground = ProductTabButton.createSelectedBackground(colorStateCheckedId);
        for (int i = 0; i < tabCount; i++) {
            String tabName = products.get(i).name;

            ProductTabButton tabButton = new ProductTabButton(getContext());
            tabButton.setId(i);

            int tabWidth = 0;
            if (tabCount > 0)
                tabWidth = DPIUtil.getWidth() / tabCount;
            tabButton.setPadding(0, 0, 0, 0);
            int measureTextWidth = measureTextWidth(tabName, tabPadding, tabWidth,textSize);
            // The measured width sets the layout width, while the height is the fixed tabHeight
            // rather than matching the parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(measureTextWidth, tabHeight);
            tabButton.setLayoutParams(layoutParams);

            StateListDrawable support =  new StateListDrawable();
            support.addState(AsyncImageRadioButton.stateSets[0], checkedBackground);
            support.addState(AsyncImageRadioButton.stateSets[1], transparentDrawable);
            // Sets the container level to the same 500 that the underline clip uses.
            support.setLevel(500);

            // With hasImages false, onCheckedChanged never calls applyState, and setup is not
            // called here, so the background and ColorStateList alone drive the checked look.
            tabButton.hasImages = false;
            tabButton.setGravity(Gravity.CENTER);
            tabButton.setButtonDrawable(android.R.color.transparent);
            int imageDefault = ImageDefaults.NONE;
            tabButton.setBackground(support);
            tabButton.setTextColor(colors);
            tabButton.setIncludeFontPadding(false);
            tabButton.setSingleLine();
            tabButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tabButton.setText(products.get(i).getName());

            tabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            addView(tabButton);
        }
    }

}
