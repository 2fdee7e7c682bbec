/*
 * Binds products into ProductGridHolder views step by step and posts an exposure TabEvent on each
 * bind. setProducts copies the list and stores expoPosition, which several binding steps receive.
 * setExpoParams supplies the babelId and expoSrv that are posted when the footer is bound.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.common.utils.FooterAdapter;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.holder.ProductGridHolder;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends FooterAdapter {
    private List<ProductEntity> products;
    private String layoutStyle;
    /**
     * Set by setProducts and passed to the picture, price, original price and cart bindings and to
     * updateCartClickable.
     */
    private int expoPosition;
    private Context context;
    private String babelId;
    private String expoSrv;

    public ProductGridAdapter(BaseActivity activity, String layoutStyle) {
        context = activity;
        products = new ArrayList<>();
        this.layoutStyle = layoutStyle;
    }

    @Override
    public int getDataCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public int getDataViewType(int position) {
        // Style "B" reports view type 2 and any other style reports 1, yet createDataViewHolder
        // inflates the same layout and holder for both.
        return "B".equals(layoutStyle) ? 2 : 1;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (products == null) {
            return;
        }
        ProductEntity product = products.get(position);
        ProductGridHolder holder = (ProductGridHolder) viewHolder;
        // Every item gets the same left margin, set again on each bind because holders are
        // recycled.
        int leftMarginOfItem = DPIUtil.getWidthByDesignValue750(20);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.setMargins(leftMarginOfItem, 0, 0, 0);
        EventBus.getDefault().post(new TabEvent("send_expo_srv", product.p_babelId, product.expoSrv));
        holder.bindColors(product);
        holder.bindPicture(product, expoPosition);
        holder.bindPrice(product, expoPosition);
        holder.bindSaledPercent(product);
        holder.bindPcpPrice(product, expoPosition);
        holder.bindCart(product, expoPosition);
        holder.bindInstallment(product);
        holder.bindClick(product);

        // Runs after all the bind steps, including bindCart, and receives the same expoPosition.
        holder.updateCartClickable(product, expoPosition);
        // Products without extInfo skip the ad exposure tracking call.
        if (product.extInfo != null) {
            TrackUtil2.trackUrl(product.extInfo.adSkuExpoVal);
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = ImageUtil.inflate(context.getApplicationContext(), R.layout.ac, parent, false);
        return new ProductGridHolder(context, itemView);
    }

    @Override
    public void bindFooterViewHolder() {
        // Nothing is posted until setExpoParams has supplied a non-empty babelId.
        if (!TextUtils.isEmpty(babelId)) {
            EventBus.getDefault().post(new TabEvent("send_expo_srv", babelId, expoSrv));}
    }

    /**
     * 设置数据
     */
    public void setProducts(List<ProductEntity> products, int expoPosition) {
        // Clearing and then copying means a null list empties the grid; expoPosition is replaced
        // either way.
        this.products.clear();
        if (products != null) {
            this.products.addAll(products);
        }

        this.expoPosition = expoPosition;
    }

    public void setExpoParams(String babelId, String expoSrv) {
        this.babelId = babelId;
        this.expoSrv = expoSrv;
    }
}
