/*
 * Product card built on BaseProductHolder. initViews fills the base fields and this class's own
 * views, and bindEntity binds a whole ProductEntity in one pass: image, name, installment, prices,
 * discount, sold percentage, clock, cart button, colors and click. p_status chooses the image
 * badge, the clock and the button's role. With status 1 and the alarm switch on, the button
 * becomes a reminder toggle handled by RemindClickListener; in the other handled cases it opens
 * the detail page through ProductClickListener.
 */
package com.weltetia.global.bundles.babel.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.click.ProductClickListener;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;
import com.weltetia.global.bundles.babel.view.view.countdown.RedProgressDrawable;

import de.greenrobot.event.EventBus;

public class RushProductHolder extends BaseProductHolder {
	// 商品图
	private ProductImageView productImage;
	// 抢购价
	private TextView mainPriceView2;
	// 加入购物车按钮
	private Button cartButton;
	// 已抢百分比
	private TextView saledPercentView;
	// 倒计时时钟
	private TextView clockView;
	/**
	 * Parsed from cardColor on every bind (opaque white fallback) and reused as the progress bar
	 * theme and the item background.
	 */
	private int cardBackColor;
	// The product last bound, so a late reminder answer redraws only the card still showing it.
	ProductEntity boundEntity;

	public RushProductHolder(BaseActivity activity, View itemView) {
		super(activity, itemView);
	}

	@Override
	protected void initViews(View itemView) {
		// The base pictureView field is not assigned; the image goes into productImage, which
		// bindEntity passes to bindPicture.
		productImage = itemView.findViewById(R.id.bj);
		titleView = itemView.findViewById(R.id.hc);
		mainPriceView2 = itemView.findViewById(R.id.hd);
		pcpPriceView = itemView.findViewById(R.id.hf);
		if (pcpPriceView != null) {
			pcpPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
		}

		cartButton =  itemView.findViewById(R.id.d2);
		discountView = itemView.findViewById(R.id.fz);
		saledPercentView = itemView.findViewById(R.id.hq);
		clockView =  itemView.findViewById(R.id.ho);
		installmentView = itemView.findViewById(R.id.hp);
	}

	public void bindEntity(@NonNull final ProductEntity data) {
		boundEntity = data;
		// An exposure event is posted on every bind, so rebinding a recycled card posts it again.
		// The next line reads p_waresConfigEntity without a null check.
		EventBus.getDefault().post(new TabEvent("send_expo_srv", data.p_babelId, data.expoSrv));
		// 卡片背景色
		cardBackColor = BabelStyles.parseColorOrDefault(data.p_waresConfigEntity.cardColor, 0xffffffff);

		// showStockIcon is false because bindCart sets the badge from p_status.
		bindPicture(data, productImage, false);

		bindName(data, titleView);

		if (installmentView != null) {
			if (data.supportInstallment()) {
				installmentView.setVisibility(View.VISIBLE);
			} else {
				installmentView.setVisibility(View.INVISIBLE);
			}
		}

		if (mainPriceView2 != null) {
			if (!TextUtils.isEmpty(data.getpPrice())) {
				mainPriceView2.setVisibility(View.VISIBLE);
				// Visibility depends on getpPrice, but the text is handleMiaoShaPPrice for the
				// current p_status, formatted through R.string.bb.
				mainPriceView2.setText(itemView.getContext().getString(R.string.bb, data.handleMiaoShaPPrice(data.p_status)));
			} else {
				mainPriceView2.setVisibility(View.GONE);
			}
		}
		//有真实价格时显示；折扣仅在价格无需隐藏且介于0~100之间时显示
		if (pcpPriceView != null && discountView != null) {
			if (data.showPcpPrice()) {
				pcpPriceView.setVisibility(View.VISIBLE);
				pcpPriceView.setText(activity.getString(R.string.bb, data.getPcpPrice()));
				if (!data.needHideUnstartedPrice(data.p_status)) {
					// Both bounds are exclusive. Example: a discount of 30 is shown, while 0 or
					// 100 hides the badge.
					if (data.discount > 0 && data.discount < 100) {
						discountView.setVisibility(View.VISIBLE);
						discountView.bind(data);
					} else {
						discountView.setVisibility(View.GONE);
					}
				} else {
					discountView.setVisibility(View.GONE);
				}
			} else {
				// INVISIBLE keeps the price's space, while the discount collapses with GONE.
				pcpPriceView.setVisibility(View.INVISIBLE);
				discountView.setVisibility(View.GONE);
			}
		}

		int themeColor = cardBackColor;

		// 已抢百分比
		if (saledPercentView != null) {
			float rate = 0;
			try {
				rate = Float.valueOf(data.saledPercent);
			} catch (Exception ignore) {
			}
			// Same parsing as the grid card: a failed parse leaves 0 and hides the view. Example:
			// "80" shows a red progress bar over the card color.
			if (rate > 0 && rate <= 100) {
				saledPercentView.setVisibility(View.VISIBLE);
				saledPercentView.setText(String.format(activity.getString(R.string.al), data.saledPercent));
				saledPercentView.setBackgroundDrawable(new RedProgressDrawable(rate, themeColor));
			} else {
				saledPercentView.setBackgroundDrawable(null);
				saledPercentView.setVisibility(View.INVISIBLE);
			}
		}

		if (clockView != null) {
			// The clock is shown only for status 1 and only when there is text to show.
			if (data.p_status == 1 && !TextUtils.isEmpty(data.showClockTxt)) {
				clockView.setText(data.showClockTxt);
				clockView.setVisibility(View.VISIBLE);
			} else {
				clockView.setVisibility(View.GONE);
			}
		}

		//底部加车区域
		bindCart(data);

		// Colors are applied after the field binds. titleView, mainPriceView2 and pcpPriceView are
		// used here without null checks, so the layout must provide them.
		itemView.setBackgroundColor(cardBackColor);
		// 标题
		titleView.setTextColor(BabelStyles.parseColorOrDefault(data.p_waresConfigEntity.titleColor, 0xff2e2d2d));
		// 主价钱
		mainPriceView2.setTextColor(BabelStyles.parseColorOrDefault(data.p_waresConfigEntity.mainPriceColor, 0xfff0250f));
		// 辅价钱
		pcpPriceView.setTextColor(BabelStyles.parseColorOrDefault(data.p_waresConfigEntity.assistPriceColor, 0xff848484));

		// The whole-card click is set last and uses the base ProductClickListener path.
		bindClick(data);
	}

