/*
 * Wraps an item view that must implement ExtendCallback, because each constructor casts it and
 * calls onExtendError at once; the one-argument constructor sends an empty message.
 */
package com.weltetia.global.bundles.babel.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.babel.callback.ExtendCallback;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    public ProductViewHolder(@NonNull View itemView, String errorMsg) {
        super(itemView);
        ((ExtendCallback)itemView).onExtendError(errorMsg);
    }

    public ProductViewHolder(@NonNull View itemView) {
        super(itemView);
        ((ExtendCallback)itemView).onExtendError("");
    }
}
