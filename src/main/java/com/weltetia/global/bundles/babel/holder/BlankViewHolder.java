/*
 * Wraps an item view in a ViewHolder with no fields or binding logic of its own.
 */
package com.weltetia.global.bundles.babel.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BlankViewHolder extends RecyclerView.ViewHolder {

    public BlankViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
