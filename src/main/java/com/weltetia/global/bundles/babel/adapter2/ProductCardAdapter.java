/*
 * Shows products as cards with an image, labels, title, price, struck-through original price and
 * discount. Each card is coloured from the product's WaresConfigEntity, with fixed fallbacks.
 * setProducts copies the given list into the adapter's own list, and setExpoParams supplies the
 * ids used when the footer is bound. Each data bind, and each footer bind once a babelId is set,
 * posts a TabEvent on the default EventBus carrying a babelId and expoSrv pair.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.common.utils.FooterAdapter;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.click.ProductClickListener;
import com.weltetia.global.bundles.babel.view.view.BabelDiscountView;
import com.weltetia.global.bundles.babel.view.view.ProductImageView;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductCardAdapter extends FooterAdapter {
    private List<ProductEntity> products;
    private BaseActivity activity;
    private String babelId;
    private String expoSrv;

    public ProductCardAdapter(BaseActivity activity) {
        this.activity = activity;
        products = new ArrayList<>();
    }

    @Override
    public int getDataCount() {
        // Returns the size of the adapter's own list, which setProducts refills in place.
        return products == null ? 0 : products.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Every data row shares one view type, so all data rows use the card holder.
        return 1;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (products == null) {
            return;
        }
        ProductEntity product = products.get(position);

        CardViewHolder holder = (CardViewHolder) viewHolder;
        // Posted on each bind, so a card scrolled back into view posts its exposure event again.
        EventBus.getDefault().post(new TabEvent("send_expo_srv", product.p_babelId, product.expoSrv));
        // Margins are set on every bind because holders are recycled. The first card also gets a
        // 10dp left margin, while later cards keep only the 5dp right margin.
        if(position == 0){
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(DPIUtil.dip2px(10.0F),0,DPIUtil.dip2px(5.0F),0);
        }else{
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0,0,DPIUtil.dip2px(5.0F),0);
        }
        holder.productImage.loadImage(product.pictureUrl);
        // p_waresConfigEntity must be non-null; it is read here and again for the colours and the
        // image background below.
        holder.productImage.setLabel(product.getSubscript(), product.copyWriting, product.copyWritingDown,  product.p_waresConfigEntity.subscriptUrl);
        // Badges turn on only when realStock or areaStk is exactly "N"; the third flag is always
        // false here.
        holder.productImage.setBadgeIcon("N".equals(product.realStock), "N".equals(product.areaStk), false);
        holder.titleView.setText(product.getName());
        // Clearing the text when the price is empty stops a recycled card from showing the
        // previous product's price.
        if (!TextUtils.isEmpty(product.getpPrice())) {
            holder.priceView.setText(activity.getString(R.string.bb, product.getpPrice()));
        } else {
            holder.priceView.setText("");
        }
        if (product.showPcpPrice()) {
            holder.originPriceView.setText(activity.getString(R.string.bb, product.getPcpPrice()));
            // Setting the flags replaces any other paint flags with strike-through plus
            // anti-aliasing.
            holder.originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.originPriceView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the original price's space in the layout, while the discount view
            // below uses GONE and is removed from the layout.
            holder.originPriceView.setVisibility(View.INVISIBLE);
        }
        if (product.showDiscount()) {
            holder.discountView.setVisibility(View.VISIBLE);
            holder.discountView.bind(product);
        } else {
            holder.discountView.setVisibility(View.GONE);
        }
        // All four colours are reapplied on each bind, so a recycled card does not keep another
        // product's colours.
        holder.container.setBackgroundColor(BabelStyles.parseColorOrDefault(product.p_waresConfigEntity.cardColor, Color.WHITE));
        holder.priceView.setTextColor(BabelStyles.parseColorOrDefault(product.p_waresConfigEntity.mainPriceColor, -1039089));
        holder.originPriceView.setTextColor(BabelStyles.parseColorOrDefault(product.p_waresConfigEntity.assistPriceColor, -8092540));
        holder.titleView.setTextColor(BabelStyles.parseColorOrDefault(product.p_waresConfigEntity.titleColor, -13750995));

        WaresConfigEntity waresConfig = product.p_waresConfigEntity;
        // The image background is removed only when colorDetailConfig is not SHOW_COLOR_CONFIG_NO
        // and cardColor is exactly "#ffffff". The compare is case-sensitive. In every other case
        // the background is white.
        if (waresConfig.colorDetailConfig != WaresConfigEntity.SHOW_COLOR_CONFIG_NO && ("#ffffff".equals(waresConfig.cardColor))) {
            holder.productImage.setBackgroundDrawable(null);
        } else {
            holder.productImage.setBackgroundColor(Color.WHITE);
        }
        // The click listener is rebuilt on each bind so it holds the product now shown.
        holder.itemView.setOnClickListener(new ProductClickListener(activity, "Babel_CommonDetails", product));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.ae, parent, false);
        return new CardViewHolder(itemView);
    }

    @Override
    public void bindFooterViewHolder() {
        // With no babelId set through setExpoParams, binding the footer posts nothing.
        if (!TextUtils.isEmpty(babelId)) {
            EventBus.getDefault().post(new TabEvent("send_expo_srv", babelId, expoSrv));}
    }

    /**
     * 设置数据
     */
    public void setProducts(List<ProductEntity> products) {
        // Clearing and then copying keeps this adapter's list separate from the caller's; passing
        // null leaves it empty.
        this.products.clear();
        if (products != null) {
            this.products.addAll(products);
        }
    }

    public void setExpoParams(String babelId, String expoSrv) {
        this.babelId = babelId;
        this.expoSrv = expoSrv;
    }

    /**
     * Looks up the card's child views once, when the holder is created; its itemView field hides
     * the inherited one but holds the same view.
     */
    private class CardViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private View container;
        private ProductImageView productImage;
        private TextView titleView;
        private TextView priceView;
        private TextView originPriceView;
        private BabelDiscountView discountView;

        CardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            container = itemView.findViewById(R.id.fo);
            productImage = itemView.findViewById(R.id.a4);
            titleView = itemView.findViewById(R.id.a5);
            priceView = itemView.findViewById(R.id.a6);
            originPriceView = itemView.findViewById(R.id.a7);
            discountView = itemView.findViewById(R.id.fz);
        }
    }
}
