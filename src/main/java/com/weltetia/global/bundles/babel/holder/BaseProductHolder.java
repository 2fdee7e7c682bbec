/*
 * Base class for product-card ViewHolders. The constructor stores the activity and then calls the
 * subclass's initViews, which assigns whichever shared view fields that layout has; the others
 * stay null. Each bind helper takes a ProductEntity, returns early when the entity or its target
 * view is missing, and sets the view's visibility and text from the entity's flags.
 * resolveDetailPage turns the entity's template/style id into the page id that bindClick hands to
 * ProductClickListener.
 */
package com.weltetia.global.bundles.babel.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.click.ProductClickListener;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.view.view.BabelDiscountView;
import com.weltetia.global.bundles.babel.view.view.BabelInstallmentView;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;

/**
 * 商品列表holder基类
 *
 */
public abstract class BaseProductHolder extends RecyclerView.ViewHolder {
	protected BaseActivity activity;
	protected TextView titleView;
	TextView mainPriceView;
	// 辅助价钱
	TextView pcpPriceView;
	TextView assistPriceView;
	// 商品图片
	SimpleDraweeView pictureView;
	TextView strikePriceView;
	BabelDiscountView discountView;
	BabelInstallmentView installmentView;

	public BaseProductHolder(BaseActivity activity, View itemView) {
		super(itemView);
		this.activity = activity;
		// initViews runs inside this constructor, before a subclass's own field initializers; a
		// subclass field given an explicit initializer would overwrite whatever initViews assigned
		// to it.
		initViews(itemView);
	}

	protected abstract String resolveDetailPage(String id);

	protected abstract void initViews(View view);

	/**
	 * 绑定折扣信息
	 */
	void bindDiscount(ProductEntity p_data) {
		if (p_data == null || discountView == null) {
			return;
		}
		// GONE rather than INVISIBLE, so the discount slot takes no layout space when showDiscount
		// is false.
		if (p_data.showDiscount()) {
			discountView.setVisibility(View.VISIBLE);
			discountView.bind(p_data);
		} else {
			discountView.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定商品图片
	 *
	 */
	public void bindPicture(ProductEntity data, ProductImageView imageView, boolean showStockIcon) {
		if (data == null) {
			return;
		}
		if (imageView == null) {
			return;
		}
		// p_waresConfigEntity is read without a null check, so callers must supply an entity that
		// has one.
		WaresConfigEntity waresConfig = data.p_waresConfigEntity;
		// The background is cleared only when colorDetailConfig is not SHOW_COLOR_CONFIG_NO and the
		// card color is exactly lowercase "#ffffff". Every other case gets a white background.
		if((waresConfig.colorDetailConfig != WaresConfigEntity.SHOW_COLOR_CONFIG_NO) && "#ffffff".equals(waresConfig.cardColor)) {
			imageView.setBackgroundDrawable(null);
		} else {
			imageView.setBackgroundColor(Color.WHITE);
		}

		imageView.loadImage(data.pictureUrl);
		imageView.setLabel(data.getSubscript(), data.copyWriting, data.copyWritingDown, data.getSubscriptUrl());
		// When showStockIcon is false the badge is not touched here, so the caller sets it
		// elsewhere, as RushProductHolder.bindCart does from p_status.
		if (showStockIcon) {
			imageView.setBadgeIcon("N".equals(data.realStock), "N".equals(data.areaStk), false);
		}
	}

	/**
	 * 绑定商品点击事件
	 */
	public void bindClick(ProductEntity data) {
		// data is dereferenced with no null check; the page id passed to the listener comes from
		// the subclass's resolveDetailPage.
		itemView.setOnClickListener(new ProductClickListener(activity, resolveDetailPage(data.p_templateAndStyleId), data));
	}

	/**
	 * 绑定商品名称
	 */
	void bindName(ProductEntity data, TextView view) {
		if (data == null) {
			return;
		}
		if (view == null) {
			return;
		}
		view.setText(data.getName());
	}

	/**
	 * 绑定商品价钱
	 */
	void bindPrice(ProductEntity data, TextView view) {
		if (data == null) {
			return;
		}
		if (view == null) {
			return;
		}
		// TextUtils.isEmpty is true for both null and "", and either one hides the view with GONE;
		// otherwise the price is formatted through the R.string.bb template.
		if (!TextUtils.isEmpty(data.getpPrice())) {
			view.setVisibility(View.VISIBLE);
			view.setText(itemView.getContext().getString(R.string.bb, data.getpPrice()));
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * 绑定真实价钱
	 *
	 */
	void bindPcpPrice(ProductEntity data) {
		if (data == null) {
			return;
		}
		if (pcpPriceView == null) {
			return;
		}
		// Uses the same R.string.bb template as bindPrice, but showPcpPrice decides visibility
		// instead of an empty-price check.
		if (data.showPcpPrice()) {
			pcpPriceView.setVisibility(View.VISIBLE);
			pcpPriceView.setText(activity.getString(R.string.bb, data.getPcpPrice()));
		} else {
			pcpPriceView.setVisibility(View.GONE);
		}
	}
}
