/*
 * Shows a home page of stacked floors in a pull-to-refresh RecyclerView fed by a
 * BabelHomePresenter, which pushes data and states back through the FloorView callbacks
 * (refreshFloor, showNextPage, showPageWareList, setFooterState and others). onCreateViews builds
 * the layout, attaches the presenter, wires the list in findViews and then starts the first load.
 * The scroll listener keeps a running offset in totalDy that drives the search header, the
 * back-to-top and recommend buttons, and next-page requests through presenter.resetTabs. TabEvent
 * messages on EventBus, filtered by the presenter's activity id, let floor views switch tabs,
 * scroll the list or request an overlay web layer (XView). A footer view handed to each adapter is
 * a BabelStateView for paging states or a BabelExceptionView for errors, and static fields hold a
 * shared instance plus the item count recorded after a refresh.
 */
package com.weltetia.global.bundles.babel.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.common.XView.XView;
import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.XView.XViewHelper;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.navigationbar.JDTabFragment;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.common.video.GlobalVideoManager;
import com.weltetia.global.bundles.babel.campaign.activity.HomeSearchHeaderView;
import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonTopDecoration;
import com.weltetia.global.bundles.babel.common.utils.ProductItemDecoration;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.common.utils.view.SizeChangeNotifyFrameLayout;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelFloatEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHeadEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHomeSearchEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.model.entity.WebViewEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.FloorData;
import com.weltetia.global.bundles.babel.model.entity.personal.UserDataEntity;
import com.weltetia.global.bundles.babel.callback.FloorView;
import com.weltetia.global.bundles.babel.callback.FloorXViewCallback;
import com.weltetia.global.bundles.babel.callback.LayoutChangeListener;
import com.weltetia.global.bundles.babel.callback.ScrollListener;
import com.weltetia.global.bundles.babel.presenter.BabelHomePresenter;
import com.weltetia.global.bundles.babel.adapter2.BabelModuleMultiAdapter;
import com.weltetia.global.bundles.babel.view.view.BabelExceptionView;
import com.weltetia.global.bundles.babel.view.view.BabelStateView;
import com.weltetia.global.bundles.babel.view.view.FloatImageView;
import com.weltetia.global.bundles.babel.view.view.FloorCategoryView;
import com.weltetia.global.bundles.babel.view.view.floor.TabScrollView;
import com.weltetia.global.bundles.babel.view.view.nesting.NestLayoutManager;
import com.weltetia.global.bundles.babel.view.view.nesting.PullToRefreshParentRecyclerView;
import com.weltetia.global.bundles.babel.view.view.pullToRefresh.LoadingViewContainer;
import com.weltetia.global.bundles.babel.view.view.pullToRefresh.PullLoadingFactory;
import com.weltetia.global.bundles.babel.view.view.pullToRefresh.SimpleVerticalPullToRefreshBase;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.language.LanguageController;
import com.weltetia.sdk.log.Log;
import com.weltetia.sdk.perfmonitor.PerfMonitor;
import com.weltetia.sdk.perfmonitor.launch.LTManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FloorView so the presenter can drive the list; the type arguments bind the base tab
 * fragment to BabelHomePresenter and a plain BaseNavigator.
 */
public class JdHomeFragment extends JDTabFragment<BabelHomePresenter, BaseNavigator> implements FloorView {

    public static final String TAG = "JdHomeFragment";
    /**
     * Fully qualified class name used as the page key for PerfMonitor in onCreate and
     * onRefreshComplete.
     */
    public static final String PAGE_NAME = "com.weltetia.global.bundles.babel.home.JdHomeFragment";

    /**
     * Inflated layout returned from onCreateViews; initView looks up the header, content, float
     * layer and buttons inside it.
     */
    private View root;
    /**
     * Used only to delay onRefreshComplete calls so the refresh indicator is dismissed after a
     * fixed time even when no data arrives.
     */
    private Handler mHandler = new Handler();
    private RecyclerView recyclerView;
    /**
     * Outer pull-to-refresh container; its refreshable view is recyclerView, and onCreateViews
     * adds it into contentLayout.
     */
    private PullToRefreshParentRecyclerView mPullToRefreshRecyclerView;
    private LoadingViewContainer loadingHeaderView;
    /**
     * Replaced wholesale by refreshFloor and setExceptionState, each releasing the previous
     * adapter first, so other code must not keep references to an old adapter.
     */
    private BabelModuleMultiAdapter adapter;
    /**
     * Footer passed into each new adapter; it is a BabelStateView while paging and a
     * BabelExceptionView after setExceptionState, so every use checks its type before casting.
     */
    private View mFooter;
    private HomeSearchHeaderView search;
    private FrameLayout headLayout;
    private RelativeLayout floatLayout;
    private FloatImageView floatIcon;
    private SizeChangeNotifyFrameLayout contentLayout;
    /**
     * Created on the first showCategoryLeftRight call, which hides the list and shows this view in
     * its place.
     */
    private FloorCategoryView leftRight;
    private ImageView mBtnBackToTop, mBtnJumpToLogin, mBtnRecommend;
    private NestLayoutManager mLayoutManager;
    /**
     * Backing field for getInstance; only reset clears it.
     */
    private static JdHomeFragment jdHomeFragment;
    private LoginBroadcastReceiver loginBroadcastReceiver;
    private GlobalVideoManager videoManager;
    /**
     * Server switch set by showBtnRecommend; the recommend button becomes visible only while both
     * this and showBtnRecommend are true.
     */
    private boolean enableBtnRecommend = false;
    private boolean showBtnRecommend = false;
    /**
     * These three are static, so every instance shares them: refreshFloor sets hasWuxianTab and
     * wuxianFloorNum, onRefreshComplete sets wuxianTabPosition, and the scroll listener and
     * recommend button read wuxianTabPosition.
     */
    public static boolean hasWuxianTab = false;
    public static int wuxianTabPosition = 0;
    public static int wuxianFloorNum;
    /**
     * Reread from preferences on every onResume; while false the quick-login button stays GONE.
     */
    private boolean homeToLoginEnable = false;
    private BabelHomeSearchEntity searchEntity;
    /**
     * Running sum of vertical scroll deltas; refreshes, scrollToTop and refresh-state changes
     * reset it to 0, while scroll_to_position sets -1, which the next onScrolled clamps to 0
     * before adding dy.
     */
    private int totalDy = 0;
    /**
     * Set by scrollToTop and passed once to search.updateByScrollY by the next onScrolled, which
     * then clears it.
     */
    private boolean isBackToTop = false;

