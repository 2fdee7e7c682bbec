/*
 * Shows a tab either as an image or, as a fallback, as a text label, switching between its
 * selected and unselected looks. The inflated layout provides two image views and a label. The
 * image setters start loading at once, while the label and colour setters only store values.
 * setTabSelected hides all three views and then reveals one image view or the styled label. Any
 * load failure switches the tab to the label for good.
 */
package com.weltetia.global.bundles.babel.view.view.toptab;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.feature.R;

public class BabelTopTabImageButton extends RelativeLayout {

    private SimpleDraweeView selectedImageView;
    private SimpleDraweeView defaultImageView;
    private TextView labelView;

    private String label;
    private int selectedTextColor;
    private int unselectedTextColor;
    private String defaultImageUrl;
    private String selectedImageUrl;
    /**
     * A single flag shared by both image loads. If either load fails, every later setTabSelected
     * shows the label, whatever the other image's state.
     */
    private boolean imageLoadFailed = false;


    public BabelTopTabImageButton(Context context) {
        super(context);
        initViews();
    }

    public BabelTopTabImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.bm, this);
        selectedImageView = (SimpleDraweeView) findViewById(R.id.fj);
        defaultImageView = (SimpleDraweeView) findViewById(R.id.fk);
        labelView = (TextView) findViewById(R.id.im);
    }

    /**
     * Only stored here. The text is applied in setTabSelected, and only when falling back to the
     * label.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setDefaultImage(String url) {
        this.defaultImageUrl = url;
        if (selectedImageView != null) {
            // The default URL is loaded into selectedImageView. setTabSelected reveals this view
            // for the unselected state, so the pairing holds.
            JDImageUtils.displayImage(url, selectedImageView, null, false, new JDSimpleImageLoadingListener() {

                @Override
                public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
                    imageLoadFailed = true;
                }
            }, null);
        }
    }

    public void setSelectedImage(String url) {
        this.selectedImageUrl = url;
        if (defaultImageView != null) {
            // The selected URL is loaded into defaultImageView, which setTabSelected reveals when
            // the tab is selected.
            JDImageUtils.displayImage(url, defaultImageView, null, false, new JDSimpleImageLoadingListener() {

                @Override
                public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
                    imageLoadFailed = true;
                }
            }, null);
        }
    }

    public void setUnselectedTextColor(int color) {
        unselectedTextColor = color;
    }

    public void setTabSelected(boolean selected) {

        if (selectedImageView == null || defaultImageView == null || labelView == null) {
            return;
        }

        // Hiding all three views first means exactly one view is visible after each call.
        selectedImageView.setVisibility(View.GONE);
        defaultImageView.setVisibility(View.GONE);
        labelView.setVisibility(View.GONE);

        String imageUrl = selected ? selectedImageUrl : defaultImageUrl;
        // The label is used when the URL for the current state is empty or when any image load has
        // failed.
        if (TextUtils.isEmpty(imageUrl) || imageLoadFailed) {

            if (selectedImageView == null || defaultImageView == null || labelView == null) {
                return;
            }

            selectedImageView.setVisibility(View.GONE);
            defaultImageView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(label);
            if (selected) {
                labelView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                labelView.setTextColor(selectedTextColor);
            } else {
                labelView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                labelView.setTextColor(unselectedTextColor);
            }
        } else {
            // Shows the view holding the selected image (defaultImageView) when selected, and the
            // one holding the default image otherwise.
            if (selected) {
                defaultImageView.setVisibility(View.VISIBLE);
                selectedImageView.setVisibility(View.GONE);
            } else {
                selectedImageView.setVisibility(View.VISIBLE);
                defaultImageView.setVisibility(View.GONE);
            }
        }

    }

}
