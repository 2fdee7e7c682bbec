package com.weltetia.global.bundles.babel.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.babel.callback.Refreshable;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

/**
 * 楼层
 *
 * @param <T> 数据类型
 * @param <V> 楼层容器
 */
public abstract class BaseFloorAdapter<T, V extends RecyclerView.ViewHolder> {
    /**
     * Recyclerview 标识类型
     */
    public int viewType;
    /**
     * 楼层绑定数据
     */
    public FloorEntity floor;
    /**
     * 当前页面
     */
    public BaseActivity activity;
    /**
     * 刷新回调
     */
    public Refreshable callback;

    /**
     * 对楼层UI进行封装
     *
     * @param inflater RecycerView的容器, 用于加载条目
     * @param parent   父容器
     * @return RecyclerView.ViewHolder 条目封装的视图
     */
    @NonNull
    public abstract V createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, BaseActivity activity);

    /**
     * 对楼层UI进行绑定
     *
     * @param holder      {@link #createViewHolder(LayoutInflater, ViewGroup, BaseActivity)} 创建出的视图
     * @param viewEntity  View的对应的数据
     */
    public abstract void bind(@NonNull V holder, @NonNull T viewEntity);
}
