// Stand-in for the host app's "guess you like" list: a two-column product grid, filled page by page
// from the server's "globalRecommend" function (products under "wareInfoList": skuId, name, pPrice,
// pictureUrl); a tap opens the product. It loads the next page when scrolled to its end.
package com.weltetia.common.globalrecommend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RecommendLayout extends RecyclerView implements ScrollDispatchHelper.ScrollDispatchChild {
    private final List<JSONObject> products = new ArrayList<>();
    private final Adapter<ProductHolder> adapter;
    private int page;
    private boolean loading;
    private boolean ended;

    public RecommendLayout(Context context) {
        super(context);
        setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new Adapter<ProductHolder>() {
            @Override
            public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ProductHolder(parent.getContext());
            }

            @Override
            public void onBindViewHolder(ProductHolder holder, int position) {
                holder.bind(products.get(position));
            }

            @Override
            public int getItemCount() {
                return products.size();
            }
        };
        setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) {
                    update(page + 1);
                }
            }
        });
    }

    /** Loads page (1 = first, which clears the list). */
    public void update(final int newPage) {
        if (loading || (ended && newPage > 1)) {
            return;
        }
        if (newPage <= 1) {
            products.clear();
            adapter.notifyDataSetChanged();
            ended = false;
        }
        loading = true;
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("globalRecommend");
        setting.putJsonParam("page", newPage);
        setting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(HttpResponse response) {
                loading = false;
                JSONArray list = null;
                try {
                    list = new JSONObject(response.getString()).optJSONArray("wareInfoList");
                } catch (Exception ignored) {
                }
                if (list == null || list.length() == 0) {
                    ended = true;
                    return;
                }
                page = newPage;
                int start = products.size();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.optJSONObject(i);
                    if (o != null) {
                        products.add(o);
                    }
                }
                adapter.notifyItemRangeInserted(start, products.size() - start);
            }

            @Override
            public void onError(HttpError error) {
                loading = false;
            }

            @Override
            public void onProgress(int progress, int total) {
            }
        });
        new HttpGroup().add(setting);
    }

    static class ProductHolder extends ViewHolder {
        final SimpleDraweeView image;
        final TextView name;
        final TextView price;

        ProductHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout cell = (LinearLayout) itemView;
            cell.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
            cell.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image = new SimpleDraweeView(context);
            image.setAspectRatio(1f);
            cell.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(context);
            name.setMaxLines(2);
            name.setTextColor(Color.DKGRAY);
            cell.addView(name);
            price = new TextView(context);
            price.setTextColor(0xFFE4393C);
            price.setGravity(Gravity.START);
            cell.addView(price);
        }

        void bind(final JSONObject product) {
            String picture = product.optString("pictureUrl");
            if (!TextUtils.isEmpty(picture)) {
                image.setImageURI(picture);
            }
            name.setText(product.optString("name"));
            String p = product.optString("pPrice");
            price.setText(TextUtils.isEmpty(p) ? "" : p);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String skuId = product.optString("skuId");
                    if (TextUtils.isEmpty(skuId)) {
                        return;
                    }
                    DeeplinkProductDetailHelper.startProductDetail(v.getContext(),
                            DeeplinkProductDetailHelper.BundleBuilder.from(skuId)
                                    .sourceEntity(new SourceEntity("recommend", product.optString("srv")))
                                    .build());
                }
            });
        }
    }
}
