/*
 * Shows an ad floor of one or three banner image views whose count, spacing and height depend on a
 * style string. onExtendError takes the style and creates the views, padding and height.
 * onExtendLoaded then binds the product entity's ads to those views in order. onLayout cuts the
 * floor into one rectangle per view according to the style. With an empty or unknown style no
 * views are made, so loads and layout do nothing.
 */
package com.weltetia.global.bundles.babel.view.view.floor;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.callback.ExtendCallback;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InfiniteCampaignFloor extends ViewGroup implements ExtendCallback{
    private String style;
    private List<BannerImageView> items;
    private String pageName;
    /**
     * Measured height, set only by onExtendError; it stays 0 for an empty or unknown style.
     */
    private int height;
    private int padding;
    private List<Rect> rects;

    public InfiniteCampaignFloor(Context context) {
        super(context);
    }

    @Override
    public void onExtendLoaded(@NonNull BabelExtendEntity entity) {
        ProductEntity productEntity = (ProductEntity) entity;
        // items stays null until onExtendError runs with a non-empty style, so loads before that
        // are ignored.
        if(items!=null){
            List<PicEntity> list = productEntity.ads;
            int size = list!=null?list.size():0;
            int itemSize = items.size();
            // Views beyond the ad count are cleared with an empty url and a null jump, and ads
            // beyond the view count are dropped. Exposure events are posted only for the ads
            // actually bound.
            for(int i=0;i<itemSize;i++){
                if(i<size){
                    items.get(i).bindAd(list.get(i).pictureUrl, list.get(i).jump, pageName, productEntity.p_activityId, productEntity.p_pageId);
                    EventBus.getDefault().post(new TabEvent("send_expo_srv",productEntity.p_babelId,list.get(i).expoSrv));
                }else{
                    items.get(i).bindAd("", null, pageName, productEntity.p_activityId, productEntity.p_pageId);
                }
            }
        }
    }

    /**
     * 根据不同style确定view的个数及padding等。
     */
    @Override
    public void onExtendError(String errCode) {
        style = errCode;
        if(TextUtils.isEmpty(style)){
            return;
        }

        int num = 0;
        switch (style) {
            // One full-size card with no padding.
            case "shangpin_wuxianxiala_1-1":
                num = 1;
                padding = 0;
                height = BabelStyles.CardSize.height;
                break;
            // Three stacked views with 5dp gaps between them, in the same card height.
            case "shangpin_wuxianxiala_1-2":
                num = 3;
                padding = DPIUtil.dip2px(5);
                height = BabelStyles.CardSize.height;
                break;
            case "shangpin_wuxianxiala_1-3":
                num = 1;
                padding = DPIUtil.dip2px(10);
                // Keeps a 680:210 picture inside the padding, e.g. width 1080 and padding 30 give
                // 210*1020/680 + 60 = 375.
                height = (210*(DPIUtil.getWidth()-2*padding)/680)+2*padding;
                break;
            default:
                break;
        }
        items = new ArrayList<>();
        for (int i=0; i<num; i++) {
            BannerImageView imageView = new BannerImageView(getContext());
            addView(imageView);
            items.add(imageView);
        }
        pageName = "Babel_InfiniteCampaign";
    }

    /**
     * 根据不同的style，确定不同view的大小。
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if(TextUtils.isEmpty(style)){
            return;
        }
        // wPadding and hPadding hold the full width and height of the floor.
        int wPadding = r - l;
        int hPadding = b - t;
        int p = padding;
        rects = new ArrayList<>();

        switch (style) {
            case "shangpin_wuxianxiala_1-1": {
                Rect rect = new Rect(0, 0, wPadding, hPadding);
                rects.add(rect);
                break;
            }
            case "shangpin_wuxianxiala_1-2": {
                // Two rows of (h - 2p)/3 with gaps of p, then the last row takes the rest. For
                // example, h=601 and p=15 give rows 0-190 and 205-395, with the last at 410-601,
                // which absorbs the rounding.
                int height = (hPadding-p*2)/3;
                int top = 0;
                int bottom;
                for (int k=0; k<2; k++) {
                    bottom = top + height;
                    Rect rect = new Rect(0, top, wPadding, bottom);
                    top = bottom + p;
                    rects.add(rect);
                }
                Rect rect = new Rect(0, top, wPadding, hPadding);
                rects.add(rect);
                break;
            }
            case "shangpin_wuxianxiala_1-3": {
                // The single view is inset by the padding on all four sides.
                Rect rect = new Rect(p, p, wPadding - p, hPadding - p);
                rects.add(rect);
                break;
            }
            default:
                break;
        }
        int cc = getChildCount();
        // Children are laid out only when their count equals the rect count, which pairs child j
        // with rect j.
        if (cc > 0 && rects != null && cc == rects.size()) {
            for (int j=0; j<cc; j++) {
                Rect rect = rects.get(j);
                getChildAt(j).layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width follows the parent spec, and height always comes from the field set by style.
        setMeasuredDimension(width, height);
    }
}
