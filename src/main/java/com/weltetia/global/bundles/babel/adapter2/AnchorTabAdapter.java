/*
 * Backs a list-style widget with one single-line text tab per anchor, and highlights the tab whose
 * position equals the floor's checked-tab index. The constructor copies the anchors into the
 * adapter's own list, so later changes to the caller's list are not seen. getCount and getView
 * read only that copy. Selection is read from floor.p_checkedTabPosition at bind time rather than
 * kept in the adapter, so whoever changes that value must trigger a redraw for the highlight to
 * move.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.AnchorEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class AnchorTabAdapter extends BaseAdapter {
    private Context context;
    private String textColorKey;
    private FloorEntity floor;
    private List<AnchorEntity> anchors;

    public AnchorTabAdapter(Context context, List<AnchorEntity> anchors, FloorEntity floor, String textColorKey) {
        this.context = context;
        this.floor = floor;
        this.textColorKey = textColorKey;
        // The list is always created here, so it is never null; a null or empty argument gives
        // zero tabs.
        this.anchors = new ArrayList<>();
        if (anchors != null && !anchors.isEmpty()) {
            this.anchors.addAll(anchors);
        }
    }

    @Override
    public int getCount() {
        return anchors.size();
    }

    @Override
    public Object getItem(int position) {
        return anchors == null ? null : anchors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TabViewHolder holder;
        View view;
        // A new tab is a TextView built in code, with its holder stored as the tag. A recycled
        // convertView must have come from this method, because its tag is cast back to
        // TabViewHolder.
        if (convertView == null) {
            holder = new TabViewHolder();
            holder.label = new TextView(context);
            holder.label.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            // The size is applied as raw pixels, so the DPIUtil result is used as-is with no
            // further scaling by the TextView.
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DPIUtil.getWidthByDesignValue720(26));
            holder.label.setPadding(DPIUtil.dip2px(8), DPIUtil.dip2px(6), DPIUtil.dip2px(8), DPIUtil.dip2px(6));
            holder.label.setSingleLine();
            holder.label.setEllipsize(TextUtils.TruncateAt.END);
            view = holder.label;
            view.setTag(holder);
        } else {
            holder = (TabViewHolder) convertView.getTag();
            view = convertView;
        }

        // A null floor means no tab is selected. Views are recycled, so both branches set typeface
        // and color every time; otherwise a reused tab would keep a stale bold style.
        if (floor == null || position != floor.p_checkedTabPosition) {
            // 未选中非锚点
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.label.setTextColor(Color.BLACK);
        } else {
            // 选中锚点
            holder.label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.label.setTextColor(BabelStyles.parseColorOrDefault(textColorKey, Color.BLACK));
        }
        holder.label.setText(anchors.get(position).name);
        return view;
    }

    public static class TabViewHolder {
        TextView label;
    }
}
