/*
 * Shows at most maxCount products, binding each into a PresaleBookingCardLegacyHolder with margins
 * that depend on its position. setProducts keeps the caller's list itself together with the cap.
 * setExpoParams supplies the babelId and expoSrv that the footer bind posts on the EventBus.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.common.utils.FooterAdapter;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.product.holder.PresaleBookingCardLegacyHolder;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends FooterAdapter {
    private List<ProductEntity> products;
    private BaseActivity activity;
    /**
     * Starts at 0, so no data rows show until setProducts supplies a cap.
     */
    private int maxCount = 0;
    private String babelId;
    private String expoSrv;

    public ProductListAdapter(BaseActivity activity) {
        this.activity = activity;
        products = new ArrayList<>();
    }

    @Override
    public int getDataCount() {
        // Caps the row count: 8 products with maxCount 5 give 5 rows, 3 products with maxCount 5
        // give 3, and a null list gives 0.
        return products == null ? 0 : products.size() > maxCount
          ? maxCount : products.size();
    }

    @Override
    public int getDataViewType(int position) {
        return 1;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (products == null) {
            return;
        }
        ProductEntity product = products.get(position);

        PresaleBookingCardLegacyHolder holder = (PresaleBookingCardLegacyHolder) viewHolder;
        // The first card gets 5dp on both sides and later cards only a 5dp right margin; margins
        // are set on every bind because holders are recycled.
        if(position == 0){
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(DPIUtil.dip2px(5.0F),0,DPIUtil.dip2px(5.0F),0);
        }else{
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.setMargins(0,0,DPIUtil.dip2px(5.0F),0);
        }
        holder.bindData(product);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View itemView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.ad, parent, false);
        return new PresaleBookingCardLegacyHolder(activity,itemView);
    }

    @Override
    public void bindFooterViewHolder() {
        // Nothing is posted unless babelId is non-empty.
        if (!TextUtils.isEmpty(babelId)) {
            EventBus.getDefault().post(new TabEvent("send_expo_srv", babelId, expoSrv));}
    }

    /**
     * 设置数据
     */
    public void setProducts(List<ProductEntity> products, int maxCount) {
        // The caller's list is kept, not copied, so later changes to it show up here; a null list
        // yields zero rows.
        this.products = products;
        this.maxCount = maxCount;
    }

    public void setExpoParams(String babelId, String expoSrv) {
        this.babelId = babelId;
        this.expoSrv = expoSrv;
    }

}