    private XView mXView;
    /**
     * onXViewReady is set by the ready callback and cleared on display or by a new five-argument
     * showWebLayer; isXViewShowNow asks the ready callback to display immediately.
     */
    private boolean onXViewReady, isXViewShowNow;
    /**
     * True when the last five-argument showWebLayer entry was not set to display automatically;
     * errors and non-Wi-Fi checks clear it.
     */
    private boolean isXViewPreload;
    private FloorXViewCallback mXViewCallBackAdapter;
    /**
     * While true, the three-argument showWebLayer configures the overlay without starting it;
     * noticeSplashFragmentClosed starts it later.
     */
    private boolean isSplashShowing = false;

    /**
     * Returns the shared instance, creating it on the first call; after reset the next call builds
     * a new fragment.
     */
    public static JdHomeFragment getInstance() {
        if (jdHomeFragment == null) {
            jdHomeFragment = new JdHomeFragment();
        }
        return jdHomeFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected BabelHomePresenter createPresenter() {
        return new BabelHomePresenter(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the base fragment already sees the transparent status
        // bar flag while it creates itself.
        super.isTransStatusbar = true;
        LTManager.getInstance().onTimeStart("jdHomeFragment", "onCreate");
        // Only when the base class already holds a rootView is the presenter attached here; on a
        // first creation onCreateViews attaches it instead.
        if (rootView != null) {
            //首页
            getPresenter().attachView(thisActivity, getPresenter().getActivityId(), this.getArguments(), this, "homePageGlobal");
        }
        super.onCreate(savedInstanceState);

        if (thisActivity != null) {
            TrackUtil.firebaseUTMTracking(thisActivity, thisActivity.getIntent(), "Home Screen");
        }


        // videoManager is assigned in onCreateViews, so this rebinding to the activity happens
        // only when the views were built before this onCreate.
        if (videoManager != null) {
            if (thisActivity != null) {
                videoManager.setActivity(thisActivity);
            }
        }

        PerfMonitor.getInstance().fragmentInit(this, PAGE_NAME);
        LTManager.getInstance().onTimeEnd("jdHomeFragment", "onCreate");

    }

    /**
     * Order matters here. initView assigns contentLayout before the refresh view is added to it.
     * The video manager needs the inner RecyclerView. findViews sets the adapter and layout
     * manager before loadData, whose callbacks (refreshFloor, setFooterState) use them.
     */
    public View onCreateViews(final LayoutInflater inflater, Bundle savedInstanceState) {
        LTManager.getInstance().onTimeStart("jdHomeFragment", "onCreateViews");
        // Inflated with the application context and no parent; the root is returned to the base
        // class as the fragment's content.
        root = ImageUtil.inflate(thisActivity.getApplicationContext(), R.layout.a9, null);
        setIsUseBasePV(true);
        setPageId("Babel_Homepage");
        TrackUtil2.isHomepage = true;
        // activityId stays null without arguments and becomes "" when the key is absent;
        // attachView receives it either way.
        String activityId = null;
        Bundle extras = getArguments();
        if (extras != null) {
            // Any failure while reading the arguments is swallowed, keeping whatever activityId
            // was read so far.
            try {
                activityId = extras.getString("activityId", "");
                if (extras.containsKey("hasHead")) {
                    // "hasHead" is removed from the arguments before they reach presenter.attachView, so
                    // the presenter never sees it.
                    extras.remove("hasHead");
                }
            } catch (Throwable e) {
            }
        }



        initView();
        mPullToRefreshRecyclerView = new PullToRefreshParentRecyclerView(getContext());
        // The second argument 1 is passed straight to GlobalVideoManager; the manager is given the
        // inner RecyclerView before findViews configures that list.
        videoManager = new GlobalVideoManager(thisActivity, 1);
        videoManager.setRecyclerView(mPullToRefreshRecyclerView.getRefreshableView());
        contentLayout.addView(mPullToRefreshRecyclerView);
        // The presenter gets this fragment both as its UI and as the FloorView, under the
        // "homePageGlobal" key.
        getPresenter().attachUI(this);
        getPresenter().attachView(thisActivity, activityId, extras, this, "homePageGlobal");
        findViews();
        // First load with the flags false and true; the list, adapter and footer already exist, so
        // callbacks may replace the adapter at once.
        getPresenter().loadData(thisActivity, false, true);
        // The receiver reacts to both login and logout broadcasts by re-evaluating the quick-login
        // button; onDestroy unregisters it.
        loginBroadcastReceiver = new LoginBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weltetia.action.user.login.in");
        intentFilter.addAction("com.weltetia.action.user.login.out");
        thisActivity.registerReceiver(loginBroadcastReceiver, intentFilter);

        LTManager.getInstance().onTimeEnd("jdHomeFragment", "onCreateViews");
        // Runs on every view creation, so the alert can appear each time the views are rebuilt
        // while the config value is "1".
        showOfflineAlertDisplay();
        return root;
    }


    /**
     * Called by EventBus on the main thread; events whose message is null or differs from this
     * presenter's activity id are ignored, so several pages on the same bus react only to their
     * own events.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event.getMessage() == null || !event.getMessage().equals(getPresenter().getActivityId())) {
            return;
        } else if (event instanceof TabEvent) {
            // Only TabEvent instances are dispatched; each case casts again to read the key,
            // position or payload it needs.
            switch (event.getType()) {
                // A second-level tab was chosen inside a floor: the floor entity records the tab
                // id, the list redraws, and the presenter is asked for that tab's products while
                // the footer shows a loading state.
                case "get_page_shangpin":
                    if (adapter != null && ((TabEvent)event).getPayload() != null && ((TabEvent)event).getPayload() instanceof FloorEntity) {
                        TabEvent tabEvent = (TabEvent) event;
                        FloorEntity entity = (FloorEntity) tabEvent.getPayload();
                        String tabId = tabEvent.getKey();
                        int tabPosition = tabEvent.getPosition();
                        entity.setCheckedSecondTabId(tabId);
                        adapter.notifyDataSetChanged();
                        // An empty tab id skips loading entirely and switches the footer to the
                        // login-timeout state.
                        if(!TextUtils.isEmpty(tabId)) {
                            Object object =  entity.getCheckedListEntity();
                            // Only a WaresEntity checked list starts a load; any other type leaves
                            // the footer in its current state.
                            if(object instanceof WaresEntity) {
                                WaresEntity itemWaresEntity = (WaresEntity)object;
                                // A missing WaresEntity is treated as page 0, total 0 and empty
                                // lastSkus. A total of 0 selects the first-loading footer state,
                                // any other total selects the loading state.
                                int totalPage = itemWaresEntity == null ? 0 : itemWaresEntity.p_totalPage;
                                if(totalPage == 0) {
                                    setFooterState(BabelStateView.STATE_FIRST_LOADING);
                                } else {
                                    setFooterState(BabelStateView.STATE_LOADING);
                                }
                                // p_page and p_lastSkus let the presenter continue the tab from
                                // where it stopped; the tab object is looked up by the event's
                                // position.
                                getPresenter().onTabDataLoaded(entity.getCheckedSecondTab(tabPosition), itemWaresEntity == null ? 0 : itemWaresEntity.p_page, totalPage, itemWaresEntity == null ? "" : itemWaresEntity.p_lastSkus, entity.p_checkedTabPosition);
                            }
                        } else {
                            setFooterState(BabelStateView.STATE_LOGIN_TIMEOUT);
                        }
                    }
                    break;
                // The payload is cast to String without a type check, so senders of check_tab must
                // put a String there.
                case "check_tab":
                    if (adapter != null) {
                        TabEvent tabEvent = (TabEvent)event;
                        adapter.setCheckedTab((String)tabEvent.getPayload(), tabEvent.getKey(), tabEvent.getPosition());
                    }
                    break;
                // Stops any fling first so momentum cannot override the jump, then scrolls with
                // offset 0 and isFromComment false, so scrollToPositionWithOffset may use a plain
                // scrollToPosition.
                case "scroll_to_position":
                    totalDy = -1;
                    if(recyclerView != null) {
                        recyclerView.stopScroll();
                        scrollToPositionWithOffset(((TabEvent)event).getPosition(), 0, false);
                    }
                    break;
                case "babel_module_adapter_notify":
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Requires an activity id and a BabelFloatEntity payload with a non-empty
                // xViewUrl. New-gift overlays always show; others show only when the URL differs
                // from the one stored under the activity id, which the display callback of
                // showWebLayer writes, so each URL is shown once per activity id.
                case "showXView":
                    if(!TextUtils.isEmpty(getPresenter().getActivityId())) {
                        if(((TabEvent)event).getPayload() != null && ((TabEvent)event).getPayload() instanceof BabelFloatEntity) {
                            BabelFloatEntity floatEntity = (BabelFloatEntity) ((TabEvent)event).getPayload();
                            if(floatEntity == null || TextUtils.isEmpty(floatEntity.xViewUrl)) {
                                break;
                            }
                            XViewEntity xViewEntity = new XViewEntity();
                            xViewEntity.url = floatEntity.xViewUrl;
                            xViewEntity.isIntercepted = floatEntity.isIntercepted();
                            if(floatEntity.isNewGift()) {
                                showWebLayer(xViewEntity, true, floatEntity.expoSrv);
                            } else {
                                String srvUrl = CommonBase.getStringFromPreference(getPresenter().getActivityId(), "");
                                if(!srvUrl.equals(floatEntity.xViewUrl)) {
                                    showWebLayer(xViewEntity, false, floatEntity.expoSrv);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves full-screen video and consumes the key; every other key or state returns
        // false so the caller handles it.
        if(keyCode== KeyEvent.KEYCODE_BACK && videoManager != null && videoManager.isFullScreen()){
            videoManager.changeToNormal(thisActivity);
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onRefreshComplete(int from) {
        LTManager.getInstance().onBannerEnd("");
        PerfMonitor.getInstance().onRender(thisActivity, PAGE_NAME);
        getPresenter().getActivityId();

        if (mPullToRefreshRecyclerView != null)
            mPullToRefreshRecyclerView.onRefreshComplete();

        totalDy = 0;
        // from 1 calls presenter.resetTabs; any other source clears showBtnRecommend, and the
        // button itself changes only on the next setRecommendBtnVisible call.
        if(from == 1) {
            getPresenter().resetTabs();
        } else {
            showBtnRecommend = false;
        }
        if(hasWuxianTab) {
            // Taken right after the refresh, before tab products are appended; for example 18
            // floors give 18, the recommend button then shows while the last fully visible item is
            // below 18, and tapping it scrolls to item 17.
            wuxianTabPosition = recyclerView.getAdapter().getItemCount();
            Log.d(TAG, "wuxianFloorNum:" + wuxianFloorNum);
            Log.d(TAG, "wuxianTabPosition:" + wuxianTabPosition);
        }
        getPresenter().showCouponNotify();
    }

    @Override
    public void showNormalLoadingHead() {
        if (null != loadingHeaderView) {
            loadingHeaderView.switchToPullView();
        }
    }

    @Override
    public void showPageWareList(String tabId, List<ProductEntity> wareList, int page, int totalPage) {
        // Products are appended through the current adapter; page 1 turns the recommend flag on
        // and later pages turn it off, and the button still needs enableBtnRecommend to appear.
        Log.d(TAG, "page:" + page + ", totalPage:" + totalPage);
        if (adapter != null) {
            adapter.appendProducts(tabId, wareList, page, totalPage);
        }
        if(page == 1) {
            showBtnRecommend = true;
        } else {
            showBtnRecommend = false;
        }
        setRecommendBtnVisible(showBtnRecommend);

    }

    @Override
    public void showNextPage(List<?> floors, boolean isAddFooter) {
        // Keeps the current adapter and adds floors to it with false as the second argument;
        // adapter must exist, which findViews ensures before loadData.
        adapter.updateFloors((List) floors, false, isAddFooter);
    }

    /**
     * 刷新楼层块
     *
     * @param floors 楼层块列表
     */
    @Override
    public void refreshFloor(List<?> floors) {
        // A null or empty list leaves the current adapter, footer and flags untouched.
        if (floors == null || floors.isEmpty()) {
            return;
        }
        // The infinite-scroll floor with tabs (followed only by the recommend floor) enables the
        // recommend button; onRefreshComplete then stores where its products start.
        hasWuxianTab = false;
        // Every floor is cast to FloorEntity; when several qualify, the last one's p_localFloorNum
        // is kept.
        for (Object floor : floors) {
            if (((FloorEntity) floor).p_hasSecondTab && "shangpin_wuxianxiala".equals(((FloorEntity) floor).template)) {
                hasWuxianTab = true;
                wuxianFloorNum = ((FloorEntity) floor).p_localFloorNum;
            }
        }

        // Scrolling is unlocked and the anchor cleared because positions from the old floor list
        // no longer apply.
        mLayoutManager.setScrollDisabled(false);
        mLayoutManager.resetAnchor();

        // setFooter runs before the adapter is built so the new adapter receives the current
        // footer, or null when the presenter has no tab controller.
        setFooter();
        totalDy = 0;

        if (adapter != null) {
            // The old adapter is released and a new one built rather than updated in place.
            adapter.release();
        }
        adapter = new BabelModuleMultiAdapter(thisActivity, mFooter, (List) floors,
                getPresenter().hasAnchorNav(), videoManager);
        adapter.setTabPosition(0);
        // Clears every non-RecyclerView child of the list's parent before the new adapter is
        // attached.
        removeTab();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshHeadCart() {
    }

    @Override
    public void refreshHead(BabelHeadEntity babelHeadEntity) {
    }

    @Override
    public void refreshHomeSearch(BabelHomeSearchEntity entity) {
        // A null entity hides the search bar; then, and also when no search view exists, the
        // adapter's tab position returns to 0.
        searchEntity = entity;
        if (search != null) {
            if (entity != null) {
                search.bindData(entity);
                // Paired with deregisterMessageObserver in onPause; onResume registers again.
                search.registerMessageObserver();
            } else {
                search.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setTabPosition(0);
                }
            }
        } else {
            if (adapter != null) {
                adapter.setTabPosition(0);
            }
        }
    }

    @Override
    public void showFloatIcon(BabelFloatEntity floatEntity) {
        // Any existing icon is removed first, so each call recreates the icon and an entity
        // without a picture URL simply clears it.
        if (null != floatLayout && null != floatIcon) {
            floatIcon.removeDragCopy();
            floatLayout.removeView(floatIcon);
            floatIcon = null;
        }

        if (floatEntity == null || TextUtils.isEmpty(floatEntity.pictureUrl)) {
            return;
        }

        if (null == floatIcon) {
            floatIcon = new FloatImageView(thisActivity);
            // Square icon 120 units wide on a 720-wide design, pinned right with its top at three
            // fifths of the screen height; a 2000-pixel screen gives a top margin of 1200.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(120), DPIUtil.getWidthByDesignValue720(120));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = DPIUtil.getHeight() * 3 / 5;
            floatIcon.setLayoutParams(params);
            floatIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            floatIcon.setClickable(true);
            floatLayout.addView(floatIcon);
        }

        floatIcon.setVisibility(View.VISIBLE);
        floatIcon.showFloat(floatEntity);
    }

    public void setFooter() {
        // With a tab controller, keeps or creates a BabelStateView footer and refreshes its
        // message from the coupon text; without one the footer becomes null so the next adapter
        // has none.
        if(getPresenter().hasTabController()) {
            if (mFooter == null || !(mFooter instanceof BabelStateView)) {
                mFooter = new BabelStateView(getActivity());
                ((BabelStateView) mFooter).setListener(new BabelStateView.StateListener() {
                    @Override
                    public void onConfirm() {
                        getPresenter().resetTabs();
                    }

                    @Override
                    public void onCancel() {
                        getPresenter().refreshOrLoad(thisActivity, true);
                    }
                });
            }
            ((BabelStateView) mFooter).setMessage(getPresenter().getCouponText());
        } else {
            mFooter = null;
        }
    }

    public void hideProgress() {
    }

    public void showProgress() {
    }

    /**
     * Acts only when the tapped navigation index is this page's own and no refresh is running; it
     * hides back-to-top, jumps to the top and starts a refresh.
     */
    public void clickNavigation(int currentIndex, int ownIndex, String reloadData) {
        if (currentIndex != ownIndex) {
            return;
        }
        if (mPullToRefreshRecyclerView == null) {
            return;
        } else if (mPullToRefreshRecyclerView.isRefreshing()) {
            return;
        }
        mBtnBackToTop.setVisibility(View.INVISIBLE);
        scrollToTop();
        mPullToRefreshRecyclerView.startRefresh();
    }

    @Override
    public void setRefreshing() {
        // Does nothing while the list is hidden, for example after showCategoryLeftRight sets it
        // GONE.
        if (mPullToRefreshRecyclerView == null) {
            return;
        } else if (mPullToRefreshRecyclerView.getVisibility() != View.VISIBLE) {
            return;
        }
        // setRefreshing() is posted to the activity so it runs after pending layout. The
        // indicator is switched off after 2000 ms whatever the data does.
        thisActivity.post(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshRecyclerView.setRefreshing();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshRecyclerView.onRefreshComplete();
                    }
                }, 2000);
            }
        });
    }

    /**
     * A pull reloads the page; a 10-second timer ends the indicator in case no completion arrives,
     * while a finished load ends it earlier through onRefreshComplete.
     */
    private SimpleVerticalPullToRefreshBase.OnRefreshListener<RecyclerView> mOnRefreshListener = new SimpleVerticalPullToRefreshBase.OnRefreshListener<RecyclerView>() {
        @Override
        public void onRefresh(SimpleVerticalPullToRefreshBase<RecyclerView> refreshView, SimpleVerticalPullToRefreshBase.PullHandler state) {
            getPresenter().reloadPage(thisActivity, true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshRecyclerView.onRefreshComplete();
                }
            }, 10000);
        }
    };
    /**
     * Pull, manual refresh and reset all return totalDy to 0 so header effects restart from the
     * top; other states leave it unchanged.
     */
    private SimpleVerticalPullToRefreshBase.OnRefreshStateListener<RecyclerView> mOnRefreshStateListener = new SimpleVerticalPullToRefreshBase.OnRefreshStateListener<RecyclerView>() {
        @Override
        public void onStateChanged(SimpleVerticalPullToRefreshBase<RecyclerView> refreshView, SimpleVerticalPullToRefreshBase.PullHandler state, SimpleVerticalPullToRefreshBase.Mode direction) {
            if (state == SimpleVerticalPullToRefreshBase.PullHandler.PULL_TO_REFRESH || state == SimpleVerticalPullToRefreshBase.PullHandler.MANUAL_REFRESHING) {
                totalDy = 0;
            } else if (state == SimpleVerticalPullToRefreshBase.PullHandler.RESET) {
                totalDy = 0;
            }
        }

    };

    private void findViews() {
        mPullToRefreshRecyclerView.setPullToRefreshEnabled(true);
        PullLoadingFactory loadingFactory = new PullLoadingFactory();
        mPullToRefreshRecyclerView.setLoadingLayoutFactory(loadingFactory);
        loadingHeaderView = (LoadingViewContainer) loadingFactory.createLoadingView(getContext(), SimpleVerticalPullToRefreshBase.Mode.PULL_FROM_START);
        // The header reports its pull distance and the search bar fades linearly with it; a pull
        // of half searchBarBaseHeight gives alpha 0.5, and anything past the full height gives 0.
        loadingHeaderView.setProgressListener(new ScrollListener() {
            @Override
            public void onScrolled(int lastScrollX, int lastScrollY) {
                if (search != null) {
                    float percent = lastScrollY / (float)HomeSearchHeaderView.searchBarBaseHeight;
                    search.setAlpha(percent > 1 ? 0 : (1 - percent));
                }
            }
        });
        mPullToRefreshRecyclerView.setLoadingHeader(loadingHeaderView);
        mPullToRefreshRecyclerView.setBackgroundColor(Color.WHITE);
        mPullToRefreshRecyclerView.setOnRefreshListener(mOnRefreshListener);
        mPullToRefreshRecyclerView.setOnRefreshStateListener(mOnRefreshStateListener);

        recyclerView = mPullToRefreshRecyclerView.getRefreshableView();

        // Two-column grid: rows the adapter marks with isRowTwo take one span so two products sit
        // side by side, and every other item takes both spans; the lookup reads the adapter field
        // at call time, so it follows adapter replacements.
        mLayoutManager = new NestLayoutManager(this.getContext(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isRowTwo(position) ? 1
                        : mLayoutManager.getSpanCount();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops on a sideslip-tab page, the layout manager disables
                // scrolling once the list cannot move further down and enables it otherwise.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getPresenter().isSideslipTab()) {
                    boolean canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1);
                    boolean isScrolledToTheEnd = !canScrollDown;
                    mLayoutManager.setScrollDisabled(isScrolledToTheEnd);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any scroll movement closes the soft keyboard.
                hideSoftKeyBoard();

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The first position here is the first partly visible item, while the last is the
                // last fully visible item.
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                if(totalDy < 0) {
                    totalDy = 0;
                }
                totalDy = totalDy + dy;
                Log.d(TAG, "totalDy：" + totalDy + ", dy:" + dy);
                View firstVisibleView = recyclerView.getChildAt(0);

                if (firstVisibleView != null) {
                    int firstPosition = recyclerView.getChildLayoutPosition(firstVisibleView);
                    Log.d(TAG, "firstPosition：" + firstPosition + ", firstView.getTop()：" + firstVisibleView.getTop());
                    // adjustPosition turns the running offset plus the first child's position and
                    // top into a command for the search header.
                    int searchCommand = mLayoutManager.adjustPosition(totalDy, firstPosition, firstVisibleView.getTop());
                    if (null != search) {
                        search.updateByScrollY(searchCommand, isBackToTop);
                        isBackToTop = false;
                    }
                }

                // Back-to-top appears once the first visible item is at position 10 or beyond.
                if (firstCompletelyVisibleItemPosition >= 10) {
                    setTopBtnVisible(true);
                } else {
                    setTopBtnVisible(false);
                }

                Log.d(TAG, "lastCompletelyVisibleItemPosition：" + lastCompletelyVisibleItemPosition + ", wuxianTabPosition：" + wuxianTabPosition);
                // True while the last fully visible item is before wuxianTabPosition, that is
                // before the tab products; enableBtnRecommend still gates the button.
                showBtnRecommend = lastCompletelyVisibleItemPosition < wuxianTabPosition;
                setRecommendBtnVisible(showBtnRecommend);

                // The next page loads when the footer is not normal, error, login timeout or apply,
                // and the last visible item is within the final 4. For example, with 50 items it
                // triggers from position 46.
                if(getPresenter().hasTabController() && mFooter != null && mFooter instanceof BabelStateView
                        && ((BabelStateView) mFooter).getState() != BabelStateView.STATE_NORMAL
                        && ((BabelStateView) mFooter).getState() != BabelStateView.STATE_ERROR
                        && ((BabelStateView) mFooter).getState() != BabelStateView.STATE_LOGIN_TIMEOUT
                        && ((BabelStateView) mFooter).getState() != BabelStateView.STATE_APPLY
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >=
                        recyclerView.getAdapter().getItemCount() - 4) {
                    getPresenter().resetTabs();
                }
            }
        });

        // The starting footer is hidden. The adapter is given null floors so the list has an
        // adapter and footer before data arrives.
        mFooter = new BabelStateView(getActivity());
        ((BabelStateView) mFooter).setState(BabelStateView.STATE_HIDE);

        ((BabelStateView) mFooter).setListener(new BabelStateView.StateListener() {
            @Override
            public void onConfirm() {
                getPresenter().resetTabs();
            }

            @Override
            public void onCancel() {
                getPresenter().refreshOrLoad(thisActivity, true);
            }
        });

        // Built with null floors and false so the list has an adapter and the hidden footer before
        // any data arrives.
        adapter = new BabelModuleMultiAdapter(thisActivity, mFooter, null, false, videoManager);
        recyclerView.setAdapter(adapter);
        // The grid manager is set after the adapter; ProductItemDecoration gets 2 to match the
        // two-span grid, and FloatHoldonTopDecoration is added after it.
        recyclerView.setLayoutManager(mLayoutManager);
        ProductItemDecoration decoration = new ProductItemDecoration(2);
        FloatHoldonTopDecoration decoration2 = new FloatHoldonTopDecoration();
        recyclerView.addItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration2);
    }

    @Override
    public void showCategoryLeftRight(FloorEntity floor) {
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.setVisibility(View.GONE);
        }
        if (leftRight == null) {
            leftRight = new FloorCategoryView(thisActivity);
            leftRight.bindFloor(thisActivity, floor);
            contentLayout.addView(leftRight);
        }
    }

    @Override
    public void scrollToLastPosition() {
        // The saved position is read from the presenter's getEmptyString; an empty value means
        // there is nothing to restore.
        if(!TextUtils.isEmpty(getPresenter().getEmptyString())) {
            try {
                String lastPosition = getPresenter().getEmptyString();
                // lastPosition has the form "position_top" written by getCurrentPosition; for
                // example "12_-340" restores item 12 with offset -340. An out-of-range position is
                // skipped but still cleared. A parse failure is swallowed before
                // ensureState, so the value is kept.
                int position = Integer.parseInt(lastPosition.substring(0, lastPosition.indexOf("_")));
                if(position < recyclerView.getAdapter().getItemCount()) {
                    int top = Integer.parseInt(lastPosition.substring(lastPosition.indexOf("_") + 1));
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position, top);
                }
                getPresenter().ensureState();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void scrollToModuleIdFloor(String moduleId, int offset) {
        if (recyclerView != null && adapter != null && !TextUtils.isEmpty(moduleId)) {
            scrollToPositionWithOffset(adapter.getFloorPosition(moduleId), offset, true);
        }
    }

    /**
     * Smooth-scrolls to the module's floor without any header offset; positions outside the
     * adapter range do nothing.
     */
    public void scrollToEditTextCenter(String moduleId) {
        if (recyclerView != null && adapter != null && !TextUtils.isEmpty(moduleId)) {
            int position = adapter.getFloorPosition(moduleId);
            if (position >= 0 && position < adapter.getItemCount()) {
                recyclerView.smoothScrollToPosition(position);
            }
        }
    }

    public void scrollToPositionWithOffset(int position, int offset, boolean isFromComment) {
        // A negative or too-large position, or a missing list or adapter, returns without
        // scrolling.
        if (position < 0 || recyclerView == null || adapter == null) {
            return;
        }
        if (position >= adapter.getItemCount()) {
            return;
        }
        // Adds the status bar and search header heights so the target lands below them; offset 0
        // with a 60-pixel status bar and a 100-pixel header gives 160.
        int heightOffset = offset + getTintHeadHeight();
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int first;
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            first = manager.findFirstCompletelyVisibleItemPosition();
            // A plain scrollToPosition is used only for calls not from a module scroll when the
            // total offset is 0 or the target is at least the item before the first fully visible
            // one; with first at 5, position 4 or higher takes this path and position 3 uses the
            // offset.
            if (!isFromComment && ((heightOffset == 0) || position + 1 >= first)) {
                recyclerView.scrollToPosition(position);
            } else {
                manager.scrollToPositionWithOffset(position,
                        heightOffset);

            }
        }
    }

    public int getTintHeadHeight() {
        // Returns 0 when there is no search header; otherwise the status bar counts only while
        // tinting is enabled, plus the search background height.
        if (null == search) return 0;
        int height = 0;
        height += thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil
                .getStatusBarHeight(thisActivity) : 0;
        height += HomeSearchHeaderView.backgroundHeight;
        return height;
    }

    private void setTopBtnVisible(boolean visible) {
        if (null != mBtnBackToTop) {
            if (visible) {
                mBtnBackToTop.setVisibility(View.VISIBLE);
            } else {
                mBtnBackToTop.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setRecommendBtnVisible(boolean visible) {
        if (null == mBtnRecommend) return;
        Log.d(TAG, "enableBtnRecommend:" + enableBtnRecommend + ", showBtnRecommend:" + showBtnRecommend + ", visible:" + visible);
        // The visible argument matters only when both flags are true; in every other case the
        // button becomes invisible.
        if(enableBtnRecommend && showBtnRecommend) {
            mBtnRecommend.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        } else {
            mBtnRecommend.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showBtnRecommend(String btnRecommendEnable) {
        // Only the exact string "1" enables the recommend button; null or any other value disables
        // it.
        enableBtnRecommend = "1".equals(btnRecommendEnable);
    }

    private void initView() {
        headLayout = (FrameLayout) root.findViewById(R.id.y);
        contentLayout = (SizeChangeNotifyFrameLayout) root.findViewById(R.id.w);
        search = new HomeSearchHeaderView(thisActivity);
        headLayout.addView(search);

        // Without status bar tinting the content is padded by the status bar height; with tinting
        // getStatusHeight returns 0.
        contentLayout.setPadding(0, getStatusHeight(), 0, 0);
        contentLayout.setSizeChangeListener(new LayoutChangeListener() {
            @Override
            public void onLayoutChanged(int width, int height, int oldWidth, int oldHeight) {
                // Every size change is posted as module_content_size_changed with the new height
                // and this page's activity id.
                EventBus.getDefault().post(new TabEvent("module_content_size_changed", getPresenter().getActivityId(), height));
            }
        });

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // The content begins below a 100-unit header on a 750-wide design plus the status bar
        // height, whether or not tinting is on.
        params.topMargin = DPIUtil.getWidthByDesignValue750(100) + UnStatusBarTintUtil
                .getStatusBarHeight(thisActivity);
        contentLayout.setLayoutParams(params);

        floatLayout = (RelativeLayout) root.findViewById(R.id.x);

        mBtnBackToTop = (ImageView) root.findViewById(R.id.m);
        mBtnBackToTop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBtnBackToTop.setVisibility(View.INVISIBLE);
                scrollToTop();
            }
        });
        mBtnBackToTop.setVisibility(View.INVISIBLE);

        mBtnRecommend = (ImageView) root.findViewById(R.id.o);
        mBtnRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                totalDy = 0;
                Log.d(TAG, "wuxianTabPosition：" + wuxianTabPosition);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Scrolls to the item just before wuxianTabPosition, offset by the header height
                // plus TabScrollView.tabHeight.
                layoutManager.scrollToPositionWithOffset(wuxianTabPosition - 1, getTintHeadHeight() + TabScrollView.tabHeight);
            }
        });
        setRecommendBtnVisible(false);

        mBtnJumpToLogin = root.findViewById(R.id.n);
        mBtnJumpToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackUtil2.trackClickEvent(thisActivity, "Babel_FastLogin", "", "", "");
                // After tracking the tap, the login flow is started with null as the runnable to
                // run afterwards.
                LoginUserHelper.getInstance().executeLoginRunnable(thisActivity, null);
            }
        });

        // homeToLoginEnable is still false here, so the button starts GONE until onResume reads
        // the preference.
        refreshJumpToLogin();
    }

    public void scrollToTop() {
        // The flag is set even when the list is empty; with items, the list jumps to 0, totalDy
        // resets, modules receive module_scroll_to_top, scrolling is unlocked and video playback
        // is reset.
        isBackToTop = true;
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
            totalDy = 0;
            EventBus.getDefault().post(new TabEvent("module_scroll_to_top", getPresenter().getActivityId()));
            mLayoutManager.setScrollDisabled(false);
            if (videoManager != null) {
                videoManager.resetVideo(true);
            }
        }
    }

    private int getStatusHeight() {
        return thisActivity.isStatusBarTintEnable() ? 0 : UnStatusBarTintUtil.getStatusBarHeight(thisActivity);
    }

    @Override
    public void showPersonalData(Map<String, FloorData> floorDataMap, UserDataEntity userData) {
        // Ignored when there is no adapter or the map is null or empty.
        if (adapter != null && floorDataMap != null && floorDataMap.size() > 0) {
            adapter.updateUserData(floorDataMap, userData);
        }
    }

    @Override
    public void setExceptionState(String msg) {
        showBackgroundColor("#ffffff");
        // On the first error the list is rebuilt with no floors and an exception footer sized to
        // the content height; later errors only post the new message to the same footer.
        if (mFooter == null || !(mFooter instanceof BabelExceptionView)) {
            BabelExceptionView exceptionView = new BabelExceptionView(getContext());
            int height = contentLayout.getContentHeight();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            mFooter = exceptionView;
            mFooter.setLayoutParams(layoutParams);
            totalDy = 0;
            // The recommend flag is cleared because the rebuilt list holds no products.
            showBtnRecommend = false;
            if (adapter != null) {
                adapter.release();
            }
            adapter = new BabelModuleMultiAdapter(thisActivity, mFooter, null, false, videoManager);
            removeTab();
            recyclerView.setAdapter(adapter);
        }
        ((BabelExceptionView) mFooter).postMessage(msg);
    }

    @Override
    public void showBackgroundColor(String color) {
        if (mPullToRefreshRecyclerView != null) {
            try {
                // Color.parseColor throws IllegalArgumentException for unknown strings; the
                // exception is swallowed, so a bad color keeps the previous background.
                mPullToRefreshRecyclerView.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void setFooterBg(String color) {
        if (mFooter != null && mFooter instanceof BabelStateView) {
            ((BabelStateView) mFooter).setBgColor(color);
        }
    }

    @Override
    public void setFooterState(int type) {
        // The expanded height is the content height minus 96 units on a 720-wide design when the
        // presenter has second tabs; exception footers ignore state changes.
        if (mFooter != null && mFooter instanceof BabelStateView) {
            ((BabelStateView) mFooter).setExpandedHeight(contentLayout.getContentHeight() - (getPresenter().hasSecondTabs() ? DPIUtil.getWidthByDesignValue720
                    (96) : 0));
            ((BabelStateView) mFooter).setState(type);
        }
    }

    /**
     * Registered in onCreateViews; every login or logout broadcast only re-evaluates the
     * quick-login button.
     */
    class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshJumpToLogin();
        }
    }

    private void refreshJumpToLogin() {
        // Hidden when disabled or when a user is logged in; showing it to a logged-out user
        // records an exposure event on every refresh, including each onResume.
        if(mBtnJumpToLogin == null) {
            return;
        }
        if(!homeToLoginEnable) {
            mBtnJumpToLogin.setVisibility(View.GONE);
            return;
        }

        mBtnJumpToLogin.setImageResource(R.drawable.ap);
        if(LoginUserBase.hasLogin()) {
            mBtnJumpToLogin.setVisibility(View.GONE);
        } else {
            mBtnJumpToLogin.setVisibility(View.VISIBLE);
            TrackUtil2.trackClickEvent(thisActivity, "Babel_FastLoginExpo", "", "", "");
        }

    }

    /**
     * Builds a JSON string with the activity id, page id, app language and a fixed country code; a
     * put failure is printed and the partial object is still returned.
     */
    public String getPageParam() {
        JSONObject pageParam = new JSONObject();
        try {
            pageParam.put("page_param", getPresenter().getActivityId());
            pageParam.put("page_id", page_id);
            pageParam.put("language", LanguageController.getAppLanguageCode());
            pageParam.put("country", "TH");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return pageParam.toString();
    }

    public String getCurrentPosition() {
        // Writes "position_top", the format scrollToLastPosition parses; a first visible item 7
        // with its top at 0 gives "7_0". A missing first child counts as top 0, and any exception
        // returns null.
        if(recyclerView == null) {
            return  null;
        }
        String position;
        try {
            View firstChild = recyclerView.getChildAt(0);
            int top = firstChild == null ? 0 : firstChild.getTop();
            position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + "_" + top;
        } catch (Exception e) {
            position = null;
        }
        return position;
    }

    @Override
    public void onPause() {
        // Stops video, detaches the search message observer and notifies modules with
        // babel_module_onpause; onResume undoes each step.
        super.onPause();
        LTManager.getInstance().onHomePause();
        if(videoManager != null) {
            videoManager.onStop();
        }
        if(search != null) {
            search.deregisterMessageObserver();
        }
        EventBus.getDefault().post(new TabEvent("babel_module_onpause", getPresenter().getActivityId()));
    }

    @Override
    public void onResume() {
        LTManager.getInstance().onHomeResume();
        LTManager.getInstance().onTimeStart("jdHomeFragment", "onResume");
        // Base page-view tracking is turned on only when the fragment is visible at resume time.
        setIsUseBasePV(isVisible());
        super.onResume();
        xViewOnResume();
        // Forces portrait whenever the activity requests another orientation on resume.
        if (thisActivity != null && thisActivity.getRequestedOrientation() !=   ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            thisActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (search != null) {
            search.registerMessageObserver();
        }

        // The quick-login switch is reread on every resume, defaulting to "0", which keeps the
        // button hidden.
        homeToLoginEnable = "1".equals(CommonUtil.getStringFromPreference("homeToLoginEnable", "0"));
        refreshJumpToLogin();

        if (thisActivity != null) {
            TrackUtil2.isHomepage = true;
            TrackUtil.firebaseScreenNameTrack(thisActivity, "Home Screen");
        }
        EventBus.getDefault().post(new TabEvent("babel_module_onresume", getPresenter().getActivityId(), Boolean.TRUE));

        LTManager.getInstance().onTimeEnd("jdHomeFragment", "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        xViewOnStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters the login receiver and nulls it, so a second onDestroy skips the unregister
        // call.
        if (loginBroadcastReceiver != null && thisActivity != null) {
            thisActivity.unregisterReceiver(loginBroadcastReceiver);
            loginBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Every item is rebound after the configuration change so floors lay out against the new
        // screen size.
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged, newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void showWebLayer(XViewEntity xViewEntity, final String serverData, final String closeImageUrl, final float width, final float height) {
        // The overlay is hosted in the first child of the activity's content view; if that child
        // is not a ViewGroup, nothing happens.
        View view = ((ViewGroup) thisActivity.findViewById(android.R.id.content)).getChildAt(0);
        if (!(view instanceof ViewGroup)) {
            return;
        }
        // The first call creates the XView with a callback adapter kept in a field; later calls
        // reconfigure the same XView with that adapter. The callback displays the overlay on ready
        // if isXViewShowNow was set, and after a close tries to load the presenter's first web
        // view again.
        if(null == mXView) {
            mXViewCallBackAdapter = new FloorXViewCallback() {
                @Override
                public void onXViewReady() {
                    super.onXViewReady();
                    onXViewReady = true;
                    if (isXViewShowNow) {
                        isXViewShowNow = false;
                        mXView.displayXView();
                    }
                }

                @Override
                public void onXViewDisplayed() {
                    super.onXViewDisplayed();
                    onXViewReady = false;
                    TrackUtil2.trackClickEvent(thisActivity, "Babel_DropDown", url == null ? "" : url, getPresenter().getActivityId(), getPresenter().getPageCode());
                }

                @Override
                public void onError(int errorCode) {
                    super.onError(errorCode);
                    mXView.setTag(R.id.dz, "");
                    isXViewPreload = false;
                }

                @Override
                public void onXVivewClosed() {
                    super.onXVivewClosed();
                    mXView.setTag(R.id.dz, "");
                    checkXViewPreload(getPresenter().getFirstWebView());
                }
            };
            mXView = XViewHelper.createXView(thisActivity, (ViewGroup) view, JdHomeFragment.class.getSimpleName(), xViewEntity, mXViewCallBackAdapter);
        } else {
            mXView.configXView((ViewGroup)view,xViewEntity,mXViewCallBackAdapter);
        }
        if (null != mXViewCallBackAdapter) {
            // The callback's url is the server data sent with the display tracking event.
            mXViewCallBackAdapter.url = serverData;
        }
        onXViewReady = false;
        isXViewShowNow = false;
        isXViewPreload=!xViewEntity.needAutoDisplay;
        if (null != mXView) {
            // The tag records the loaded URL so checkXViewPreload can skip loading the same one
            // again; errors and closes reset it to an empty string.
            mXView.setTag(R.id.dz, xViewEntity.url);
            mXView.autoShowXView();
            // The close button is configured only when both sizes are non-negative; initXView
            // passes -1 when there is none.
            if(width >= 0 && height >=0 ) {
                mXView.configCloseButton(closeImageUrl,width,height);
            }
        }
    }

    //xView 相关方法
    private void checkXViewPreload(WebViewEntity xViewEntity) {
        // Loads only on Wi-Fi, skipping the load when the overlay is ready and already tagged with
        // the same URL; off Wi-Fi it only clears the preload flag.
        if (NetUtils.isWifi()) {
            if (null != mXView && onXViewReady) {
                if (mXView.getTag(R.id.dz) != null && xViewEntity.getUrl().equals(mXView.getTag(R.id.dz))) {
                    return;
                }
            }
            initXView(xViewEntity);
        } else {
            isXViewPreload = false;
        }
    }

    private void initXView(WebViewEntity xviewEntity) {
        // Uses the configured close button picture and x, y values when present, otherwise no
        // custom close button; a null entity does nothing.
        if (xviewEntity != null) {
            //配置了XView
            if (xviewEntity.configData != null && xviewEntity.configData.closeBtn != null) {
                showWebLayer(xviewEntity.getXViewEntity(), xviewEntity.getSrv(), xviewEntity.configData.closeBtn.closePicUrl, xviewEntity.configData.closeBtn.x, xviewEntity.configData.closeBtn.y);
            } else {
                showWebLayer(xviewEntity.getXViewEntity(), xviewEntity.getSrv(), "", -1, -1);
            }
        }
    }

    public void xViewOnResume() {
        if(null != mXView) {
            mXView.onResume();
        }
    }

    public void xViewOnStop() {

        if(null != mXView) {
            mXView.onStop();
        }
    }

    public void noticeSplashFragmentClosed() {
        // Starts any overlay that the three-argument showWebLayer held back while the splash was
        // showing.
        isSplashShowing = false;
        if(mXView != null) {
            mXView.startXView();
        }
    }

    public void noticeSplashFragmentOpened() {
        isSplashShowing = true;
    }


    /**
     * Reports exposure first, then creates or reconfigures the shared XView with a fresh callback
     * that replaces any earlier one. On display a new-gift overlay increments the NewGiftShowCount
     * preference, while others store their URL under the activity id, which the showXView event
     * checks before showing again.
     */
    public void showWebLayer(final XViewEntity xviewEntity, final boolean isNewGift, final String srv) {
        View view = ((ViewGroup) thisActivity.findViewById(android.R.id.content)).getChildAt(0);
        if (!(view instanceof ViewGroup)) {
            return;
        }
        getPresenter().reportExpo(srv);
        FloorXViewCallback floorXViewCallback = new FloorXViewCallback() {
            @Override
            public void onXViewDisplayed() {
                super.onXViewDisplayed();
                if (isNewGift) {
                    CommonBase.putIntToPreference("NewGiftShowCount",
                            CommonBase.getIntFromPreference("NewGiftShowCount", 0) + 1);
                } else {
                    CommonBase.putStringToPreference(getPresenter().getActivityId(), xviewEntity.url);
                }
            }

            @Override
            public void onCloseButtonClicked() {
                super.onCloseButtonClicked();
            }
        };
        if(null == mXView) {
            mXView = XViewHelper.createXView(thisActivity, (ViewGroup) view, JdHomeFragment.class.getSimpleName(), xviewEntity,
                    floorXViewCallback);
        } else {
            mXView.configXView((ViewGroup)view,xviewEntity,floorXViewCallback);
        }
        if (null != mXView && !isSplashShowing) {
            mXView.startXView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        PerfMonitor.getInstance().setUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Removes every child of the list's parent that is not a RecyclerView, collecting them first
     * so removal does not shift the indices being walked; any error is swallowed.
     */
    private void removeTab() {
        if(recyclerView == null || recyclerView.getParent() == null) {
            return;
        }
        try {
            ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
            int count = viewGroup.getChildCount();
            final ArrayList<View> list = new ArrayList<>();
            for(int i = 0; i < count; i++) {
                View view = viewGroup.getChildAt(i);
                if (!(view instanceof RecyclerView)) {
                    list.add(view);
                }
            }
            for (int j = 0, size = list.size(); j < size; j++) {
                viewGroup.removeView(list.get(j));
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Drops the shared instance so the next getInstance creates a fresh fragment; the old fragment
     * is not otherwise touched.
     */
    public static void reset(){
        jdHomeFragment = null;
    }

    private void showOfflineAlertDisplay() {
        // Reads OfflineAlertDisplay from the lastVersion config group with default "0"; only "1"
        // shows the dialog, which ignores taps outside and closes from its left button.
        String currentVersion = JDMobileConfigUtils.getConfig("lastVersion", "OfflineAlertDisplay", "0");
        if (currentVersion.equals("1")) {
            final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(getContext(), getString(R.string.a), getString(R.string.bs));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setMessagePosition(3);
            dialog.show();
        }
    }

    /**
     * Hides the keyboard for the focused view, if any; when the fragment has no context the
     * resulting error is swallowed.
     */
    public void hideSoftKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity() != null) {
                View v = getActivity().getCurrentFocus();
                if (v != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Throwable e) {
        }
    }
}