	/**
	 * 绑定底部的购物车
	 */
	final void bindCart(ProductEntity data) {
		// Also called by RemindResponseListener after a reminder reply, which is why it rebinds
		// the badge, text, style and listener from the entity alone.
		if (data == null) {
			return;
		}
		if (cartButton == null) {
			return;
		}
		cartButton.setVisibility(View.VISIBLE);
		// hideCart为1时隐藏购物车按钮
		if (data.hideCart == 1) {
			cartButton.setVisibility(View.GONE);
		}
		// 按商品抢购状态p_status设置按钮
		switch (data.p_status) {
			// For -1 and 0 the badge follows areaStk and canSell; canSell is checked before
			// areaStk, so R.string.bc wins when both are "N".
			case -1:
			case 0:
				productImage.setBadgeIcon(false, "N".equals(data.areaStk), "N".equals(data.canSell));
				cartButton.setTextColor(Color.WHITE);
				if("N".equals(data.canSell)) {
					cartButton.setText(activity.getResources().getString(R.string.bc));
					cartButton.setBackgroundResource(R.drawable.o);
					cartButton.setClickable(false);
				} else if("N".equals(data.areaStk)) {
					cartButton.setText(activity.getResources().getString(R.string.b7));
					cartButton.setBackgroundResource(R.drawable.p);
					cartButton.setClickable(false);
				} else {
					cartButton.setText(activity.getResources().getString(R.string.b7));
					cartButton.setBackgroundResource(R.drawable.p);
					cartButton.setClickable(true);
				}
				cartButton.setOnClickListener(new ProductClickListener(activity, resolveDetailPage(data.p_templateAndStyleId), data));
				break;
			case 1:
				productImage.setBadgeIcon(false, false,false);
				WaresConfigEntity config = data.p_waresConfigEntity;
				if (config!= null && config.isAlarmSwitchOn()) {
					//显示闹钟
					if (data.isRemind()) {
						cartButton.setText(activity.getResources().getString(R.string.b5));
						cartButton.setBackgroundResource(R.drawable.q);
						cartButton.setTextColor(Color.parseColor("#e2231a"));
					} else {
						cartButton.setText(activity.getResources().getString(R.string.b6));
						cartButton.setBackgroundResource(R.drawable.p);
						cartButton.setTextColor(Color.WHITE);
					}
					cartButton.setClickable(true);
					cartButton.setOnClickListener(new RemindClickListener(this, data));
				} else {
					//不显示闹钟
					cartButton.setText(activity.getResources().getString(R.string.b8));
					cartButton.setBackgroundResource(R.drawable.q);
					cartButton.setTextColor(Color.parseColor("#e2231a"));
					cartButton.setClickable(true);
					cartButton.setOnClickListener(new ProductClickListener(activity, resolveDetailPage(data.p_templateAndStyleId), data));
				}
				break;
			//其他状态，按钮不可点击
			default:
				cartButton.setClickable(false);
				cartButton.setOnClickListener(null);
				break;
		}
	}

	@Override
	protected String resolveDetailPage(String id) {
		String pageId = "";
		if ("shangpin_miaosha_11".equals(id) || "shangpin_miaosha_10".equals(id)) {
			pageId = "Babel_RushDetails";
		}
		return pageId;
	}
}
