// Stand-in for the host app's grid view for use inside scrolling lists: it never scrolls itself but
// takes the full height of all its rows.
package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class JDGridView extends GridView {
    public JDGridView(Context context) {
        super(context);
    }

    public JDGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JDGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expanded = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
