/*
 * A tab button that shows either a downloaded image or a text label with a left icon. bind loads
 * both images without fallback, so results go to the registered callback, which calls
 * updateContent. When images were bound, onCheckedChanged swaps between the stored checked and
 * normal drawables and the matching text colours. applyStyle sets a text-only mode in which check
 * changes only toggle bold.
 */
package com.weltetia.global.bundles.babel.view.view.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CompoundButton;

import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 聚合页TAB按钮
 * */
public class TextImageRadioButton extends AsyncImageRadioButton implements CompoundButton.OnCheckedChangeListener {

	protected static final int textSize = DPIUtil.getWidthByDesignValue720(32);
	protected static final int iconSize = DPIUtil.getWidthByDesignValue720(25);
	protected static final int iconWidth = DPIUtil.dip2px(11.0F);

	private String label;
	private int normalColor;
	private int checkedColor;
	private boolean bold;

	private Paint paint;
	private Drawable icon;

	public TextImageRadioButton(Context context) {
		super(context);
	}

	public void applyStyle(ColorStateList colorStateList, boolean bold) {
		super.hasImages = false;
		this.bold = bold;
		setGravity(Gravity.CENTER);
		setButtonDrawable(android.R.color.transparent);
		setTextColor(colorStateList);
		setIncludeFontPadding(false);
		setSingleLine();
		setOnCheckedChangeListener(this);
	}

	public void bind(String defaultImageUrl, String activeImageUrl, int width, int height, String label, int normalColor, int checkedColor) {
		super.hasImages = true;
		super.imageWidth = width;
		super.imageHeight = height;
		super.fitToBounds = true;

		// Image mode always turns the text bold when the button is checked.
		bold = true;
		this.label = label;
		this.normalColor = normalColor;
		this.checkedColor = checkedColor;

		setGravity(Gravity.CENTER);
		setIncludeFontPadding(false);
		setSingleLine();
		setTextColor(normalColor);
		setButtonDrawable(android.R.color.transparent);
		setBackgroundResource(android.R.color.transparent);
		setOnCheckedChangeListener(this);
		// Normal image first, then active; because fallback is false, each result reaches the
		// callback rather than the state drawable.
		loadImage(defaultImageUrl, false, false);
		loadImage(activeImageUrl, true, false);
	}

	void updateContent(Drawable background, String text, int textColor) {
		// A non-null drawable becomes the whole background and hides the text. Null clears
		// stateDrawable, so onDraw falls back to normal drawing and the label shows in textColor
		// with the stored icon.
		if (background != null) {
			setBackground(background);
			setCompoundDrawables(null, null, null, null);
			setText("");
		} else {
			stateDrawable = null;
			setBackgroundResource(android.R.color.transparent);
			setTextColor(textColor);
			setText(text);
			setCompoundDrawables(icon, null, null, null);
			setCompoundDrawablePadding(0);
		}
	}

	/**
	 * 设置自定义Icon
	 * @param icon ICON
	 * @param mWidth 宽度
	 * @param text 描述文案
	 * */
	public void setIcon(Drawable icon, int mWidth, String text, boolean setCompoundDrawables) {
		if (paint == null) {
			paint = new Paint();
		}
		paint.setTextSize(textSize);
		// Places the icon just left of the centred text: for mWidth 200 and text 100 wide, left is
		// 50 - iconWidth + dip2px(1).
		int textWidth = TextUtils.isEmpty(text) ? 0 : (int) paint.measureText(text);
		int left = mWidth - textWidth >> 1;
		left = left - iconWidth + DPIUtil.dip2px(1.0F);
		int top = 0;
		icon.setBounds(left, top, left + iconWidth, top + DPIUtil.dip2px(15.0F));
		this.icon = icon;

		// When false, the icon is only stored for updateContent to use later.
		if (setCompoundDrawables) {
			setCompoundDrawables(icon, null, null, null);
			setCompoundDrawablePadding(0);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Text-only mode skips this branch, so the colour state list from applyStyle alone drives
		// the text colour.
		if (super.hasImages) {
			Drawable drawable = isChecked ? checkedDrawable : normalDrawable;
			int color = isChecked ? checkedColor : normalColor;
			updateContent(drawable, label, color);
		}

		if (bold) {
			setTypeface(isChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		}
	}
}
