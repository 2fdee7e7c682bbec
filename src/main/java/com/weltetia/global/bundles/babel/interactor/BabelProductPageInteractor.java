/*
 * Loads a tab's product list page by page and reports progress through the presenter. handleAction
 * builds a JSON request body from the tab entity, the Bundle args and the current location. It
 * then replaces any earlier NextPageLoader with a new anonymous one, whose callbacks post
 * "refresh_footer" status codes and "show_page_shangpin" product pages to the presenter.
 * parseResponse records the fetched sku ids so that fillPageParams can send them as previousSkuIds
 * on the following request. loadData destroys the current loader and reset asks it for the next
 * page, so both act on the loader left by the latest handleAction call.
 */
package com.weltetia.global.bundles.babel.interactor;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.common.utils.NextPageLoader;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresConfigEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.presenter.BabelHomePresenter;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页加载商品interactor
 */
public class BabelProductPageInteractor extends BabelAbstractInteractor {
    // 商品配置参数
    private WaresConfigEntity waresConfig;
    // tab 主事件总线
    private BabelHomePresenter eventBus;

    /**
     * Passed unchanged into the request body and to WaresEntity.getProductList; a null value is
     * sent as an empty string.
     */
    private String ofn;
    /**
     * Chooses between footer codes when the loader reports a last page or an empty state, and on
     * page 1 in onLoadStart.
     */
    private boolean hasMore;
    /**
     * Tag attached to every TabEvent this interactor posts.
     */
    private String eventKey;

    /**
     * Loader from the latest handleAction, null until then; each new one replaces the previous one
     * after that one's onDestroy.
     */
    private NextPageLoader request;

    public BabelProductPageInteractor(BabelHomePresenter eventBus, WaresConfigEntity waresConfig, String ofn, boolean hasMore, String eventKey) {
        this.eventBus = eventBus;
        this.waresConfig = waresConfig;
        this.ofn = ofn;
        this.hasMore = hasMore;
        this.eventKey = eventKey;
    }

    @Override
    public void loadData() {

        // With no handleAction yet there is no loader to cancel.
        if (request != null) {
            request.onDestroy();
        }
    }

