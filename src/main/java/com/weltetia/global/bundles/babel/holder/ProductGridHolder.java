/*
 * Product grid card that looks up all its views once in the constructor and offers separate bind
 * methods for picture, price, original price, sold percentage, cart button, installment badge,
 * colors and click. Most of these take a miaoshaStatus: values -1 and 0 share one branch, 1 takes
 * another, and other values leave the affected views as a recycled holder last had them. Colors
 * come from the entity's WaresConfigEntity through BabelStyles.parseColorOrDefault, each with its
 * own fallback. A click runs the entity's jump and then records tracking events.
 */
package com.weltetia.global.bundles.babel.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.jump.JumpUtil;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.view.view.BabelInstallmentView;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;
import com.weltetia.global.bundles.babel.view.view.countdown.OrangeProgressDrawable;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * 商品网格holder
 */
public class ProductGridHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View rootView;
    private ProductImageView pictureView;
    private TextView priceView;
    private TextView extraPriceView;
    private TextView pcpPriceView;
    private TextView strikePriceView;
    private Button cartButton;
    private TextView saledPercentView;
    private BabelInstallmentView installmentView;

    public ProductGridHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        rootView = itemView.findViewById(R.id.fo);
        pictureView = itemView.findViewById(R.id.bj);
        priceView = itemView.findViewById(R.id.hd);
        // The 4097 argument is passed through unchanged to FontsUtil.
        FontsUtil.changeTextFont(priceView, 4097);
        extraPriceView = itemView.findViewById(R.id.he);
        pcpPriceView = itemView.findViewById(R.id.hf);
        // Paint.setFlags replaces all existing flags, leaving exactly anti-aliasing and
        // strike-through, so this price is always drawn crossed out.
        pcpPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        strikePriceView = itemView.findViewById(R.id.hg);
        // Same flag set as pcpPriceView; bindPcpPrice shows and hides the two views together.
        strikePriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        cartButton = itemView.findViewById(R.id.d2);
        saledPercentView = itemView.findViewById(R.id.hq);
        installmentView = itemView.findViewById(R.id.hp);
    }

    /**
     * 更新加车按钮的可点击状态
     *
     * @param data 商品实体
     * @param miaoshaStatus 秒杀状态
     */
    public void updateCartClickable(ProductEntity data, int miaoshaStatus) {
        // Null data leaves the button as it is.
        if (data == null) {
            return;
        }
        // Acts only while the button is still clickable, so this method can only turn clickability
        // off; bindCart is the place that sets it back to true.
        if (cartButton == null || !cartButton.isClickable()) {
            return;
        }
        if ("N".equals(data.canSell)) {
            return;
        }
        // canSell is never "N" at this point, so only areaStk decides. Example: status 0 with
        // areaStk "N" makes buying true and leaves the button alone; status 0 with any other
        // areaStk, or status 1, makes it unclickable.
        boolean buying = (miaoshaStatus == -1 || miaoshaStatus == 0)
                && ("N".equals(data.canSell) || "N".equals(data.areaStk));
        if (!buying) {
            cartButton.setClickable(false);
        }
    }

    /**
     * 绑定商品图片
     *
     * @param data            商品数据实体
     * @param miaoshaStatus   秒杀状态
     */
    public void bindPicture(ProductEntity data, int miaoshaStatus) {
        // data and p_waresConfigEntity must be non-null. The background rule matches
        // BaseProductHolder.bindPicture: cleared only for a colorDetailConfig other than
        // SHOW_COLOR_CONFIG_NO with "#ffffff".
        WaresConfigEntity waresConfig = data.p_waresConfigEntity;
        if((waresConfig.colorDetailConfig != WaresConfigEntity.SHOW_COLOR_CONFIG_NO) && "#ffffff".equals(waresConfig.cardColor)) {
            pictureView.setBackgroundDrawable(null);
        } else {
            pictureView.setBackgroundColor(Color.WHITE);
        }
        pictureView.loadImage(data.pictureUrl);
        pictureView.setLabel(data.getSubscript(), data.copyWriting, data.copyWritingDown, data.getSubscriptUrl());
        // Any status other than -1, 0 or 1 skips both cases, and the badge keeps the state from
        // the product this recycled holder last showed.
        switch (miaoshaStatus) {
            case -1:
            case 0:
                // The first badge flag is always false here; the second follows areaStk and the
                // third follows canSell.
                pictureView.setBadgeIcon(false, "N".equals(data.areaStk), "N".equals(data.canSell));
                break;
            case 1:
                pictureView.setBadgeIcon(false, false, false);
                break;
        }
    }

    /**
     * 绑定商品的分期样式
     *
     * @param data 商品实体
     */
    public void bindInstallment(ProductEntity data) {
        if(installmentView != null) {
            // INVISIBLE rather than GONE, so the installment slot keeps its layout space. data
            // must be non-null here.
            if(data.supportInstallment()) {
                installmentView.setVisibility(View.VISIBLE);
            } else {
                installmentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 绑定商品外链数据的跳转
     * @param data 商品实体
     */
    public void bindClick(final ProductEntity data) {
        // The listener captures data; its null and jump checks run at click time, not at bind
        // time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null || data.jump == null) {
                    return;
                }
                JumpUtil.execJump(context, data.jump, 6);

                // 跳转埋点
                Context context = ProductGridHolder.this.context;
                // The page id defaults to the entrance page and switches to the details page only
                // when the jump destination is exactly "skudetail".
                String pageId = "Babel_RushEntrance";
                if ("skudetail".equals(data.jump.des)) {
                    pageId = "Babel_RushDetails";
                }
                // The srv, activity id and page id sent with the event all come from the clicked
                // entity.
                TrackUtil2.trackClickEvent(context, pageId, data.srv, data.p_activityId, data.p_pageId);

                TrackUtil2.trackProductClick(ProductGridHolder.this.context, data);

                // The ad click URL is reported only when the entity carries extInfo.
                if(data.extInfo != null) {
                    TrackUtil2.trackUrl(data.extInfo.adSkuClickVal);
                }
            }
        });
    }

    /**
     * 绑定真实价格
     *
     * @param data 商品数据实体
     */
    public void bindPcpPrice(ProductEntity data, int miaoshaStatus) {
        if (pcpPriceView == null || pictureView == null) {
            return;
        }
        // data is not null-checked. When pcp is shown, both crossed-out price views become visible
        // and only the discount badge depends on needHideUnstartedPrice for this status.
        if (data.showPcpPrice()) {
            pcpPriceView.setVisibility(View.VISIBLE);
            strikePriceView.setVisibility(View.VISIBLE);
            pcpPriceView.setText(data.getPcpPrice());
            if (!data.needHideUnstartedPrice(miaoshaStatus)) {
                // Writes into the entity's WaresConfigEntity before pictureView.bindDiscount reads
                // it; the value stays 1 on that object after this call.
                data.p_waresConfigEntity.showDiscountPercent = 1;
                pictureView.bindDiscount(data);
            } else {
                pictureView.setDiscountVisible(false);
            }
        } else {
            // INVISIBLE keeps both price views' space in the cell; the discount on the image is
            // hidden as well.
            pcpPriceView.setVisibility(View.INVISIBLE);
            strikePriceView.setVisibility(View.INVISIBLE);
            pictureView.setDiscountVisible(false);
        }
    }

    /**
     * 绑定商品已经卖出的百分比
     *
     * @param data 商品数据实体
     */
    public void bindSaledPercent(ProductEntity data) {
        // The config is needed below for cardColor, which tints the progress background.
        if (data.p_waresConfigEntity == null) {
            return;
        }
        if (saledPercentView == null) {
            return;
        }
        float rate = 0;
        try {
            // A null or non-numeric saledPercent makes Float.valueOf throw; the exception is
            // swallowed and rate stays 0, which hides the view. Example: "45.5" is shown, while
            // "0", "120" or "abc" are hidden.
            rate = Float.valueOf(data.saledPercent);
        } catch (Exception ignore) {
        }
        if (rate > 0 && rate <= 100) {
            saledPercentView.setVisibility(View.VISIBLE);
            // The label shows the original string through the R.string.al format; only the
            // drawable uses the parsed rate, tinted with the card color or opaque white.
            saledPercentView.setText(String.format(context.getString(R.string.al), data.saledPercent));
            saledPercentView.setBackgroundDrawable(new OrangeProgressDrawable(rate, BabelStyles.parseColorOrDefault(data.p_waresConfigEntity.cardColor, 0xffffffff)));
        } else {
            // Clearing the drawable stops a recycled view from keeping the previous product's
            // progress bar.
            saledPercentView.setBackgroundDrawable(null);
            saledPercentView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定加车按钮
     *
     * @param data 商品数据实体
     * @param miaoshaStatus 秒杀状态
     */
    public void bindCart(ProductEntity data, int miaoshaStatus) {
        if (cartButton == null) {
            return;
        }
        // Visibility and alpha are reset first because a recycled button may have been hidden or
        // dimmed by an earlier bind. Text, clickable and enabled are set only in the switch, so
        // other statuses keep their previous values.
        cartButton.setVisibility(View.VISIBLE);
        cartButton.setAlpha(1f);
        // hideCart为1时隐藏购物车按钮
        if (data.hideCart == 1) {
            cartButton.setVisibility(View.GONE);
        }
        switch (miaoshaStatus) {
            case -1:
            case 0:
                // canSell is checked before areaStk, so when both are "N" the R.string.bc text and
                // disabled state win.
                if("N".equals(data.canSell)) {
                    cartButton.setText(context.getResources().getString(R.string.bc));
                    cartButton.setClickable(false);
                    cartButton.setEnabled(false);
                    cartButton.setAlpha(0.3f);
                } else if("N".equals(data.areaStk)) {
                    cartButton.setText(context.getResources().getString(R.string.b7));
                    cartButton.setClickable(false);
                    cartButton.setEnabled(false);
                    cartButton.setAlpha(0.3f);
                } else {
                    cartButton.setText(context.getResources().getString(R.string.b7));
                    cartButton.setClickable(true);
                    cartButton.setEnabled(true);
                }
                break;
            case 1:
                // Status 1 always gives a disabled, dimmed button, whatever the stock flags are.
                cartButton.setText(context.getResources().getString(R.string.b8));
                cartButton.setClickable(false);
                cartButton.setEnabled(false);
                cartButton.setAlpha(0.3f);
                break;
        }
    }

    /**
     * Visibility depends on getpPrice, but the text shown comes from handleMiaoShaPPrice for the
     * given status; data must be non-null.
     */
    public void bindPrice(ProductEntity data, int miaoshaStatus) {
        if (priceView == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getpPrice())) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(data.handleMiaoShaPPrice(miaoshaStatus));
        } else {
            priceView.setVisibility(View.GONE);
        }
    }

    /**
     * A missing config returns before any color is set, so a recycled view keeps the previous
     * colors. The main and extra prices share mainPriceColor, and both crossed-out prices share
     * assistPriceColor; the card falls back to opaque white.
     */
    public void bindColors(ProductEntity data) {
        if (data.p_waresConfigEntity == null) {
            return;
        }
        WaresConfigEntity waresConfig = data.p_waresConfigEntity;
        rootView.setBackgroundColor(BabelStyles.parseColorOrDefault(waresConfig.cardColor, 0xffffffff));
        priceView.setTextColor(BabelStyles.parseColorOrDefault(waresConfig.mainPriceColor, 0xfff0250f));
        extraPriceView.setTextColor(BabelStyles.parseColorOrDefault(waresConfig.mainPriceColor, 0xfff0250f));
        pcpPriceView.setTextColor(BabelStyles.parseColorOrDefault(waresConfig.assistPriceColor, 0xff848484));
        strikePriceView.setTextColor(BabelStyles.parseColorOrDefault(waresConfig.assistPriceColor, 0xff848484));
    }
}
