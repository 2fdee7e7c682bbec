/*
 * Fills a new-style pre-sale or booking product card from a ProductEntity, choosing the layout by
 * the exact template id. For "preSaleProduct_2" it shows either price and people text or a step
 * progress view (via PresaleStepProgressHolder), then styles the action button from presaleStatus
 * and realStock. For "bookingProduct_2" it shows the booking price, a people count and a button
 * driven by bookingStatus. Every bind posts an exposure TabEvent on EventBus, applies the card
 * colors from p_waresConfigEntity, and ends with bindClick from BaseProductHolder.
 */
package com.weltetia.global.bundles.babel.product.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.LangUtils;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.holder.BaseProductHolder;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

/**
 * 新预售sku样式(预约)
 */
public class PresaleBookingCardHolder extends BaseProductHolder {

    private ProductImageView productImage;
    private TextView peopleNumView;
    private TextView priceView;
    private TextView actionButton;
    /**
     * Hosts the step progress layout; it is visible only when swPsSt is exactly "Y", and price and
     * people views are hidden then.
     */
    private View stepContainer;
    private View cardContainer;

    public PresaleBookingCardHolder(BaseActivity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    protected String resolveDetailPage(String p_templateId) {
        return p_templateId.equals("bookingProduct_2") ? "Babel_Booking" : "Babel_PreSale";
    }

    @Override
    protected void initViews(View itemView) {
        cardContainer = itemView.findViewById(R.id.fo);
        productImage = (ProductImageView) itemView.findViewById(R.id.bl);
        // titleView is not declared in this class, so it comes from BaseProductHolder.
        titleView = (TextView) super.itemView.findViewById(R.id.al);
        actionButton = (TextView) super.itemView.findViewById(R.id.aj);
        priceView = (TextView) super.itemView.findViewById(R.id.ai);
        peopleNumView = (TextView) super.itemView.findViewById(R.id.ah);
        stepContainer = super.itemView.findViewById(R.id.ak);
        // The step container's child R.id.gq is set to full width and 10dp high, converted to
        // pixels by DPIUtil.dip2px, every time views are initialised.
        LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(10.0f));
        stepContainer.findViewById(R.id.gq).setLayoutParams(linearLp);
    }

