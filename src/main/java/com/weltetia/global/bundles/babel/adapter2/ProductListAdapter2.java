/*
 * Shows a list of products in a RecyclerView with a footer, through the data and footer hooks of
 * FooterAdapter. Every product row uses one view type and a ShareBuyViewHolder; binding the footer
 * posts an exposure event on the default EventBus when an exposure source has been set.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.common.utils.FooterAdapter;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.holder.ShareBuyViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ProductListAdapter2 extends FooterAdapter {
    private List<ProductEntity> products;
    private BaseActivity activity;

    private String exposureSource;
    private String exposureExtra;

    public ProductListAdapter2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getDataCount() {
        // Zero until setProducts supplies a list.
        return null == products? 0 : products.size();
    }

    @Override
    public int getDataViewType(int position) {
        return 1;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Guards against binding before setProducts has been called.
        if (null == products) {
            return;
        }
        ProductEntity product = products.get(position);
        ((ShareBuyViewHolder) viewHolder).bind(product);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from layout au and handed, with the activity, to a new
        // ShareBuyViewHolder.
        View inflate = ImageUtil.inflate(activity.getApplicationContext(), R.layout.au, parent, false);
        ShareBuyViewHolder viewHolder = new ShareBuyViewHolder(activity, inflate);
        return viewHolder;
    }

    @Override
    public void bindFooterViewHolder() {
        // Each time the footer is bound with a non-empty source, one event goes out; an empty or
        // null source sends nothing.
        if (!TextUtils.isEmpty(exposureSource)) {
            EventBus.getDefault().post(new TabEvent("send_expo_srv", exposureSource, exposureExtra));
        }
    }

    public void setExposureParams(String exposureSource, String exposureExtra) {
        this.exposureSource = exposureSource;
        this.exposureExtra = exposureExtra;
    }

    public void setProducts(List<ProductEntity> products) {
        // The list is stored as given, not copied, so later changes to it appear on the next bind.
        this.products = products;
    }


}
