/*
 * Runs one Babel activity page: it keeps the page's ids, flags and bundle in a BabelPageState that
 * it shares with floorLoader, hands page loading to that loader, and turns TabEvents into
 * FloorView calls on the main thread. handleEvent is the main dispatcher. Its
 * "babel_module_show_floor" case picks a tab controller from the page's last floor, and it also
 * works out anchor floor ranges before the floors are rendered. onTabDataLoaded feeds paged
 * product results back to that controller. onEventMainThread handles EventBus events addressed to
 * this page's babelId. attachView must run before loading or event handling, because it sets the
 * activity, ids, bundle and view that the other methods read.
 */
package com.weltetia.global.bundles.babel.presenter;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.notify.NotifyMessage;
import com.weltetia.common.notify.NotifyType;
import com.weltetia.common.notify.NotifyWindowManager;
import com.weltetia.common.recommend.ExpoDataStore;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.global.bundles.babel.interactor.BabelAbstractInteractor;
import com.weltetia.global.bundles.babel.interactor.BabelProductPageInteractor;
import com.weltetia.global.bundles.babel.callback.FloorView;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.AnchorEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelExtendEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelFloatEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHeadEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHomeSearchEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.IBabelGroupEntity;
import com.weltetia.global.bundles.babel.model.entity.PicEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductTabEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.model.entity.WebViewEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.UserDataEntity;

