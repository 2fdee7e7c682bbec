/*
 * Fetches a page's configuration from the gateway host and turns the response into TabEvent
 * messages that drive the navigator, search bar, tabs, floating layers, web-view floors and floor
 * list. loadHomePage builds an HttpSetting from the Bundle extras (converted by toJsonCompatible),
 * the location and a preference counter, optionally enables a long-lived local file cache on first
 * load, and then queues the request on the activity's async pool. Its listener writes page
 * identifiers and flags into the shared BabelPageState before posting events, so later events and
 * the next call see the updated babelId, hasFloors and hasPersonalData. Most events go through the
 * presenter's postHandleEvent, while the navigation bars and the failure notice go through the
 * default EventBus. loadPersonalData is a separate request whose response supplies user data and
 * per-floor data for a show_personal_data event.
 */
package com.weltetia.global.bundles.babel.interactor;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.framework.json.TypeToken;
import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.lbs.LocManager;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.global.bundles.babel.common.utils.PresaleUtils;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.page.state.BabelPageState;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelFloatEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHeadEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHomeSearchEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.NavigationEntity;
import com.weltetia.global.bundles.babel.model.entity.TabConfigEntity;
import com.weltetia.global.bundles.babel.model.entity.WebViewEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.FloorData;
import com.weltetia.global.bundles.babel.model.entity.personal.UserDataEntity;
import com.weltetia.global.bundles.babel.presenter.BabelHomePresenter;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.JSONObjectProxy;
import com.weltetia.jdsdk.utils.Md5Encrypt;
import com.weltetia.jdsdk.utils.PackageInfoUtil;
import com.weltetia.sdk.log.Log;
import com.weltetia.sdk.perfmonitor.PerfMonitor;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps one presenter and one page state for its whole lifetime; each request it issues reports
 * back through these two objects rather than through return values.
 */
public class BabelModuleInteractor extends BaseInteractor {

    private BabelHomePresenter presenter;
    /**
     * Mutable state of the page being shown; onEnd overwrites its identifiers on every successful
     * response and reads hasFloors to decide whether an empty result should change the footer.
     */
    private BabelPageState pageState;

    /**
     * Name taken from the last parsed head object; it survives across calls, so when a response
     * has no head, floors are built with the previous name.
     */
    private String navigatorName;

    public BabelModuleInteractor(BabelHomePresenter presenter, BabelPageState pageState) {
        this.presenter = presenter;
        this.pageState = pageState;
    }

    @Override
    public void clearState(int status) {

    }

    @Override
    public void cancleIO() {

    }