    public void bindProduct(@NonNull ProductEntity entity) {
        // The exposure event is posted on every bind, so a recycled view that is bound again posts
        // it again.
        EventBus.getDefault().post(new TabEvent("send_expo_srv", entity.p_babelId, entity.expoSrv));
        super.itemView.setVisibility(View.VISIBLE);
        //图片
        if (productImage != null){
            // p_waresConfigEntity is dereferenced without a check, so it must be non-null for
            // every bound entity.
            final WaresConfigEntity config = entity.p_waresConfigEntity;
            // Only the exact lower-case "#ffffff" matches; "#FFFFFF" takes the else branch.
            if (config.colorDetailConfig != WaresConfigEntity.SHOW_COLOR_CONFIG_NO && "#ffffff".equals(config.cardColor)) {
                productImage.setBackgroundDrawable(null);
            } else {
                productImage.setBackgroundColor(Color.WHITE);
            }
            productImage.loadImage(entity.pictureUrl);
            // A pre-sale that is about to start gets the fixed R.string.az label instead of the
            // entity's subscript label.
            if (entity.isPreSaleGoingStart()) {
                productImage.setLabelText(activity.getString(R.string.az));
            } else {
                productImage.setLabel(entity.getSubscript(), entity.copyWriting, entity.copyWritingDown, entity.getSubscriptUrl());
            }
        }
        // All three badge flags are reset on every bind, so a sold-out badge set further down does
        // not stay on a recycled card.
        productImage.setBadgeIcon(false,false,false);

        //标题
        titleView.setText(entity.getName());

        // Only the two exact template ids are handled. Any other id leaves price, people, step and
        // button views as the previous bind left them.
        if ("preSaleProduct_2".equals(entity.p_templateAndStyleId)) {//预售步骤
            //判断是否有步骤
            if(TextUtils.isEmpty(entity.swPsSt) || !entity.swPsSt.equals("Y") ){
                updateVisibility(true, false);
                //价格
                PresaleUtils.setPresaleLabel(priceView, entity, entity.getpPrice(), activity);
                //人数
                peopleNumView.setText(PresaleUtils.getPresaleText(activity, entity));
            } else {//在进度条中显示
                updateVisibility(false, true);
                // A new PresaleStepProgressHolder wraps stepContainer on each bind. bindSteps can
                // write 0 into entity.psStep.psStPo.
                new PresaleStepProgressHolder(stepContainer).bindSteps(entity);
            }

            //预售中按钮
            if ("0".equals(entity.presaleStatus)) {
                actionButton.setBackgroundResource(R.drawable.g);
                actionButton.setTextColor(0xff666666);
                actionButton.setText(activity.getString(R.string.av));
            } else if ("Y".equals(entity.realStock)) {
                // With stock, a presaleStatus other than "1" or "2" still gets the button colors
                // but keeps the previous text.
                if ("1".equals(entity.presaleStatus)) {
                    // The deposit text needs both advanceDeposit == ADVANCE_DEPOSIT_YES and a
                    // non-empty bookingPriceInfo.
                    if (entity.p_waresConfigEntity.advanceDeposit == WaresConfigEntity.ADVANCE_DEPOSIT_YES && !TextUtils.isEmpty(entity.bookingPriceInfo)) {
                        actionButton.setText(entity.bookingPriceInfo);
                    }else{
                        actionButton.setText(activity.getString(R.string.b2));
                    }
                } else if ("2".equals(entity.presaleStatus)) {
                    actionButton.setText(activity.getString(R.string.b7));
                }
                // 0xfff02b2b is the fallback color, with full alpha.
                actionButton.setBackgroundColor(BabelStyles.parseColorOrDefault( entity.p_waresConfigEntity.buttonBackgroundColor,0xfff02b2b));
                actionButton.setTextColor(Color.WHITE);
            } else if ("N".equals(entity.realStock)) {
                productImage.setBadgeIcon(false,false,true);
                actionButton.setBackgroundColor(activity.getResources().getColor(R.color.h));
                actionButton.setTextColor(Color.WHITE);
                actionButton.setText(activity.getString(R.string.bc));
            }
        } else if ("bookingProduct_2".equals(entity.p_templateAndStyleId)) {//预约
            updateVisibility(true, false);
            // The booking price is formatted into R.string.bb.
            priceView.setText(activity.getString(R.string.bb, entity.getpPrice()));
            // bookingStatus "1" uses the grey drawable with 0xff666666 text and clears the people
            // count.
            if("1".equals(entity.bookingStatus)) {
                actionButton.setBackgroundResource(R.drawable.g);
                actionButton.setTextColor(0xff666666);
                actionButton.setText(activity.getString(R.string.au));
                peopleNumView.setText("");
            } else {
                // The count is parsed with 0 as the fallback. For example, "7" gives 7 < 10, which
                // shows R.string.ax with no number. "25" shows R.string.ay formatted with "25".
                // Null or non-numeric input gives 0, so it also shows ax.
                peopleNumView.setText(LangUtils.tryParseInteger(entity.bookingPeopleNum, 0) < 10 ?
                        activity.getString(R.string.ax) : activity.getString(R.string.ay, entity.bookingPeopleNum));
                // An unmatched bookingStatus leaves the button with empty text but still red.
                String actionText = "";
                if ("2".equals(entity.bookingStatus)) {
                    actionText = activity.getString(R.string.b1);
                } else if ("3".equals(entity.bookingStatus)) {
                    actionText = activity.getString(R.string.aw);
                } else if ("4".equals(entity.bookingStatus)) {
                    actionText = activity.getString(R.string.b7);
                    // Status "4" clears the people text that was just set above.
                    peopleNumView.setText("");
                }
                actionButton.setText(actionText);
                actionButton.setBackgroundColor(BabelStyles.parseColorOrDefault( entity.p_waresConfigEntity.buttonBackgroundColor,0xfff02b2b));
                actionButton.setTextColor(Color.WHITE);
            }
        }

        //整体配色
        final WaresConfigEntity config = entity.p_waresConfigEntity;
        cardContainer.setBackgroundColor(BabelStyles.parseColorOrDefault(config.cardColor,Color.WHITE));
        titleView.setTextColor(BabelStyles.parseColorOrDefault(config.titleColor,0xff2e2d2d));
        priceView.setTextColor(BabelStyles.parseColorOrDefault(config.mainPriceColor,0xfff0250f));
        peopleNumView.setTextColor(BabelStyles.parseColorOrDefault(config.peopleNumColor,0xff999999));
        bindClick(entity);
    }

    /**
     * Price and people count always toggle together. Both callers pass opposite flags, so exactly
     * one of the price area and the step container is visible.
     */
    private void updateVisibility(boolean priceVisible, boolean progressVisible) {
        priceView.setVisibility(priceVisible ? View.VISIBLE : View.GONE);
        peopleNumView.setVisibility(priceVisible ? View.VISIBLE : View.GONE);
        stepContainer.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }
}
