/*
 * A radio tab that shows one of two remotely loaded images for its unchecked and checked states.
 * When the image for the current state is absent, it falls back to colored text and a bottom bar.
 * setup stores the colors and label, registers the button as its own check listener and starts
 * both image loads, so each later check change goes through applyState.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.widget.CompoundButton;

public class ProductTabButton extends AsyncImageRadioButton implements CompoundButton.OnCheckedChangeListener {

    private int checkedColor;
    private int uncheckedColor;

    private String label;

    public ProductTabButton(Context context) {
        super(context);
    }

    /**
     * The argument is used as the fill color, not a radius. ClipDrawable levels run from 0 to
     * 10000, so level 500 with bottom gravity shows only the bottom 5% of the rectangle, a thin
     * underline.
     */
    static Drawable createSelectedBackground(int cornerRadius) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(cornerRadius);
        ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        clipDrawable.setLevel(500);
        return clipDrawable;
    }

    public void setup(String normalUrl, String checkedUrl, int width, int height, String linkUrl, int defaultColor, int cornerRadius) {
        hasImages = true;
        imageWidth = width;
        imageHeight = height;
        fitToBounds = true;
        useNormalWhenUnchecked = true;

        // The linkUrl argument becomes the fallback text, and cornerRadius becomes the checked
        // color.
        this.label = linkUrl;
        this.checkedColor = cornerRadius;
        this.uncheckedColor = defaultColor;

        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setSingleLine();
        setButtonDrawable(android.R.color.transparent);
        setBackgroundResource(android.R.color.transparent);

        setOnCheckedChangeListener(this);

        loadImage(normalUrl, false, false);
        loadImage(checkedUrl, true, false);
    }

    /**
     * A non-null image replaces both background and text; otherwise the text is shown in the given
     * color, with the underline only while checked.
     */
    void applyState(Drawable drawable, String label, int color) {
        if (drawable != null) {
            setBackground(drawable);
            setText("");
        } else {
            Drawable background = isChecked() ? createSelectedBackground(checkedColor) : new ColorDrawable(Color.TRANSPARENT);
            setBackground(background);
            setTextColor(color);
            setText(label);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Buttons not set up with images ignore check changes here.
        if (hasImages) {
            applyState(isChecked ? checkedDrawable : normalDrawable, label, isChecked ? checkedColor : uncheckedColor);
        }
    }
}
