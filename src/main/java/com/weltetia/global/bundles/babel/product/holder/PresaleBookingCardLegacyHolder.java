/*
 * Binds older-style pre-sale ("preSaleProduct_1") and booking ("bookingProduct_1") product cards
 * as a standalone RecyclerView.ViewHolder. It resolves its views once in the constructor. bindData
 * posts an exposure TabEvent, fills the image, label and title, then runs one branch per template
 * for the price text, the people or subtitle text, the action button state and the colors. It
 * finishes by attaching a ProductClickListener whose detail page type depends on the template id.
 */
package com.weltetia.global.bundles.babel.product.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.LangUtils;
import com.weltetia.global.bundles.babel.click.ProductClickListener;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;

import de.greenrobot.event.EventBus;

/**
 * 预售(旧sku)、预约(旧sku)
 */
public class PresaleBookingCardLegacyHolder extends RecyclerView.ViewHolder {

    /**
     * Used for string and resource lookups and passed to the click listener.
     */
    private BaseActivity activity;
    private ProductImageView productImage;
    private TextView titleView;
    private TextView priceView;
    private TextView peopleNumView;
    private TextView subtitleView;
    private TextView actionButton;
    private View cardView;

    public PresaleBookingCardLegacyHolder(BaseActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        cardView = itemView.findViewById(R.id.fo);
        productImage = (ProductImageView) itemView.findViewById(R.id.bl);
        titleView = itemView.findViewById(R.id.a1);
        priceView = itemView.findViewById(R.id.a3);
        peopleNumView = itemView.findViewById(R.id.a2);
        subtitleView = itemView.findViewById(R.id.z);
        actionButton = itemView.findViewById(R.id.a0);
    }

