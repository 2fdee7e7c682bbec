/*
 * Feeds a list of category names, inflating one row layout per category. The row at
 * selectedPosition gets a distinct background and text color. Selection starts at 0 and changes
 * only through setSelectedPosition, which just stores the index, so callers must refresh the list
 * afterwards.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    public class CategoryViewHolder {
        public TextView nameView;
    }

    private Context context;
    private ArrayList<CategoryEntity> categories;
    private int selectedPosition;

    /**
     * Keeps the application context rather than the one passed in. categoryList must not be null,
     * since addAll is called on it directly; its entries are copied into the adapter's own list.
     */
    public CategoryAdapter(Context context, List<CategoryEntity> categoryList) {
        this.categories = new ArrayList<>();
        this.selectedPosition = 0;
        this.context = context.getApplicationContext();
        categories.addAll(categoryList);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = ImageUtil.inflate(context.getApplicationContext(), R.layout.l, null);
            holder.nameView = convertView.findViewById(R.id.d1);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text color, so a recycled row never keeps the
        // look of the position it showed before.
        if (selectedPosition == position) {
            convertView.setBackgroundResource(R.drawable.a1);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.i));
        } else {
            convertView.setBackgroundResource(R.drawable.a0);
            holder.nameView.setTextColor(Color.BLACK);
        }

        String categoryName = categories.get(position).name;
        holder.nameView.setText(categoryName);
        return convertView;
    }
}
