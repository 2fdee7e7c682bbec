/*
 * Pages a list of guide entries in a ViewPager. Each page shows a main image plus either three
 * product thumbnails with optional prices (style "3") or four thumbnails (style "4").
 * instantiateItem looks up a page view by using the position as its view id, or inflates and tags
 * a new one with an ItemHolder when none exists. It then binds the images, posts an exposure event
 * and attaches a click handler that runs the guide's jump and reports its srv through SrvCallback.
 * When there is more than one page, each page is narrower than the pager.
 */
package com.weltetia.global.bundles.babel.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.GuideEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    private Context context;
    private List<GuideEntity> guideEntities;
    private String styleType;
    private String babelId;
    final int[] priceViewIds = {R.id.gx, R.id.gy, R.id.gz};
    final int[] threeImageIds = {R.id.gt, R.id.dp, R.id.dq};
    final int[] fourImageIds = {R.id.gt, R.id.dp, R.id.dq, R.id.dr};
    /**
     * Fraction of the screen width taken by a 310dp page; on a 1080px-wide screen at density 3
     * that is 930 / 1080 ≈ 0.86.
     */
    final float pageWidthRatio = DPIUtil.dip2px(310.0F) * 1f / DPIUtil.getWidth();
    /**
     * Optional; clicks still run the jump when it is unset.
     */
    private SrvCallback srvCallback;

    public GuidePagerAdapter(Context context, List<GuideEntity> guideEntities, String styleType,
                             String babelId) {
        this.context = context;
        this.guideEntities = guideEntities;
        this.styleType = styleType;
        this.babelId = babelId;
    }

    /**
     * Replaces the data and style fields only and does not call notifyDataSetChanged itself.
     */
    public void updateData(List<GuideEntity> guideEntities, String styleType) {
        this.guideEntities = guideEntities;
        this.styleType = styleType;
    }

    public void setSrvCallback(SrvCallback srvCallback) {
        this.srvCallback = srvCallback;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only a ViewPager container has the page removed, matching the add at the end of
        // instantiateItem.
        if (container instanceof ViewPager)
            ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return guideEntities != null ? guideEntities.size() : 0;
    }

    public float getPageWidth(int position) {
        // A single page fills the whole pager; with two or more pages each one takes
        // pageWidthRatio of it.
        if (getCount() == 1) {
            return 1f;
        } else {
            return pageWidthRatio;
        }
    }

    /**
     * Caches a page's child views in the page's tag; prices is filled only for style "3" and stays
     * null for style "4".
     */
    static class ItemHolder {
        SimpleDraweeView[] images;
        TextView[] prices;
        SimpleDraweeView mainImage;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final GuideEntity guide = guideEntities.get(position);
        // Pages are given their position as view id below, so a page still attached to the
        // container is found again here and its tagged holder is reused instead of inflating a new
        // view.
        View itemView = container.findViewById(position);

        ItemHolder holder = null;
        if ("3".equals(styleType)) {
            if (itemView == null) {
                holder = new ItemHolder();
                itemView = ImageUtil.inflate(context.getApplicationContext(), R.layout.a7, null);
                holder.images = new SimpleDraweeView[threeImageIds.length];
                holder.prices = new TextView[threeImageIds.length];
                for (int i = 0; i < threeImageIds.length; i++) {
                    holder.images[i] = itemView.findViewById(threeImageIds[i]);
                    holder.prices[i] = itemView.findViewById(priceViewIds[i]);
                }
                holder.mainImage = itemView.findViewById(R.id.dk);
                itemView.setTag(holder);
                // Setting the id to the position is what lets the lookup above find this page
                // later.
                itemView.setId(position);
            } else {
                holder = (ItemHolder) itemView.getTag();
            }
        } else if ("4".equals(styleType)) {
            if (itemView == null) {
                holder = new ItemHolder();
                itemView = ImageUtil.inflate(context.getApplicationContext(), R.layout.a8, null);
                holder.images = new SimpleDraweeView[fourImageIds.length];
                for (int i = 0; i < fourImageIds.length; i++) {
                    holder.images[i] = itemView.findViewById(fourImageIds[i]);
                }
                holder.mainImage = itemView.findViewById(R.id.dk);
                itemView.setTag(holder);
                itemView.setId(position);
            } else {
                holder = (ItemHolder) itemView.getTag();
            }
        }

        // Any styleType other than "3" or "4" gets no holder, so nothing is inflated, bound or
        // added, and the looked-up view, possibly null, is returned as is.
        if (holder == null) {
            return itemView;
        }

        if ("3".equals(styleType)) {
            // Entries are read by fixed index, so style "3" needs at least three entries in
            // waresList and style "4" at least four.
            for (int i = 0; i < 3; i++) {
                JDImageUtils.displayImage(guide.waresList.get(i).pictureUrl,
                        holder.images[i]);
                // Prices appear only when jdPrice is exactly 1; any other value hides all three
                // price views.
                if (guide.jdPrice == 1) {
                    holder.prices[i].setText(context
                            .getString(R.string.bb, guide.waresList
                                    .get(i).getpPrice()));
                    holder.prices[i].setVisibility(View.VISIBLE);
                } else {
                    holder.prices[i].setVisibility(View.GONE);
                }
            }
        } else if ("4".equals(styleType)) {
            for (int i = 0; i < 4; i++) {
                JDImageUtils.displayImage(guide.waresList.get(i).pictureUrl,
                        holder.images[i]);
            }
        }

        // Posted every time a page is instantiated, so a page rebuilt after being destroyed
        // reports its exposure again.
        EventBus.getDefault().post(new TabEvent("send_expo_srv", babelId, guide.expoSrv));
        JDImageUtils.displayImage(guide.pictureUrl, holder.mainImage);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guide without a jump ignores clicks and does not notify srvCallback.
                if (guide.jump == null) {
                    return;
                }
                JumpUtil.execJump(context, guide.jump, 6);
                if (srvCallback != null) {
                    srvCallback.onSrvSelected(guide.jump.getSrv());
                }
            }
        });

        // Every page, new or reused, gets a 10dp left inset.
        itemView.setPadding(DPIUtil.dip2px(10.0F), 0, 0, 0);
        if (container instanceof ViewPager) {
            ((ViewPager) container).addView(itemView);
        }
        return itemView;
    }

    public interface SrvCallback {
        /**
         * 点击带跳转的条目时回调
         * @param srv jump srv
         */
        void onSrvSelected(String srv);
    }
}