    public void bindData(final ProductEntity dataEntity) {
        // A null entity returns before anything is touched, so the card keeps its previous content
        // and click listener.
        if (dataEntity == null) return;
        EventBus.getDefault().post(new TabEvent("send_expo_srv", dataEntity.p_babelId, dataEntity.expoSrv));
        //默认图
        final WaresConfigEntity config = dataEntity.p_waresConfigEntity;
        // Only the exact lower-case "#ffffff" matches.
        if (config.colorDetailConfig != WaresConfigEntity.SHOW_COLOR_CONFIG_NO && "#ffffff".equals(config.cardColor)) {
            productImage.setBackgroundDrawable(null);
        } else {
            productImage.setBackgroundColor(Color.WHITE);
        }
        productImage.loadImage(dataEntity.pictureUrl);
        titleView.setText(dataEntity.getName());
        if (dataEntity.isPreSaleGoingStart()) {
            productImage.setLabelText(activity.getString(R.string.az));
        } else {
            productImage.setLabel(dataEntity.getSubscript(), dataEntity.copyWriting, dataEntity.copyWritingDown, dataEntity.getSubscriptUrl());
        }
        // The badge is reset on every bind; only the out-of-stock pre-sale path turns the third
        // flag on.
        productImage.setBadgeIcon(false,false,false);

        // If neither template id matches, only the image, title and label are updated. Colors,
        // texts and button keep their earlier state.
        if ("preSaleProduct_1".equals(dataEntity.p_templateAndStyleId)) {//预售
            PresaleUtils.setPresaleLabel(priceView, dataEntity, dataEntity.getpPrice(), activity);
            subtitleView.setText(PresaleUtils.getPresaleText(activity, dataEntity));

            // presaleStatus "0" is checked before stock. A realStock other than "Y" or "N" leaves
            // the button untouched.
            if ("0".equals(dataEntity.presaleStatus)) {
                actionButton.setBackgroundResource(R.drawable.g);
                actionButton.setTextColor(0xff666666);
                actionButton.setText(activity.getString(R.string.av));
            } else if ("Y".equals(dataEntity.realStock)) {
                // With stock, the button colors are set before the text. A presaleStatus other
                // than "1" or "2" keeps the previous text.
                actionButton.setBackgroundColor(BabelStyles.parseColorOrDefault( dataEntity.p_waresConfigEntity.buttonBackgroundColor,0xfff02b2b));
                actionButton.setTextColor(Color.WHITE);
                if ("1".equals(dataEntity.presaleStatus)) {
                    if(dataEntity.p_waresConfigEntity.advanceDeposit == WaresConfigEntity.ADVANCE_DEPOSIT_YES && !TextUtils.isEmpty(dataEntity.bookingPriceInfo)){
                        actionButton.setText(dataEntity.bookingPriceInfo);//开启了定金展示特殊文案
                    }else{
                        actionButton.setText(activity.getString(R.string.b2));
                    }
                } else if ("2".equals(dataEntity.presaleStatus)) {
                    actionButton.setText(activity.getString(R.string.b7));
                }
            } else if ("N".equals(dataEntity.realStock)) {
                productImage.setBadgeIcon(false,false,true);
                actionButton.setBackgroundColor(activity.getResources().getColor(R.color.h));
                actionButton.setTextColor(Color.WHITE);
                actionButton.setText(activity.getString(R.string.bc));
            }

            cardView.setBackgroundColor(BabelStyles.parseColorOrDefault(config.cardColor,Color.WHITE));
            titleView.setTextColor(BabelStyles.parseColorOrDefault(config.titleColor,0xff2e2d2d));
            priceView.setTextColor(BabelStyles.parseColorOrDefault(config.mainPriceColor,0xfff0250f));
            // In this branch the people count and the subtitle share assistPriceColor, with a
            // 0xff848484 fallback.
            peopleNumView.setTextColor(BabelStyles.parseColorOrDefault(config.assistPriceColor,0xff848484));
            subtitleView.setTextColor(BabelStyles.parseColorOrDefault(config.assistPriceColor,0xff848484));
        } else if ("bookingProduct_1".equals(dataEntity.p_templateAndStyleId)) {//预约
            priceView.setText(activity.getString(R.string.bb, dataEntity.getpPrice()));
            // With 0 as the parse fallback, "7" or a non-numeric value shows R.string.ax; "25"
            // shows R.string.ay formatted with "25".
            peopleNumView.setText(LangUtils.tryParseInteger(dataEntity.bookingPeopleNum, 0) < 10 ?
                    activity.getString(R.string.ax) : activity.getString(R.string.ay, dataEntity.bookingPeopleNum));

            // bookingStatus "1" gets the grey drawable and R.string.av here.
            if ("1".equals(dataEntity.bookingStatus)) {
                actionButton.setBackgroundResource(R.drawable.g);
                actionButton.setTextColor(0xff666666);
                actionButton.setText(activity.getString(R.string.av));
            } else {
                actionButton.setBackgroundColor(BabelStyles.parseColorOrDefault( dataEntity.p_waresConfigEntity.buttonBackgroundColor,0xfff02b2b));
                actionButton.setTextColor(Color.WHITE);
                // Statuses other than "2", "3" or "4" end with empty button text on a colored
                // button.
                String actionText = "";
                if ("2".equals(dataEntity.bookingStatus)) {
                    actionText = activity.getString(R.string.b1);
                } else if ("3".equals(dataEntity.bookingStatus)) {
                    actionText = activity.getString(R.string.aw);
                } else if ("4".equals(dataEntity.bookingStatus)) {
                    actionText = activity.getString(R.string.b7);
                    // Status "4" clears the count set a few lines above.
                    peopleNumView.setText("");
                }
                actionButton.setText(actionText);
            }

            cardView.setBackgroundColor(BabelStyles.parseColorOrDefault(config.cardColor,Color.WHITE));
            titleView.setTextColor(BabelStyles.parseColorOrDefault(config.titleColor,0xff2e2d2d));
            priceView.setTextColor(BabelStyles.parseColorOrDefault(config.mainPriceColor,0xfff0250f));
            // Booking cards use peopleNumColor for the count, not assistPriceColor as the pre-sale
            // branch does.
            peopleNumView.setTextColor(BabelStyles.parseColorOrDefault(config.peopleNumColor,0xff999999));
        }

        // Earlier template checks are null-safe, but this equals call is not, so
        // p_templateAndStyleId must be non-null. Exact "bookingProduct_1" opens "Babel_Booking";
        // any other id opens "Babel_PreSale".
        final String detailPageType = dataEntity.p_templateAndStyleId.equals("bookingProduct_1") ? "Babel_Booking" : "Babel_PreSale";
        // A new listener replaces the previous one on each bind.
        super.itemView.setOnClickListener(new ProductClickListener(activity, detailPageType, dataEntity));
    }
}