    /**
     * 加载下一页 或 刷新第一页
     */
    @Override
    public void handleAction(final BaseActivity activity, int position, Object tab, Bundle args) {
        // args is not checked here: without it every flag stays false, lastSkus stays empty and
        // tabNum stays 0.
        if (activity == null || tab == null) {
            return;
        }
        final ProductTabEntity entity = (ProductTabEntity) tab;
        // Destroying the old loader first keeps its callbacks from posting events alongside the
        // new loader's.
        if (request != null) {
            request.onDestroy();
        }
        final String name = entity.name;
        String lastSkus = "";
        int tabNum = 0;
        boolean getDataNow = false;
        boolean loadedLastPage = false;
        boolean hasData = false;
        if (args != null) {
            getDataNow = args.getBoolean("getDataNow", false);
            loadedLastPage = args.getBoolean("loadedLastPage", false);
            hasData = args.getBoolean("hasData", false);
            lastSkus = args.getString("lastSkus","");
            tabNum = args.getInt("tabNum", 0);
        }

        // Handed to getProductList for the parsed products; with no tabNum in args this is 1.
        final int nextTabNum = tabNum + 1;

        JSONObject jsonObjectParam = new JSONObject();
        try {
            jsonObjectParam.put("secondTabId", entity.secondTabId);
            jsonObjectParam.put("type", entity.type);
            jsonObjectParam.put("params", entity.params);
            // lastSkus comes from the caller's Bundle and seeds previousSkuIds until this loader
            // has parsed a page of its own.
            jsonObjectParam.put("previousSkuIds", lastSkus == null ? "" : lastSkus);
            jsonObjectParam.put("ofn", ofn == null ? "" : ofn);
            jsonObjectParam.put("trackInfo", entity.trackInfo);
            jsonObjectParam.put("categoryId", entity.categoryId);

            JSONObject location = new JSONObject();
            // Coordinates are sent as strings, built by concatenating the static LocManager fields
            // onto an empty string.
            location.put("lng", "" + LocManager.longi);
            location.put("lat", "" + LocManager.lati);

            jsonObjectParam.put("geo", location);

        } catch (Exception exception) {
            // A failed put is only logged, so the request still goes out with the fields added
            // before it.
            exception.printStackTrace();
        }

        request = new NextPageLoader(activity, null, "getBabelProductPaged", jsonObjectParam) {

            // 记录本次请求的商品ids，下次请求时，添加到 previousSkuIds 中
            String skuIds;
            // Set from each response and attached to every posted product page.
            String secondTabId;

            @Override
            protected void fillPageParams() {
                super.fillPageParams();
                try {
                    // Before the first non-empty page skuIds is null and the previousSkuIds from
                    // the constructor's JSON stays; afterwards it is overwritten with the ids of
                    // the latest non-empty page.
                    if (skuIds != null) {
                        JSONObject jsonObjectParam = getJsonParams();

                        jsonObjectParam.put("previousSkuIds", skuIds == null ? "" : skuIds);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onLoadingStateChanged(boolean isLastPage) {
                if (isLastPage) {
                    // Codes: 2 when data is already held, otherwise 3 if hasMore, else 5; nothing
                    // is posted when isLastPage is false.
                    if (getHasData()) {
                        // 加载下一页成功
                        eventBus.postHandleEvent(new TabEvent("refresh_footer", eventKey, 2));
                    } else {
                        if (hasMore) {
                            eventBus.postHandleEvent(new TabEvent("refresh_footer", eventKey, 3));
                        } else {
                            eventBus.postHandleEvent(new TabEvent("refresh_footer", eventKey, 5));
                        }
                    }
                }
            }

            @Override
            protected void showEmptyState(boolean loadFailed) {
                // Code 4 only when no data is held and hasMore is true; every other case posts 1,
                // whatever loadFailed says.
                if (!getHasData() && hasMore) {
                    // 获取数据失败
                    eventBus.postHandleEvent(new TabEvent("refresh_footer", eventKey, 4));
                } else {
                    // 加载下一页失败
                    eventBus.postHandleEvent(new TabEvent("refresh_footer", eventKey, 1));
                }
            }

            @Override
            protected void onLoadStart() {
                // 加载下一页，无数据
                if (getPageIndex() == 1 && hasMore) {
                    // Page index 1 with hasMore posts code 6; any other start posts 0.
                    eventBus.postHandleEvent(new TabEvent("refresh_footer", eventKey, 6));
                } else {
                    eventBus.postHandleEvent(new TabEvent("refresh_footer", eventKey, 0));
                }
            }

            /**
             * 商品列表加载成功
             */
            @Override
            protected boolean appendData(ArrayList<?> products) {
                if (products != null) {
                    eventBus.postHandleEvent(new TabEvent("show_page_shangpin", eventKey, secondTabId, products, getPageIndex(), maxPages));
                }

                // Returns true even for a null list, in which case nothing is posted.
                return true;
            }

            @Override
            protected ArrayList<?> parseResponse(HttpResponse response) {
                JDJSONObject jdJsonObject = response.getFastJsonObject();
                try {
                    secondTabId = jdJsonObject.optString("secondTabId");
                    // A missing totalPageNum defaults to 1 and an explicit 0 is raised to 1; for
                    // example 0 becomes 1 and 5 stays 5.
                    setMaxPages(jdJsonObject.optInt("totalPageNum", 1) == 0 ? 1 : jdJsonObject.optInt("totalPageNum", 1));
                    ArrayList<ProductEntity> products = WaresEntity.getProductList(jdJsonObject.optJSONArray("waresPagedList"), waresConfig, name, ofn, nextTabNum);
                    // 记录已经获取的商品ids
                    if (products != null && products.size() > 0) {
                        int size = products.size();
                        StringBuilder stringBuilder = new StringBuilder();
                        // Products with a null skuId are skipped and commas go only between kept
                        // ids, so ids "11", null, "12" give "11,12". An empty page leaves skuIds
                        // at its previous value.
                        for (int i = 0; i < size; i++) {
                            if (products.get(i).skuId != null) {
                                if (!TextUtils.isEmpty(stringBuilder)) {
                                    stringBuilder.append(",");
                                }
                                stringBuilder.append(products.get(i).skuId);
                            }
                        }
                        skuIds = stringBuilder.toString();
                    }
                    eventBus.trackProducts(products);
                    return products;
                } catch (Exception e) {
                    // On any parse failure trackProducts is skipped and an empty list is returned
                    // instead of null.
                    Log.d("BabelNextPageWuxianInteractor", "getBabelProductPaged toList error", e);
                }
                return new ArrayList<ProductEntity>();
            }
        };

        request.host = Configuration.getNgwHost();
        request.setUseEffect(false);
        request.setNotifyUser(false);
        request.setPageParamName("pageNum");
        request.setPageSize(0);
        // Loading is started here in only two cases: position 0 with getDataNow set and
        // loadedLastPage false calls reset, and a positive position calls moveToPage with the
        // Bundle flags. Position 0 in any other case only builds and configures the loader.
        if (position == 0 && getDataNow && !loadedLastPage) {
            // 加载第一页
            request.reset();
        } else if (position > 0) {

            // 切页控制
            request.moveToPage(position, loadedLastPage, hasData);

        }
    }

    @Override
    public void reset() {
        // Delegates to loadNextPage on the current loader; before any handleAction it does
        // nothing.
        if (request != null) {
            request.loadNextPage();//上拉加载  去底部
        }
    }
}