    /**
     * Reduces a Bundle value to something the JSON parameter writer can hold. Null stays null, and
     * org.json arrays and objects, boxed primitives, Character and String pass through unchanged.
     * Any other class from a package whose name starts with "java." becomes its toString text, and
     * everything else, such as a nested android.os.Bundle, becomes null. For example, a
     * java.util.ArrayList of two strings is sent as its printed form.
     */
    public static Object toJsonCompatible(Object value) {
        if (value == null) {
            return null;
        }

        if (value instanceof JSONArray || value instanceof JSONObject) {
            return value;
        }

        try {
            if (value instanceof Boolean ||
                    value instanceof Byte ||
                    value instanceof Character ||
                    value instanceof Double ||
                    value instanceof Float ||
                    value instanceof Integer ||
                    value instanceof Long ||
                    value instanceof Short ||
                    value instanceof String) {
                return value;
            }

            // getPackage can return null for some classes; the resulting exception is swallowed
            // below and the method falls through to null.
            if (value.getClass().getPackage().getName().startsWith("java.")) {
                return value.toString();
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Issues one page request: isFirst and refresh shape caching and the effect setting, bundle
     * supplies extra request fields, and activityId selects the gateway function. Nothing happens
     * without an activity, because the request is queued on that activity's pool.
     */
    public void loadHomePage(final BaseActivity activity, boolean refresh, Bundle bundle, String activityId, boolean isFirst) {
        if (activity == null) {
            return;
        }

        presenter.stopSecondTab();

        HttpSetting setting = new HttpSetting();
        setting.setUseFastJsonParser(true); //使用fastjson
        // The same channel string serves as the function id, as part of the cache key and as the
        // PerfMonitor key, so a null activityId makes all three use "babelGenericChannel".
        final String channel = activityId != null ? activityId : "babelGenericChannel";
        //首次加载本地化
        if(isFirst) {
            // The expiry multiplies long literals, giving 100 × 365 × 24 × 60 × 60 × 1000 =
            // 3,153,600,000,000 ms, a value that would overflow if the factors were int.
            setting.setLocalFileCache(true);
            setting.setLocalFileCacheTime(100l * 365l * 24l * 60l * 60l * 1000l); //缓存100年
            // Keying the cache on the channel plus the app version name gives each channel and
            // each app version its own cache entry.
            setting.setMd5(Md5Encrypt.md5(channel + PackageInfoUtil.getVersionName()));
            setting.setCacheMode(4);
        }
        setting.setFunctionId(channel);

        if (bundle != null) {
            Set<String> keys = bundle.keySet();
            // Every Bundle extra becomes a top-level JSON parameter; a value that cannot be
            // converted or put is skipped silently instead of aborting the request.
            for (String key : keys) {
                try {
                    setting.putJsonParam(key, toJsonCompatible(bundle.get(key)));
                } catch (Exception e) {}
            }
        }

        //add geo info
        try {
            // Coordinates are sent as strings built from the LocManager fields; a failure here
            // drops only the geo parameter.
            JSONObject geo = new JSONObject();
            geo.put("lng", LocManager.longi + "");
            geo.put("lat", LocManager.lati + "");
            setting.putJsonParam("geo", geo);
        } catch (Exception e) {
        }

        // Counter read from preferences, 0 when it was never stored.
        setting.putJsonParam("showCount", CommonBase.getIntFromPreference("NewGiftShowCount", 0));

        setting.setHost(Configuration.getNgwHost());
        setting.setAttempts(1);

        // This class only ever sets the flag to true, in onEnd of a first load, so it separates
        // the very first launch from later ones.
        boolean globalCache = CommonUtil.getBooleanFromPreference("HomePageGlobalCache", false);

        // && binds tighter than ||, so effect 0 applies to a first load with the global cache flag
        // already set, or whenever refresh is false. For example, isFirst=true, globalCache=false
        // and refresh=true leave the effect unset.
        if (isFirst && globalCache || !refresh) {
            setting.setEffect(0);
        }

        setting.setListener(new HttpGroup.OnAllListener() {

            // These fields shadow the method's activityId parameter, so inside the listener
            // activityId means the value from the response; both stay null when the response omits
            // them.
            private String pageId;
            private String activityId;

            @Override
            public void onError(HttpError httpError) {
                // Closes the PerfMonitor measurement opened in onStart, passing the error code and
                // message.
                PerfMonitor.getInstance().onResponse("com.weltetia.global.bundles.babel.home.JdHomeFragment", channel, httpError.getErrorCode(), httpError.getMessage());
                // The refresh always ends with status 0 here. Footer state 4 is posted only if no
                // earlier response produced floors, so a failed pull-to-refresh does not touch the
                // footer of a page that already has floors.
                presenter.postHandleEvent(new TabEvent("onRefreshComplete", pageState.babelId, 0));
                if (!pageState.hasFloors) {
                    presenter.postHandleEvent(new TabEvent("refresh_footer", pageState.babelId, 4));
                }
                EventBus.getDefault().post(new TabEvent("babel_native_fail_show_m", pageState.babelId));
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                PerfMonitor.getInstance().onResponse("com.weltetia.global.bundles.babel.home.JdHomeFragment", channel);

                // Tracking is switched off while data comes from cache and switched back on for a
                // network response.
                TrackUtil2.trackingDisabled = httpResponse.isCache();

                // The fast JSON object matches the fastjson parser chosen above. If it is null,
                // the first optString call throws and the outer catch ends parsing, but
                // onRefreshComplete is still posted.
                JDJSONObject rs = httpResponse.getFastJsonObject();
                try {
                    if (isFirst) {
                        // Records that a first load succeeded, which sends later first loads into
                        // the effect-0 branch above.
                        CommonUtil.putBooleanToPreference("HomePageGlobalCache", true);
                    }
                    Log.d("BabelModuleInteractor", "httpResponse:   " + httpResponse.toString());
                    // 获取pageId和activityId
                    if (!TextUtils.isEmpty(rs.optString("pageId"))) {
                        pageId = rs.optString("pageId");
                    }
                    if (!TextUtils.isEmpty(rs.optString("activityId"))) {
                        activityId = rs.optString("activityId");
                    }

                    // Falls back to the current babelId when the response has no encodeActivityId;
                    // all events below are tagged with this possibly updated id.
                    pageState.babelId = rs.optString("encodeActivityId", pageState.babelId);
                    // Assigned even when null, so identifiers from an earlier response are cleared
                    // if this one lacks them.
                    pageState.activityId = activityId;
                    pageState.pageCode = pageId;
                    pageState.item = rs.optString("item", "");
                    pageState.loaded = true;
                    Log.d("BabelModuleInteractor", "activityId: " + activityId + " ;pageId: " + pageId);

                    String subCode = rs.optString("subCode");

                    //Navigation
                    BabelHeadEntity head = null;
                    // A parsed head gets the page identifiers, is shown through showNavigator and
                    // is kept in head for the top navigation event; a parse error only logs and
                    // leaves head null.
                    JDJSONObject headObj = rs.optJSONObject("head");
                    if (headObj != null) {
                        try {
                            head = JDJSON.parseObject(headObj.toString(), BabelHeadEntity.class);
                            if (head != null) {
                                head.p_babelId = pageState.babelId;
                                head.p_activityId = activityId;
                                head.p_pageId = pageId;
                                navigatorName = head.name;
                                presenter.postHandleEvent(new TabEvent("showNavigator", pageState.babelId, head));
                            }
                        } catch (Exception e) {
                            Log.d("BabelModuleInteractor", "parse head error", e);
                        }
                    }

                    //HomeSearch
                    JDJSONObject searchObj = rs.optJSONObject("search");
                    if (searchObj != null) {
                        BabelHomeSearchEntity homeSearch = null;
                        try {
                            homeSearch = JDJSON.parseObject(searchObj.toString(), BabelHomeSearchEntity.class);
                            if (homeSearch != null) {
                                homeSearch.p_babelId = pageState.babelId;
                                homeSearch.p_activityId = activityId;
                                homeSearch.p_pageId = pageId;
                                presenter.postHandleEvent(new TabEvent("showHomeSearch", pageState.babelId, homeSearch));
                            }
                        } catch (Exception e) {
                            Log.d("BabelModuleInteractor", "parse home search error", e);
                        }
                    }

                    boolean shouldShowTab = false;
                    //TabList
                    JDJSONArray tabArry = rs.optJSONArray("tabList");
                    if (tabArry != null) {
                        List<NavigationEntity> tabList = null;
                        try {
                            tabList = JDJSON.parseArray(tabArry.toString(), NavigationEntity.class);
                            // Only the first tab carries the page identifiers and the tab
                            // background colour. A non-empty list marks the bottom tabs as shown,
                            // which suppresses topTabList below.
                            if (tabList != null && tabList.size() > 0) {
                                tabList.get(0).p_activityId = activityId;
                                tabList.get(0).p_pageId = pageId;
                                tabList.get(0).p_backgroundColor = rs.optString("tabBackgroundColor");
                                shouldShowTab = true;
                            }
                            // Posted even for an empty or null list, with tabIndex defaulting to
                            // 0.
                            EventBus.getDefault().post(new TabEvent("babel_show_navigation", pageState.babelId, tabList, rs.optInt("tabIndex", 0)));
                        } catch (Exception e) {
                            Log.d("BabelModuleInteractor", "parse tabList error", e);
                        }
                    }

                    //topTabArry
                    JDJSONArray topTabArry = rs.optJSONArray("topTabList");
                    List<NavigationEntity> topTabList = null;
                    // Top tabs are considered only when no bottom tab list was shown.
                    if (!shouldShowTab && topTabArry != null) {
                        try {
                            topTabList = JDJSON.parseArray(topTabArry.toString(), NavigationEntity.class);
                            JDJSONObject tabConfigObj = rs.optJSONObject("tabConfig");
                            TabConfigEntity tabConfigEntity = null;
                            if (tabConfigObj != null) {
                                try {
                                    tabConfigEntity = JDJSON.parseObject(tabConfigObj.toString(), TabConfigEntity.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // A missing or unparsable tabConfig is replaced by a default entity,
                            // so the event always carries the page identifiers.
                            if (tabConfigEntity == null) {
                                tabConfigEntity = new TabConfigEntity();
                            }
                            tabConfigEntity.p_babelId = pageState.babelId;
                            tabConfigEntity.p_activityId = activityId;
                            tabConfigEntity.p_pageId = pageId;
                            EventBus.getDefault().post(new TabEvent("babel_show_top_navigation", pageState.babelId, head, tabConfigEntity, topTabList, rs.optInt("tabIndex", 0)));
                        } catch (Exception e) {
                            Log.d("BabelModuleInteractor", "parse topTabList error", e);
                        }
                    }

                    // Floating layers are handled only for network responses. The event is posted
                    // even when the list is null, for example when floatLayerList is absent or
                    // fails to parse.
                    if (!httpResponse.isCache()) {
                        List<BabelFloatEntity> floatList = null;
                        JDJSONArray floatLayerList = rs.optJSONArray("floatLayerList");
                        try {
                            if (floatLayerList != null) {
                                floatList = JDJSON.parseArray(floatLayerList.toString(), BabelFloatEntity.class);
                            }
                        } catch (Exception e) {
                            Log.d("BabelModuleInteractor", "parse floatLayer error", e);
                        }
                        presenter.postHandleEvent(new TabEvent("dealFloatLayer", pageState.babelId, floatList));
                    }

                    //webView楼层
                    JDJSONArray webViewFooters = rs.optJSONArray("webViewFloorList");
                    List<WebViewEntity> webViewFloors = null;
                    try {
                        if (webViewFooters != null) {
                            webViewFloors = JDJSON.parseArray(webViewFooters.toString(), WebViewEntity.class);
                        }
                    } catch (Exception e) {
                        //do nothing
                    }
                    // Overwritten on every response, so a missing or broken webViewFloorList
                    // clears earlier web-view floors.
                    pageState.webViews = webViewFloors;
                    presenter.postHandleEvent(new TabEvent("showPullToRefresh", pageState.babelId));
                    // The background colour is posted only when it is non-empty and accepted by
                    // PresaleUtils.isHexColor.
                    if (!TextUtils.isEmpty(rs.optString("backgroundColor")) &&
                            PresaleUtils.isHexColor(rs.optString("backgroundColor"))) {
                        presenter.postHandleEvent(new TabEvent("show_background_color", pageState.babelId, rs.optString("backgroundColor")));
                    }
                    // Sent as the raw string, or "0" when the field is absent.
                    presenter.postHandleEvent(new TabEvent("show_btn_recommend", pageState.babelId, rs.optString("enableJumpToRecommend", "0")));
                    //结果
                    JDJSONArray floorArray = rs.optJSONArray("floorList");
                    if (floorArray != null) {
                        // toList reads navigatorName, so the head must be parsed before the
                        // floors.
                        List<FloorEntity> floorList = FloorEntity.toList(floorArray, pageState, activityId, pageId, navigatorName);
                        if (floorList != null && floorList.size() > 0) {
                            // This class never clears hasFloors once it is set, and that changes
                            // how later empty responses and errors are reported.
                            pageState.hasFloors = true;

                            presenter.postHandleEvent(new TabEvent("refresh_footer", pageState.babelId, 5));

                            // A subCode other than "0" prepends a local exception floor that
                            // carries the subCode, uses a template chosen by isFirst and records
                            // an abnormal-page click. With subCode "0" on a first load, a spacer
                            // floor of height -1 is prepended instead. For example, three floors
                            // with subCode "0" and isFirst true become four, the first being the
                            // spacer.
                            if (!"0".equals(subCode)) {
                                FloorEntity exception = new FloorEntity();
                                if (isFirst) {
                                    exception.template = "ttt_local_exception";
                                    exception.p_templateAndStyleId = "ttt_local_exception";
                                } else {
                                    exception.template = "ttt_local_exception_campaign";
                                    exception.p_templateAndStyleId = "ttt_local_exception_campaign";
                                }
                                exception.advertFuncId = subCode;
                                floorList.add(0, exception);
                                TrackUtil2.trackClickEvent(activity, "Babel_AbnormalPage", "", activityId, pageId);
                            } else if(isFirst) {
                                FloorEntity exception = new FloorEntity();
                                exception.template = "jiange";
                                exception.p_templateAndStyleId = "jiange";
                                exception.height = -1;
                                exception.backgroundColor = "#fff3f5f7";
                                floorList.add(0, exception);
                            }

                            // Tracking runs only on network data and sees the list after any local
                            // floor has been inserted at index 0.
                            if (!httpResponse.isCache()) {
                                presenter.trackFloors(floorList);
                            }
                        } else {
                            // After the footer or exception is shown, the empty floor list still
                            // reaches the babel_module_show_floor event below.
                            showFooterOrException(subCode);
                        }

                        presenter.postHandleEvent(new TabEvent("babel_module_show_floor", pageState.babelId, floorList));
                    } else if (!pageState.hasFloors || !"0".equals(subCode)) {
                        showFooterOrException(subCode);
                    }

                    // Only the exact string "1" counts; a missing field defaults to "0".
                    pageState.hasPersonalData = rs.optString("hasPerData", "0").equals("1");
                    if (pageState.hasPersonalData) {
                        presenter.postHandleEvent(new TabEvent("get_personal_data", pageState.babelId));
                    }
                } catch (Exception e) {
                    Log.d("BabelModuleInteractor", "onEnd error", e);
                }
                // This sits outside the try, so every onEnd ends the refresh, even after a parsing
                // failure: status 0 for cached responses and 1 for network ones.
                presenter.postHandleEvent(new TabEvent("onRefreshComplete", pageState.babelId, httpResponse.isCache() ? 0 : 1));
            }

            // subCode "0" means footer state 3; any other value, including an empty one, opens the
            // exception view with that subCode.
            private void showFooterOrException(String subCode) {
                if("0".equals(subCode)) {
                    presenter.postHandleEvent(new TabEvent("refresh_footer", pageState.babelId, 3));
                }else{
                    presenter.postHandleEvent(new TabEvent("show_exception_view", pageState.babelId, subCode));
                }
            }

            @Override
            public void onStart() {
                // Opens the measurement that onEnd or onError closes for the same channel.
                PerfMonitor.getInstance().onRequest("com.weltetia.global.bundles.babel.home.JdHomeFragment", channel);
            }

            @Override
            public void onProgress(int i, int i1) {
            }
        });
        // The request runs asynchronously, so this method returns before any listener callback.
        activity.getHttpGroupaAsynPool().add(setting);
    }

    /**
     * Requests extra data for activityId through a fixed function id; nothing is posted on error
     * or when floorDataList is absent.
     */
    public void loadPersonalData(final BaseActivity activity, String activityId) {
        if (activity == null) {
            return;
        }
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("getBabelChannelExtraData");
        setting.putJsonParam("activityId", activityId);
        setting.setEffect(0);
        setting.setHost(Configuration.getNgwHost());
        setting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                JSONObjectProxy rs = httpResponse.getJSONObject();
                try {
                    //userData
                    UserDataEntity userData = null;
                    JSONObjectProxy userDataJson = rs.getJSONObjectOrNull("userData");
                    if (userDataJson != null) {
                        // The outer handler catches a userData parse failure, so in that case the
                        // floor data below is skipped as well.
                        userData = JDJSON.parseObject(userDataJson.toString(), UserDataEntity.class);
                    }

                    ArrayMap<String, FloorData> floorDataList = null;
                    JSONObjectProxy floorDataListJson = rs.getJSONObjectOrNull("floorDataList");
                    if (floorDataListJson != null) {
                        try {
                            // The TypeToken keeps the generic ArrayMap types, so entries are
                            // deserialised as FloorData keyed by string.
                            floorDataList = JDJSON.parseObject(floorDataListJson.toString(),
                                    new TypeToken<ArrayMap<String, FloorData>>() {
                                    }.getType());
                            // userData may be null here when the response had none.
                            presenter.postHandleEvent(new TabEvent("show_personal_data", pageState.babelId, floorDataList, userData));
                        } catch (Exception e) {
                            Log.d("BabelModuleInteractor", "parse floorDataList error", e);
                        }
                    }
                } catch (Exception e) {
                    Log.d("BabelModuleInteractor", "getUserPersonalData onEnd error", e);
                }
            }

            @Override
            public void onError(HttpError httpError) {

            }

            @Override
            public void onProgress(int i, int i1) {

            }
        });
        activity.getHttpGroupaAsynPool().add(setting);
    }
}