import com.weltetia.global.bundles.babel.page.state.BabelPageState;
import com.weltetia.global.bundles.babel.interactor.BabelModuleInteractor;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BabelHomePresenter extends BasePresenter<FloorView> {
    /** 二级tab标签控制器 **/
    private BabelAbstractInteractor tabController;
    /**
     * The same instance is given to floorLoader in the constructor, so flags the loader sets
     * (loaded, webViews, couponType and others) are read here.
     */
    private BabelPageState state = new BabelPageState();
    /**
     * Both activity and ui are null until attachView runs. handleEvent ignores every event while
     * ui is null.
     */
    private BaseActivity activity;
    private FloorView ui;
    private String sourceTag;
    /**
     * Created lazily by the first non-empty "send_expo_srv" or "send_recommend_expo_srv" event,
     * using the pageCode at that moment. Later pageCode changes do not recreate it.
     */
    private ExpoDataStore expoDataStore;
    private BabelModuleInteractor floorLoader;

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

    /**
     * Records the current login name so that the "babel_module_onresume" event can tell whether
     * the account changed while the page was in the background.
     */
    public BabelHomePresenter(boolean expoEnabled) {
        this.state.loginUserName = LoginUserBase.getLoginUserName();
        state.expoEnabled = expoEnabled;
        floorLoader = new BabelModuleInteractor(this, state);
    }

    /**
     * Throws NullPointerException if state is null and changes nothing otherwise.
     */
    public void ensureState() {
        Objects.requireNonNull(state);
    }

    /**
     * Asks the current tab controller to load data. It does nothing when no product tab floor is
     * active.
     */
    public void stopSecondTab() {
        if(tabController != null){
            tabController.loadData();
        }
    }

    /**
     * Once the page has loaded and a tab controller exists, only the controller is reset and the
     * page is not fetched again. In every other case, including loaded with no controller, a full
     * non-refresh load runs.
     */
    public void refreshOrLoad(BaseActivity activity, boolean showLoadingWheel) {
        if (state.loaded) {
            if (tabController != null) {
                tabController.reset();
                return;
            }
        }
        loadData(activity, false, showLoadingWheel);
    }

    public String getActivityId() {
        return state.activityId;
    }

    public String getPageId() {
        return state.pageId;
    }

    /**
     * Returns early when TrackUtil2.trackingDisabled is set. Otherwise it requests the home page
     * business data and then shows the coupon window, both against the activity field.
     */
    public void showCouponNotify() {
        if (TrackUtil2.trackingDisabled) {
            return;
        }
        // 获取消息盒子数据资源
        NotifyWindowManager.getInstance().getHomePageBizData(activity);
        // 组装消息盒子数据
        NotifyMessage notifyMessage = new NotifyMessage();
        notifyMessage.contractId = "5";
        notifyMessage.pageId = "Babel_Homepage";
        notifyMessage.type = NotifyType.COUPON;
        NotifyWindowManager.getInstance().showCouponWindow(activity, notifyMessage);
    }

    /**
     * The activity parameter goes to the loader, but the activity field is not updated. The bundle
     * and sourceTag come from attachView.
     */
    public void loadData(BaseActivity activity, boolean refresh, boolean showLoadingWheel) {
        floorLoader.loadHomePage(activity, refresh, state.bundle, sourceTag, showLoadingWheel);
    }

    /**
     * Returns an empty string unless couponType equals "5". In that case it reads the string
     * resource through the activity field, which attachView must have set.
     */
    public String getCouponText() {
        String couponText = "";
        if ("5".equals(state.couponType)) {
            couponText = activity.getResources().getText(R.string.as).toString();
        }
        return couponText;
    }

    public void resetTabs() {
        if(tabController != null){
            tabController.reset();
        }
    }

    public String getPageCode() {
        return state.pageCode;
    }

    /**
     * Because && binds tighter than ||, loadedLastPage is true when page >= totalPageSize with a
     * positive total, or when the total is -1. For example, page 3 of 3 gives true, page 2 of 3
     * gives false, and a total of 0 gives false with hasData false. A total of -1 gives
     * loadedLastPage true but hasData false.
     */
    public void onTabDataLoaded(ProductTabEntity entity, int page, int totalPageSize, String skuids, int currentTab) {
        boolean success = false;
        if (page >= totalPageSize && totalPageSize > 0 || totalPageSize == -1) {
            success = true;
        }
        Bundle args = new Bundle();
        args.putBoolean("getDataNow", true);
        args.putBoolean("loadedLastPage", success);
        args.putBoolean("hasData", totalPageSize > 0);
        args.putString("lastSkus", skuids);
        args.putInt("tabNum", currentTab);
        if(tabController != null){
            // The bundle is built even without a controller and is then discarded.
            tabController.handleAction(activity, page, entity, args);
        }
    }

    /**
     * Always returns null once the state check passes.
     */
    public String getEmptyString() {
        Objects.requireNonNull(state);
        return null;
    }

    /**
     * Returns null when webViews is null or empty. Otherwise it returns the first entry.
     */
    public WebViewEntity getFirstWebView() {
        WebViewEntity entity = null;
        if(state.webViews != null && !state.webViews.isEmpty()){
            entity = state.webViews.get(0);
        }
        return entity;
    }

    /**
     *
     * @param floors 待上报的楼层数据
     */
    public void trackFloors(List<FloorEntity> floors) {
        // floors must be non-null. Each floor's p_templateAndStyleId must also be non-null, since
        // a switch on a String throws NullPointerException for null. Template ids outside both
        // case groups are skipped without tracking.
        if (floors.size() > 0) {
            for (FloorEntity entity : floors) {
                switch (entity.p_templateAndStyleId) {
                    // 对于秒杀、特卖、品牌、top榜，统一使用tempAndStyleId来判上报
                    case "product_banner":
                    case "product_banner_0":
                    case "product_banner_1":
                    case "product_banner_2":
                    case "shangpin_miaosha":
                    case "shangpin_miaosha_10":
                    case "shangpin_miaosha_11":
                    case "shangpin_miaosha_12":
                    case "shangpin_cuxiao":
                    case "shangpin_cuxiao_5":
                    case "shangpin_cuxiao_6":
                    case "shangpin_putong":
                    case "shangpin_putong_0":
                    case "shangpin_putong_2":
                    case "shangpin_putong_3":
                    case "shangpin_putong_4":
                    case "shangpin_putong_7":
                        // For the product templates, every WaresEntity group with a non-empty
                        // product list is reported as a separate search-results track call.
                        List<IBabelGroupEntity> groupList = entity.groupList;
                        if (groupList != null && groupList.size() > 0) {
                            for (IBabelGroupEntity groupEntity : groupList) {
                                // instanceof is already false for null, so other group types and
                                // null entries are skipped.
                                if (groupEntity != null && groupEntity instanceof WaresEntity) {
                                    List<ProductEntity> productInfoList = ((WaresEntity) groupEntity).productInfoList;
                                    if (productInfoList!=null&&productInfoList.size() > 0) {
                                        TrackUtil2.trackSearchResults(activity, productInfoList);
                                    }
                                }
                            }
                        }
                        break;
                    case "information_0":
                    case "guanggao_tonglan":
                    case "advertsliding_1":
                    case "advertsliding_2":
                    case "advertsliding_3":
                        // For the ad templates, each floor produces one Firebase view-item call.
                        // That call carries one param per ad, in list order. Nothing is sent when
                        // the activity field is still null.
                        List<PicEntity> datas = entity.adsList;
                        if (datas != null && datas.size() > 0) {
                            BaseActivity baseActivity = activity;
                            if (baseActivity != null) {
                                int size = datas.size();
                                if (size > 0) {
                                    ArrayList<TrackUtil.FirebaseParam> paramList = new ArrayList<>();
                                    for (PicEntity entity1 : datas) {
                                        paramList.add(new TrackUtil.FirebaseParam.Builder()
                                                .setItemId(entity1.advertId)
                                                .setItemName(entity1.name)
                                                .setCreativeSlot(entity1.index)
                                                .setCreativeName(entity1.groupName)
                                                .build());
                                    }
                                    TrackUtil.firebaseViewItemTrack(baseActivity, paramList);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Null or empty lists are ignored.
     */
    public void trackProducts(ArrayList<ProductEntity> list) {
        if (list != null && list.size() > 0) {
            TrackUtil2.trackSearchResults(activity, list);
        }
    }

    /**
     * Only forwards to the hook. The ui field used by handleEvent is set by attachView, not here.
     */
    @Override
    protected void onAttach(FloorView ui) {
        onViewAttached();
    }

    @Override
    protected void onDetach(FloorView ui) {
        onViewDetached();
    }

    @Override
    public void onEvent(BaseEvent t) {
    }

    /**
     * Empty hook that subclasses can override to react to attachment.
     */
    protected void onViewAttached() {

    }

    /**
     * Empty hook that subclasses can override to react to detachment.
     */
    protected void onViewDetached() {

    }

    @Override
    protected void onSuspend() {

    }

    /**
     * 当接收到EventBus事件时回调此方法，UI线程回调。
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(BaseEvent event) {
        // Uses getUI() from the base presenter, whereas handleEvent uses the ui field from
        // attachView.
        FloorView ui = getUI();
        // 事件为本页面触发 && 主view不为空
        if (isShow() && event.getMessage() != null && event.getMessage().equals(state.babelId) && event instanceof TabEvent && ui != null) {
            TabEvent tabEvent;
            switch (event.getType()) {
                // 收到刷新购物车事件
                case "refreshCart":
                    ui.refreshHeadCart();
                    break;
                case "babel_module_scroll_to_moduleid_floor":
                    tabEvent = (TabEvent)event;
                    int position = tabEvent.getPosition();
                    // A non-positive position falls back to the tab bar height when an anchor nav
                    // exists, and to 0 when it does not. This keeps the target floor from sitting
                    // under the anchor bar.
                    if (position <= 0) {
                        position = state.anchorNav ? BabelStyles.TabSizes.height : 0;
                    }
                    ui.scrollToModuleIdFloor(tabEvent.getKey(), position);
                    break;
                case "babel_module_scroll_to_last_position":
                    ui.scrollToLastPosition();
                    break;
                case "refresh_footer":
                    tabEvent = (TabEvent)event;
                    ui.setFooterState(tabEvent.getPosition());
                    break;
                case "home_expo_srv":
                    tabEvent = (TabEvent)event;
                    reportExpo(tabEvent.getKey());
                    break;
                case "send_expo_srv":
                case "send_recommend_expo_srv":
                    tabEvent = (TabEvent)event;
                    // Empty keys are dropped before the store is created, so an empty first event
                    // does not create it.
                    if (!TextUtils.isEmpty(tabEvent.getKey())) {
                        if (expoDataStore == null) {
                            expoDataStore = ExpoDataStore.createExpoDataStore("Home_RecomSkuExpo", "", state.pageCode);
                        }
                        expoDataStore.putExpoData(tabEvent.getKey());
                    }
                    break;
                case "babel_module_onresume":
                    tabEvent = (TabEvent)event;
                    // A reload happens only when the page has loaded, a user is logged in, and the
                    // stored name is null or differs from the current one. The payload must be a
                    // Boolean, because the cast would fail for other types and unboxing would
                    // throw on null.
                    if (state.loaded) {
                        if (LoginUserBase.hasLogin()) {
                            if (state.loginUserName == null || !state.loginUserName.equals(LoginUserBase.getLoginUserName())) {
                                loadData(activity, false, (boolean) tabEvent.getPayload());
                            }
                        }
                    }
                    // The name is recorded whether or not a reload ran, including when logged out.
                    // The next resume therefore compares against the latest value.
                    state.loginUserName = LoginUserBase.getLoginUserName();
                    break;
            }
        }
    }

    public boolean hasAnchorNav() {
        return state.anchorNav;
    }

    public boolean hasSecondTabs() {
        return state.hasSecondTabs;
    }

    public boolean isSideslipTab() {
        return state.sideslipTab;
    }

    public boolean hasTabController() {
        return tabController != null;
    }

    /**
     * Calls FloorView directly and must run on the main thread; postHandleEvent ensures this for
     * off-thread callers.
     */
    public void handleEvent(TabEvent event) {
        //没有连接UI也不处理ui操作
        if (ui == null) return;
        switch (event.getType()) {
            case "show_exception_view":
                ui.setExceptionState(event.getKey());
                break;
            case "show_background_color":
                ui.showBackgroundColor(event.getKey());
                break;
            case "show_page_shangpin":
                ui.showPageWareList(event.getKey(), (List) event.getItems(), event.getPosition(), event.getCount());
                break;
            case "onRefreshComplete":
                ui.onRefreshComplete(event.getPosition());
                // The last first-webview URL is stored in preferences per pageId. setRefreshing is
                // called only when the current URL differs from the stored one, and the new URL is
                // then saved, so this happens once per URL change. An empty stored value compared
                // with a non-empty URL also triggers it.
                if (state.pullToRefresh) {
                    String storedHeadUrl = CommonBase.getStringFromPreference("gameLoadingHead" + state.pageId, "");
                    WebViewEntity firstWebView = getFirstWebView();
                    if (firstWebView != null && storedHeadUrl != null && !storedHeadUrl.equals(firstWebView.getUrl())) {
                        ui.setRefreshing();
                        CommonBase.putStringToPreference("gameLoadingHead" + state.pageId, firstWebView.getUrl());
                    }
                }
                break;
            case "show_page_floor":
                // A position of 1 is passed as true and any other value as false.
                ui.showNextPage(event.getItems(), event.getPosition() == 1);
                break;
            case "get_personal_data":
                // Pages without personal data exit here. Logged-out users are also skipped.
                // Storing the login name afterwards stops the next resume from reloading for the
                // same user.
                if (!state.hasPersonalData) {
                    return;
                }
                if (LoginUserBase.hasLogin()) {
                    floorLoader.loadPersonalData(activity, state.pageId);
                    state.loginUserName = LoginUserBase.getLoginUserName();
                }
                break;
            case "show_personal_data":
                // A payload that is not a UserDataEntity, including null, is passed as null.
                UserDataEntity userdata = event.getPayload() instanceof UserDataEntity ? (UserDataEntity) event.getPayload() : null;
                ui.showPersonalData(event.getFloors(), userdata);
                break;
            case "refresh_footer":
                ui.setFooterState(event.getPosition());
                break;
            case "showNavigator":
                if (event.getPayload() != null && event.getPayload() instanceof BabelHeadEntity) {
                    ui.refreshHead((BabelHeadEntity) event.getPayload());
                }
                break;
            case "showHomeSearch":
                if (event.getPayload() != null && event.getPayload() instanceof BabelHomeSearchEntity) {
                    ui.refreshHomeSearch((BabelHomeSearchEntity) event.getPayload());
                }
                break;
            case "showPullToRefresh":
                // Pull-to-refresh is enabled only when the first webview is an xview. Otherwise
                // the flag is cleared and the normal loading head is shown.
                if (state.webViews != null && !state.webViews.isEmpty() && state.webViews.get(0).isXview()) {
                    state.pullToRefresh = true;
                } else {
                    state.pullToRefresh = false;
                    ui.showNormalLoadingHead();
                }
                break;
            case "dealFloatLayer":
                List<BabelFloatEntity> lists = (List) event.getItems();
                BabelFloatEntity layerEntity = null;
                BabelExtendEntity horizontalFloat = null;
                // showFloatIcon is first called with null, before the list is scanned, and is
                // called again below only if a layer entity is found.
                ui.showFloatIcon(layerEntity);
                if (lists != null && lists.size() > 0) {
                    for (BabelFloatEntity entity : lists) {
                        // The first entity with styleId "0" becomes the horizontal float and the
                        // first with styleId "1" becomes the layer. Later matches and other style
                        // ids are ignored.
                        if ("0".equals(entity.styleId) && null == horizontalFloat) {
                            horizontalFloat = entity;
                        } else if ("1".equals(entity.styleId) && null == layerEntity) {
                            layerEntity = entity;
                        }
                    }
                    if (null != layerEntity) {
                        layerEntity.p_activityId = state.activityId;
                        layerEntity.p_pageId = state.pageCode;
                        ui.showFloatIcon(layerEntity);
                    }
                    if (null != horizontalFloat) {
                        horizontalFloat.p_activityId = state.activityId;
                        horizontalFloat.p_pageId = state.pageCode;
                        // Unlike the layer, the horizontal float is not sent to ui directly. It is
                        // posted on the bus as "showXView" with this page's babelId.
                        EventBus.getDefault().post(new TabEvent("showXView", state.babelId, horizontalFloat));
                    }
                }
                break;
            case "babel_module_show_floor":
                // 此处根据后台返回的二级导航楼层的模板和具体哪个楼层对应这个模板来决策这个tab标签的控制器类型
                List<FloorEntity> items = (List) event.getItems();
                final int currentLength = items != null ? items.size() : 0;
                if (currentLength > 0 && "category_0".
                        equals(items.get(0).template)) {
                    ui.showCategoryLeftRight(items.get(0));
                    return;
                }
                FloorEntity lastFloor = currentLength > 0 ? items.get(currentLength - 1) : null;
                if (lastFloor == null) {
                    tabController = null;
                    state.hasSecondTabs = false;
                    state.sideslipTab = false;
                } else if (lastFloor.p_hasSecondTab && "shangpin_wuxianxiala".equals(lastFloor.template)) {
                    // True when there is more than one tab, or when the first tab has more than
                    // one second tab. For example, one tab holding three second tabs gives true.
                    // tabList must be non-empty, or get(0) throws.
                    state.hasSecondTabs = lastFloor.tabList.size() > 1 || (lastFloor.tabList.get(0).secondTabList != null && lastFloor.tabList.get(0).secondTabList.size() > 1);
                    tabController = new BabelProductPageInteractor(
                            this, lastFloor.waresListConfig, lastFloor.ofn, state.hasSecondTabs, state.pageId);
                    state.sideslipTab = false;
                    // When sameColor is 1 the footer uses the floor's background color. Any other
                    // value passes an empty string.
                    ui.setFooterBg(lastFloor.sameColor == 1 ? lastFloor.backgroundColor : "");
                    ProductTabEntity entity = lastFloor.getCheckedSecondTab(0);
                    // A null checked tab while several tabs exist means no tab has goods, so the
                    // footer is set to state 3 through the bus.
                    if (entity == null && state.hasSecondTabs) {
                        //所有 tab 都没有商品时候，处理
                        EventBus.getDefault().post(new TabEvent("refresh_footer", state.babelId, 3));
                    }
                    if (tabController != null) {
                        tabController.handleAction(activity, 0, entity, null);
                    }
                } else if ("multiModuleSideslipTab".equals(lastFloor.template)) {
                    //侧滑TAB
                    state.sideslipTab = true;
                } else {
                    tabController = null;
                    state.hasSecondTabs = false;
                    state.sideslipTab = false;
                }
                //最后一个二楼层是否是二级导航
                boolean hasSecondTab = tabController != null && tabController instanceof BabelProductPageInteractor;
                // A value of 1 excludes the trailing tab floor from the last anchor's range.
                int lastFloorOffset = hasSecondTab || state.sideslipTab ? 1 : 0;

                FloorEntity anchorEntity = null;
                if (items != null && !items.isEmpty()) {
                    for (int index = 0; index < currentLength; index++) {
                        if ("anchor_nav".equals(items.get(index).template)) {
                            anchorEntity = items.get(index);
                            break;
                        }
                    }
                    // For each anchor, the first floor whose moduleId matches sets that anchor's
                    // first floor number, and the previous anchor ends one floor earlier. For
                    // example, with matches at 4, 9 and 15, the first two anchors end at 8 and 14.
                    // The first anchor then starts at the anchor floor itself, and the last ends
                    // at the final floor, less the offset. getModuleId must be non-null.
                    if (anchorEntity != null && anchorEntity.anchorList != null && !anchorEntity.anchorList.isEmpty()) {
                        int count = anchorEntity.anchorList.size();
                        for (int nIndex = 0; nIndex < count; nIndex++) {
                            AnchorEntity anchor = anchorEntity.anchorList.get(nIndex);
                            for (int iIndex = 0; iIndex < currentLength; iIndex++) {
                                if (anchor.getModuleId().equals(items.get(iIndex).moduleId)) {
                                    anchor.p_firstFloorNum = items.get(iIndex).p_localFloorNum;
                                    // An anchor with no matching floor keeps its old first number
                                    // and does not close its predecessor's range.
                                    int lastIndex = nIndex - 1;
                                    if (lastIndex >= 0) {
                                        anchorEntity.anchorList.get(lastIndex).p_lastFloorNum = anchor.p_firstFloorNum - 1;
                                    }
                                    break;
                                }
                            }
                        }
                        anchorEntity.anchorList.get(0).p_firstFloorNum = anchorEntity.p_localFloorNum;
                        anchorEntity.anchorList.get(count - 1).p_lastFloorNum = items.get(currentLength - 1 - lastFloorOffset).p_localFloorNum;
                    }
                }
                // The scroll handler in onEventMainThread reads this flag to add the tab bar
                // height.
                state.anchorNav = anchorEntity != null;
                ui.refreshFloor(items);
                Objects.requireNonNull(state);
                if(!TextUtils.isEmpty(null)){
                    EventBus.getDefault().post(new TabEvent("babel_module_scroll_to_last_position", state.pageId));
                }
                break;
            case "show_btn_recommend":
                ui.showBtnRecommend(event.getKey());
                break;
            default: // do nothing
                break;
        }
    }

    public void postHandleEvent(BaseEvent event) {
        // Calls from other threads are posted to the activity, so attachView must have run first.
        // A non-TabEvent argument throws ClassCastException on either path.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.post(new Runnable() {
                @Override
                public void run() {
                    handleEvent((TabEvent) event);
                }
            });
        } else {
            handleEvent((TabEvent) event);
        }
    }

    /**
     * Loads exactly as loadData does with refresh set to false. The tabController check has no
     * effect on the outcome.
     */
    public void reloadPage(BaseActivity activity, boolean showWheel) {
        if (tabController != null) {
            Objects.requireNonNull(tabController);
        }
        loadData(activity, false, showWheel);
    }

    /**
     * A non-empty skuids must be JSON object text. The current time in milliseconds is added as
     * "timestamp" before serialising. An empty skuids sends empty params. Nothing is sent unless
     * expoEnabled was true at construction.
     */
    public void reportExpo(String skuids) {
        if (state == null) {
            return;
        }

        if (state.expoEnabled) {
            String params;
            if(TextUtils.isEmpty(skuids)){
                params = "";
            }else {
                JDJSONObject json = JDJSON.parseObject(skuids);
                json.put("timestamp", System.currentTimeMillis());
                params = json.toJSONString();
            }
            TrackUtil2.trackClickEvent(activity, "Babel_Expo", params, state.activityId, state.pageCode);
        }
    }

    /**
     * The single activityId becomes both pageId and babelId, and incoming EventBus messages must
     * match babelId. The bundle is read later by loadData.
     */
    public void attachView(BaseActivity baseActivity, String activityId, Bundle bundle, FloorView pageView, String sourceTag) {
        this.activity = baseActivity;
        state.pageId = activityId;
        state.babelId = activityId;
        state.bundle = bundle;
        this.ui = pageView;
        this.sourceTag = sourceTag;
    }
}
