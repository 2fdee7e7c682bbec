/*
 * Abstract AdapterView base that keeps the measure specs from its latest onMeasure call and
 * rejects setSelection; it adds no layout or adapter handling of its own.
 */
package com.weltetia.global.bundles.babel.view.view.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

abstract class BaseFlingAdapterView extends AdapterView {

    private int lastMeasuredHeight;
    private int lastMeasuredWidth;


    public BaseFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLastMeasuredHeight() {
        return this.lastMeasuredHeight;
    }

    public int getLastMeasuredWidth() {
        return this.lastMeasuredWidth;
    }

    /**
     * Stores the raw width and height MeasureSpec ints as passed in, mode bits included, not
     * measured pixel sizes, so callers must decode them with View.MeasureSpec.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.lastMeasuredWidth = widthMeasureSpec;
        this.lastMeasuredHeight = heightMeasureSpec;
    }

    public void setSelection(int i) {
        throw new UnsupportedOperationException("Not supported");
    }
}
