/*
 * Wraps a subclass's data rows in a RecyclerView adapter that can add one footer row after the
 * data. The final overrides count the footer only while a footer view is set. They send the last
 * position to the footer type and pass every other position and view type to the abstract data
 * methods, so subclasses implement only those. No rows come before the data, so a data position
 * equals its adapter position.
 */
package com.weltetia.global.bundles.babel.common.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Reserved view type values; a subclass's getDataViewType must return neither, or its rows
     * would be routed to footer handling instead of createDataViewHolder and bindDataViewHolder.
     */
    private static final int FOOTER_TYPE_NETWORK_NORMAL = 10001;

    private static final int FOOTER_TYPE_LOCAL_NORMAL = 10002;

    /**
     * 底部View
     */
    private View footerView;

    public View getFooterView() {
        return footerView;
    }

    /**
     * 设置底部View
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * 获取数据总数
     */
    public abstract int getDataCount();

    /**
     * 根据位置获取数据 ViewType
     */
    public abstract int getDataViewType(int position);

    /**
     * 创建数据 ViewHolder
     */
    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType);

    /**
     * 绑定数据 ViewHolder
     */
    public abstract void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int dataPosition);

    public abstract void bindFooterViewHolder();

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final int getItemCount() {
        // Example: 5 data items with a footer set gives 6 rows; with footerView null it gives 5.
        return getDataCount() + 0 + (footerView != null ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // Checked against the total count, so with 5 data items and a footer, position 5 is the
        // footer and positions 0 to 4 go to getDataViewType.
        if (position == getItemCount() - 1 && footerView != null) {
            return FOOTER_TYPE_LOCAL_NORMAL;
        }
        return getDataViewType(position + 0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        switch (getItemViewType(position)) {
            case FOOTER_TYPE_NETWORK_NORMAL:
                break;
            case FOOTER_TYPE_LOCAL_NORMAL:
                // The footer bind receives no holder or position, so the subclass updates its
                // footer content by itself.
                bindFooterViewHolder();
                break;
            default:
                bindDataViewHolder(viewHolder, position + 0);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case FOOTER_TYPE_NETWORK_NORMAL:
                FooterViewHolder viewHolder1 = new FooterViewHolder(null);
                return viewHolder1;
            case FOOTER_TYPE_LOCAL_NORMAL:
                // The holder wraps whatever view setFooterView last stored at the moment the
                // holder is created.
                FooterViewHolder viewHolder2 = new FooterViewHolder(footerView);
                return viewHolder2;
            default:
                return createDataViewHolder(viewGroup, viewType);
        }
    }

}
