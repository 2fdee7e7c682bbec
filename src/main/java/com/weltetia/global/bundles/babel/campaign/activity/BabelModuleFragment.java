/*
 * Shows a campaign page as a pull-to-refresh grid of floors, driven by the presenter through the
 * FloorView callbacks. onCreateViews reads the arguments, builds the header and containers,
 * attaches the presenter and wires the list in findViews before asking for the first load. The
 * presenter then calls back into refreshFloor, refreshHead, setFooterState and the other view
 * methods. Scroll tracking in totalDy and showTopPosition drives the back-to-top button and the
 * navigation alpha, and is reset whenever the list is replaced or scrolled to the top. Tab events
 * are filtered by the page id, and every visibility change funnels into realResume or realStop,
 * which also drive the web layer and the video manager.
 */
package com.weltetia.global.bundles.babel.campaign.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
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

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.XView.XView;
import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.XView.XViewHelper;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.common.video.GlobalVideoManager;
import com.weltetia.global.bundles.babel.callback.FloorView;
import com.weltetia.global.bundles.babel.callback.FloorXViewCallback;
import com.weltetia.global.bundles.babel.callback.LayoutChangeListener;
import com.weltetia.global.bundles.babel.common.utils.FloatHoldonTop.FloatHoldonTopDecoration;
import com.weltetia.global.bundles.babel.common.utils.ProductItemDecoration;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.common.utils.view.SizeChangeNotifyFrameLayout;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.adapter2.BabelModuleMultiAdapter;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelFloatEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHeadEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHomeSearchEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.WaresEntity;
import com.weltetia.global.bundles.babel.model.entity.WebViewEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.FloorData;
import com.weltetia.global.bundles.babel.model.entity.personal.UserDataEntity;
import com.weltetia.global.bundles.babel.presenter.BabelHomePresenter;
import com.weltetia.global.bundles.babel.view.view.BabelExceptionCampaignView;
import com.weltetia.global.bundles.babel.view.view.BabelStateView;
import com.weltetia.global.bundles.babel.view.view.FloatImageView;
import com.weltetia.global.bundles.babel.view.view.FloorCategoryView;
import com.weltetia.global.bundles.babel.view.view.nesting.NestLayoutManager;
import com.weltetia.global.bundles.babel.view.view.nesting.PullToRefreshParentRecyclerView;
import com.weltetia.global.bundles.babel.view.view.pullToRefresh.LoadingViewContainer;
import com.weltetia.global.bundles.babel.view.view.pullToRefresh.PullLoadingFactory;
import com.weltetia.global.bundles.babel.view.view.pullToRefresh.SimpleVerticalPullToRefreshBase;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.language.LanguageController;
import com.weltetia.sdk.log.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动楼层页Fragment
 */
public class BabelModuleFragment extends MvpBaseFragment<BabelHomePresenter,BaseNavigator> implements FloorView {

    private static final String TAG = "BabelModuleFragment";

    private RecyclerView recyclerView;
    private PullToRefreshParentRecyclerView mPullToRefreshRecyclerView;
    private LoadingViewContainer loadingHeaderView;
    private View root;
    private BabelNavigator head;
    private FloorCategoryView leftRight;
    private FrameLayout headLayout;
    private SizeChangeNotifyFrameLayout contentLayout;
    private RelativeLayout floatLayout;
    private FloatImageView floatIcon;
    private BabelModuleMultiAdapter adapter;
    /**
     * Created with the fragment, so it posts to the thread that constructed it. It is used only
     * for the delayed onRefreshComplete calls that end a refresh animation.
     */
    private Handler mHandler = new Handler();
    /**
     * Mirrors whether mTopBtn is shown. Only setTopBtnVisible writes it, and onScrolled compares
     * against it so the visibility is set only when the computed state changes.
     */
    private boolean isTopBtnShow = false;//返回顶部按钮显示状态
    /**
     * Assigned only in realResume, from a BabelActivity host. Every adapter built in this class
     * receives whatever value the field holds at that moment.
     */
    private GlobalVideoManager videoManager;
    private NestLayoutManager mLayoutManager;
    /**
     * Vertical scroll in pixels accumulated since the last reset. refreshFloor, scrollToTop and
     * setExceptionState set it to 0. The scroll_to_position event sets it to -1, which stops
     * accumulation and switches onScrolled to a position-based test.
     */
    private int totalDy = 0;
    /**
     * First-visible position recorded when the button is first shown by distance, or -1 when
     * nothing is recorded. In position mode it is the threshold, with 10 used while it is unset.
     */
    private int showTopPosition = -1;

    /**
     * 返回顶部按钮
     */
    private ImageView mTopBtn;

    /**
     * 初始化 view
     */
    private void findViews() {
        // Precondition: onCreateViews has already created mPullToRefreshRecyclerView and added it
        // to contentLayout before calling this.
        mPullToRefreshRecyclerView.setPullToRefreshEnabled(true);

        PullLoadingFactory factory = new PullLoadingFactory();
        mPullToRefreshRecyclerView.setLoadingLayoutFactory(factory);

        // The header comes from the same factory as the layouts and is kept in loadingHeaderView,
        // so showNormalLoadingHead can later switch it back to the pull view.
        loadingHeaderView = (LoadingViewContainer) factory.createLoadingView(getContext(), SimpleVerticalPullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshRecyclerView.setLoadingHeader(loadingHeaderView);

        mPullToRefreshRecyclerView.setBackgroundColor(Color.WHITE);
        mPullToRefreshRecyclerView.setOnRefreshListener(new SimpleVerticalPullToRefreshBase.OnRefreshListener<RecyclerView>() {

            @Override
            public void onRefresh(SimpleVerticalPullToRefreshBase<RecyclerView> pullToRefreshBase, SimpleVerticalPullToRefreshBase.PullHandler context) {
                // Only states other than MANUAL_REFRESHING reload the page. The refresh animation
                // started by setRefreshing therefore does not trigger a second load.
                if (context != SimpleVerticalPullToRefreshBase.PullHandler.MANUAL_REFRESHING) {
                    getPresenter().reloadPage(thisActivity, false);

                    // Fallback that ends the refresh animation after 10 seconds even if the
                    // presenter never calls onRefreshComplete.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullToRefreshRecyclerView.onRefreshComplete();
                        }
                    }, 10000);
                }
            }
        });


        // Hides the navigation header while the pull header is pulled or refreshing manually, and
        // makes it visible again on RESET. Any other state leaves the header as it is.
        mPullToRefreshRecyclerView.setOnRefreshStateListener(new SimpleVerticalPullToRefreshBase.OnRefreshStateListener<RecyclerView>() {
            @Override
            public void onStateChanged(SimpleVerticalPullToRefreshBase<RecyclerView> contentView, SimpleVerticalPullToRefreshBase.PullHandler state, SimpleVerticalPullToRefreshBase.Mode direction) {
                //在手动刷新的时候，手动隐藏head
                if (state == SimpleVerticalPullToRefreshBase.PullHandler.PULL_TO_REFRESH || state == SimpleVerticalPullToRefreshBase.PullHandler.MANUAL_REFRESHING) {
                    //隐藏导航栏
                    if (head != null) {
                        head.hideNavi();
                    }
                } else if (state == SimpleVerticalPullToRefreshBase.PullHandler.RESET) {
                    if (head != null) {
                        head.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // recyclerView is the inner list owned by the pull wrapper. All later scrolling, adapters
        // and decorations go through it.
        recyclerView = mPullToRefreshRecyclerView.getRefreshableView();

        // Two columns. getSpanSize gives 1 for items the adapter marks as two per row, and the
        // full span of 2 for anything else. For example, two such cards share a row and the next
        // floor takes a whole row. The lookup reads the adapter field on each call, so it follows
        // the adapters that refreshFloor swaps in.
        mLayoutManager = new NestLayoutManager(getContext(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //这里需要具体的业务逻辑判断：如果当前item是整行的就返回spanCount的值
                if (adapter.isRowTwo(position)) {
                    return 1;
                }
                return mLayoutManager.getSpanCount();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView mRecyclerView, int newState) {
                // When scrolling stops on a sideslip-tab page, the outer list locks its own
                // scrolling once it can no longer move down, and unlocks it while it still can.
                // scrollToTop and refreshFloor also unlock it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && getPresenter().isSideslipTab()) {
                    boolean isSlideToBottom = !ViewCompat.canScrollVertically(mRecyclerView, 1);
                    mLayoutManager.setScrollDisabled(isSlideToBottom);

                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Any scroll movement hides the soft keyboard.
                hideSoftKeyBoard();
                // Requires the layout manager to be a LinearLayoutManager. The same cast appears
                // wherever this class reads visible positions.
                int topRowVerticalPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                boolean isSlideToTop = false;
                try {
                    // There are two modes. When totalDy is negative, the button shows once the
                    // first visible position passes showTopPosition, or 10 while that is unset.
                    // Otherwise dy is added, and with a 1000 px list the button shows once totalDy
                    // exceeds 2000. At that point the first visible position is recorded, for
                    // example 5, with 10 used if it is 2 or less. Any error leaves isSlideToTop
                    // false.
                    if (totalDy < 0) {
                        isSlideToTop = topRowVerticalPosition > (showTopPosition > 0 ? showTopPosition : 10);
                    } else {
                        totalDy += dy;
                        isSlideToTop = recyclerView.getHeight() > 0 && totalDy > recyclerView.getHeight() * 2;
                        if (isSlideToTop && showTopPosition < 0) {
                            showTopPosition = topRowVerticalPosition > 2 ? topRowVerticalPosition : 10;
                        }
                    }
                } catch (Throwable e) {
                }

                //头部导航
                if (head != null && head.isDarkNavi()) {
                    // Only a dark navigation bar fades with scroll. adjustPosition combines
                    // totalDy, the first child's layout position and its top edge into the value
                    // passed to setNaviBgAlphaByScrollY.
                    View firstVisibleView = recyclerView.getChildAt(0);
                    if (firstVisibleView != null) {
                        int position = recyclerView.getChildLayoutPosition(firstVisibleView);
                        head.setNaviBgAlphaByScrollY(mLayoutManager.adjustPosition(totalDy, position, firstVisibleView.getTop()));
                    }
                }

                //设置 按钮
                if (isSlideToTop != isTopBtnShow) {
                    setTopBtnVisible(isSlideToTop);
                }

                // Overrides the test above, so the button is hidden whenever the first item is
                // visible, including in position mode where totalDy stays negative.
                if (topRowVerticalPosition == 0) {
                    setTopBtnVisible(false);
                }


                // Loads more when a tab controller exists, the footer is a BabelStateView in a
                // state other than normal, error, login timeout or apply, and the last visible item
                // is within the last four. For example, with 40 items this fires once item 36 is
                // visible. It runs on every scroll event that meets these conditions, not just once.
                if (getPresenter().hasTabController() && mFooter != null && mFooter instanceof BabelStateView) {
                    if (((BabelStateView) mFooter).getState() != BabelStateView.STATE_NORMAL
                            && ((BabelStateView) mFooter).getState() != BabelStateView.STATE_ERROR
                            && ((BabelStateView) mFooter).getState() != BabelStateView.STATE_LOGIN_TIMEOUT
                            && ((BabelStateView) mFooter).getState() != BabelStateView.STATE_APPLY
                            && (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 4)) {
                        getPresenter().resetTabs();
                    }
                }

            }
        });
        // Initial footer, starting hidden. Confirming re-runs tab loading and cancelling asks the
        // presenter to refresh or load. setFooter may later replace or clear mFooter, but the
        // adapter built below keeps this instance.
        BabelStateView babelStateView = new BabelStateView(getActivity());
        mFooter = babelStateView;
        ((BabelStateView)mFooter).setState(BabelStateView.STATE_HIDE);
        ((BabelStateView)mFooter).setListener(new BabelStateView.StateListener() {

            @Override
            public void onConfirm() {
                getPresenter().resetTabs();
            }

            @Override
            public void onCancel() {
                getPresenter().refreshOrLoad(thisActivity, false);
            }
        });

        // Starts with no floors and no anchor navigation. refreshFloor replaces this adapter once
        // the presenter delivers data.
        adapter = new BabelModuleMultiAdapter(thisActivity, mFooter, null, false, videoManager);
        recyclerView.setAdapter(adapter);
        // The adapter is set before the layout manager, so the span lookup, which calls
        // adapter.isRowTwo, never runs against a null adapter.
        recyclerView.setLayoutManager(mLayoutManager);

        //商品下拉卡片间距
        ProductItemDecoration productItemDecoration = new ProductItemDecoration(2);
        //悬停
        FloatHoldonTopDecoration floatHoldonTopDecoration = new FloatHoldonTopDecoration();
        // The decorations belong to the RecyclerView, so they survive every later adapter swap and
        // are added only here.
        recyclerView.addItemDecoration(productItemDecoration);
        recyclerView.addItemDecoration(floatHoldonTopDecoration);
    }

    /**
     * 初始化view
     */
    private void initView( boolean addHead) {

        // Must run after root is inflated, because it looks up the header host, the content
        // container and the float layer in root.
        headLayout = (FrameLayout) root.findViewById(R.id.ag);
        contentLayout = (SizeChangeNotifyFrameLayout) root.findViewById(R.id.ae);
        // With a header, content is padded below it by the status bar height, when tint is
        // enabled, plus 49dp. For example, a 75 px status bar with dip2px(49) equal to 147 px
        // gives a top padding of 222 px. refreshHead later recomputes this padding.
        if (addHead) {
            this.head = new BabelNavigator(thisActivity, isPromotion);
            headLayout.addView(this.head);
            contentLayout.setPadding(0,
                    (thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0) + DPIUtil.dip2px(49), 0, 0);

        }
        // Every layout change posts this page's id with the container's new top edge, so listeners
        // on other pages can ignore it.
        contentLayout.setSizeChangeListener(new LayoutChangeListener() {
            /**
             * Called when the surface changes size.
             *
             * @param left      The new left position of the content view relative to parent.
             * @param top       The new top position of the content view relative to parent.
             * @param right     The new right position of the content view relative to parent.
             * @param bottom    The new bottom position of the content view relative to parent.
             */
            @Override
            public void onLayoutChanged(int left, int top, int right, int bottom) {
                //可以通知tab吸顶
                EventBus.getDefault().post(new TabEvent("module_content_size_changed", babelId, top));
            }
        });

        // The back-to-top button is built in code and pinned to the bottom right with a 10dp
        // bottom margin and 12dp padding. It starts GONE, and setTopBtnVisible shows it.
        floatLayout = (RelativeLayout) root.findViewById(R.id.af);
        //返回顶部按钮
        mTopBtn = new ImageView(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = DPIUtil.dip2px(10);
        mTopBtn.setLayoutParams(params);
        int paddingVal = DPIUtil.dip2px(12);
        mTopBtn.setPadding(paddingVal, paddingVal, paddingVal, paddingVal);
        mTopBtn.setImageResource(R.drawable.am);
        mTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden at once on tap. scrollToTop then resets the scroll tracking, so the next
                // onScrolled computes false and setTopBtnVisible brings isTopBtnShow back in line.
                mTopBtn.setVisibility(View.GONE);
                scrollToTop();
            }
        });
        floatLayout.addView(mTopBtn);
        mTopBtn.setVisibility(View.GONE);
    }

    /**
     * A null entity does nothing. Without a configured close button, showWebLayer gets an empty
     * picture url and -1,-1, which it treats as "leave the close button unconfigured" because it
     * only configures one when both coordinates are 0 or more.
     */
    private void initXView(WebViewEntity jump) {
        if (jump == null) {
            return;
        }
        if (jump.configData != null && jump.configData.closeBtn != null) {
            showWebLayer(jump.getXViewEntity(), jump.getSrv(), jump.configData.closeBtn.closePicUrl,
                    jump.configData.closeBtn.x, jump.configData.closeBtn.y);
        } else {
            showWebLayer(jump.getXViewEntity(), jump.getSrv(), "", -1, -1);
        }
    }

    /**
     * Hides the keyboard for whichever view in the activity holds focus, and does nothing when
     * none does. Any exception, for example from a null context after detaching, is swallowed.
     */
    public void hideSoftKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity() != null && getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Page id from the "activityId" argument. It filters incoming TabEvents and tags outgoing
     * ones, and onResume may replace it on promotion pages.
     */
    private String babelId;

    /**
     * Passed to the header and the exception view, and enables the config-driven page id switch in
     * onResume.
     */
    private boolean isPromotion;

    /**
     * Whether a navigation header is built. It defaults to true and can be turned off by the
     * "hasHead" argument or by removeHead.
     */
    private boolean addHead = true;

    /**
     * The order matters: inflate root, read the arguments, run initView, which needs root, then
     * create the pull list inside contentLayout. Only then attach the presenter, run findViews,
     * which needs the pull list, and load, so the presenter's callbacks find the views ready.
     * Without arguments babelId stays null and addHead stays true.
     */
    public View onCreateViews( LayoutInflater inflater,  Bundle savedInstanceState) {
        root = ImageUtil.inflate(thisActivity.getApplicationContext(), R.layout.ah, null);
        setPageId("Babel_Native");
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // A missing id becomes an empty string. Any error while reading arguments is
                // swallowed, keeping the values read so far.
                babelId = bundle.getString("activityId", "");
                isPromotion = bundle.getBoolean("isPromotion", false);
                //是否添加头部
                if (bundle.containsKey("hasHead")) {
                    addHead = bundle.getBoolean("hasHead", true);
                    // Removed after being read, so the bundle handed to the presenter no longer
                    // holds it. addHead is a field, so a view created again keeps it.
                    bundle.remove("hasHead");
                }
                bundle.getBoolean("hasEffect", true);
            } catch (Throwable e) {
            }
            Log.d(TAG, "activityId " + babelId);
        }

        initView(addHead);

        // Built in code and added to contentLayout, so it sits beneath the header padding set by
        // initView and refreshHead.
        mPullToRefreshRecyclerView = new PullToRefreshParentRecyclerView(getContext());
        contentLayout.addView(mPullToRefreshRecyclerView);


        // The presenter receives this fragment as its UI, together with the page id and the full
        // argument bundle.
        getPresenter().attachUI(this);
        getPresenter().attachView(thisActivity, babelId, bundle, this, null);

        findViews();
        getPresenter().loadData(thisActivity, false, false);

        // Reports this event with the page id every time the view is created.
        JDMtaUtils.onClick(thisActivity, "OldBabelException", "", babelId);
        return root;
    }

    @Override
    protected BabelHomePresenter createPresenter() {
        return new BabelHomePresenter(false);
    }

    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理当前活动页的楼层事件
     * @param event
     */
    public void onEventMainThread(BaseEvent event) {
        // Handles only TabEvents whose message equals this page's babelId, so fragments for
        // different pages ignore each other's events. If babelId is null, nothing matches. Unknown
        // types fall through the switch.
        if (event.getMessage() != null && event.getMessage().equals(babelId) && event instanceof TabEvent) {
            switch (event.getType()) {
                case "scroll_to_position":
                    // A jump leaves the pixel distance unknown, so -1 switches onScrolled to
                    // comparing item positions.
                    totalDy = -1;

                    //滚动到楼层指定位置
                    if (recyclerView != null) {
                        recyclerView.stopScroll();
                        // With needAdjust false, scrollToPositionWithOffset may use a plain
                        // scrollToPosition when the target is already near the top.
                        scrollToPositionWithOffset(((TabEvent) event).getPosition(), 0, false);
                    }
                    break;
                case "check_tab":
                    if (adapter != null) {
                        TabEvent tabEvent = (TabEvent) event;
                        // The payload is read as the tab id string, and the key and position come
                        // from the same event.
                        adapter.setCheckedTab((String) tabEvent.getPayload(), tabEvent.getKey(), tabEvent.getPosition());
                    }
                    break;
                case "get_page_shangpin":
                    if (adapter != null) {
                        TabEvent tabEvent = (TabEvent) event;
                        if (tabEvent.getPayload() != null && tabEvent.getPayload() instanceof FloorEntity) {
                            // Marks the second-level tab key as checked on the floor and redraws.
                            // When the checked list is a WaresEntity, the footer state is set and
                            // the presenter gets that tab with its page, total pages and last
                            // skus. For example, p_page 1 and p_totalPage 3 give STATE_LOADING and
                            // a call with 1 and 3. Any other list type gets only the redraw.
                            FloorEntity floor = (FloorEntity) tabEvent.getPayload();
                            String checkedKey = tabEvent.getKey();
                            int position = tabEvent.getPosition();
                            floor.setCheckedSecondTabId(checkedKey);
                            adapter.notifyDataSetChanged();
                            if (!TextUtils.isEmpty(checkedKey)) {
                                if (floor.getCheckedListEntity() instanceof WaresEntity) {
                                    WaresEntity wares = (WaresEntity) floor.getCheckedListEntity();
                                    int totalPage = wares == null ? 0 : wares.p_totalPage;
                                    // With a second-level key, the footer goes to first-loading
                                    // when there are no pages and to loading otherwise. Without a
                                    // key it goes to login-timeout.
                                    if (totalPage == 0) {
                                        setFooterState(BabelStateView.STATE_FIRST_LOADING);
                                    } else {
                                        setFooterState(BabelStateView.STATE_LOADING);
                                    }
                                    getPresenter().onTabDataLoaded(floor.getCheckedSecondTab(position), wares == null ? 0 : wares.p_page, totalPage, wares == null ? "" : wares.p_lastSkus, floor.p_checkedTabPosition);
                                }
                            } else {
                                setFooterState(BabelStateView.STATE_LOGIN_TIMEOUT);
                            }
                        }
                    }
                    break;
                case "babel_module_adapter_notify":
                    if (adapter != null) {
                        // Generic redraw request from other components on the same page.
                        adapter.notifyDataSetChanged();
                    }
                    break;

            }
        }

    }

    /**
     * 模板可视代理
     *
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing or hiding through a fragment transaction maps onto the same realResume and
        // realStop used for pager visibility.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            realResume();
        } else {
            realStop();
        }
    }

    /**
     * Can run several times, from onResume, setUserVisibleHint and onHiddenChanged. Each step can
     * repeat: register header observers, resume the web layer, force portrait, rebind video, mark
     * the exception view attached, set the tracked screen name and post the resume event.
     */
    private void realResume() {
        if (head != null) {
            head.registerObservers();
        }

        if (mXView != null) {
            mXView.onResume();
        }

        // Requests portrait only when another orientation is requested, so an already-portrait
        // activity is left alone.
        if (thisActivity != null && thisActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            thisActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (thisActivity instanceof BabelActivity) {
            // Only a BabelActivity host supplies a video manager. On each resume it is rebound to
            // the inner list and to the current adapter, which may have been rebuilt since the
            // last resume.
            videoManager = ((BabelActivity) thisActivity).getVideoManager();
            if (videoManager != null) {
                if (mPullToRefreshRecyclerView != null) {
                    videoManager.setRecyclerView(mPullToRefreshRecyclerView.getRefreshableView());
                }
            }

            if (adapter != null) {
                adapter.setVideoManager(videoManager);
            }
        }
        if (mFooter instanceof BabelExceptionCampaignView) {
            ((BabelExceptionCampaignView) mFooter).markAttached();
        }
        if (thisActivity != null) {
            // Clears the shared homepage flag before naming the tracked screen.
            TrackUtil2.isHomepage = false;
            TrackUtil.firebaseScreenNameTrack(thisActivity, "Campaign & Channel Screen");
        }
        // Announces the resume with this page id, so only listeners for this page react.
        EventBus.getDefault().post(new TabEvent("babel_module_onresume", babelId, false));
    }

    /**
     * Counterpart of realResume, reached from onStop, setUserVisibleHint and onHiddenChanged, so
     * it may run twice in a row. Each step checks for null or the type before acting.
     */
    private void realStop() {
        if (head != null) {
            head.unregisterMessageObserver();
        }
        if (mXView != null) {
            mXView.onStop();
        }
        if (videoManager != null) {
            videoManager.onStop();
        }
        if (mFooter instanceof BabelExceptionCampaignView) {
            ((BabelExceptionCampaignView) mFooter).markDetached();
        }
        EventBus.getDefault().post(new TabEvent("babel_module_onpause", babelId));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes only when the fragment is both user-visible and not hidden, so pages sitting in
        // a pager or hidden by a transaction stay stopped.
        if (getUserVisibleHint() && !isHidden()) {
            realResume();
        }

        // On promotion pages the remote config value replaces the page id when it differs. For
        // example, an argument "A" with a config value "B" sets babelId to B, stores it in the
        // arguments, re-attaches the presenter and reloads. Later resumes with the config still B
        // do nothing.
        String configActivityId = JDMobileConfigUtils.getConfig("navigation", "activityId");
        Log.d(TAG, "onResume activityId:" + configActivityId + ", babelId:" + babelId
                + "isPromotion:" + isPromotion);

        if (isPromotion && !TextUtils.isEmpty(configActivityId) && !configActivityId.equals(babelId)) {
            babelId = configActivityId;
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putString("activityId", configActivityId);
            }
            getPresenter().attachView(thisActivity, babelId, bundle, this, null);
            getPresenter().loadData(thisActivity, false, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            realResume();
        } else {
            realStop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // realStop can also run from the visibility hooks, so the stop steps may repeat here.
        realStop();
    }

    /**
     * 刷新整页楼层
     */
    @Override
    public void refreshFloor(List<?> list) {
        // A null or empty list is ignored and the current floors stay. setFooter must run before
        // the new adapter is built, because the adapter takes mFooter as constructed. Scroll
        // locking, the anchor and the scroll tracking are all reset so the new page starts at a
        // clean top state.
        if (list != null && !list.isEmpty()) {
            mLayoutManager.setScrollDisabled(false);
            mLayoutManager.resetAnchor();
            setFooter();
            totalDy = 0;
            showTopPosition = -1;
            if (adapter != null) {
                adapter.release(); //释放原有楼层Cell的资源
            }
            adapter = new BabelModuleMultiAdapter(thisActivity, mFooter, (List) list, getPresenter().hasAnchorNav(), videoManager);

            // Tab offset equals the tinted header height, for example 222 px with a dark
            // navigation bar and 0 otherwise.
            adapter.setTabPosition(getTintHeadHeight());
            // Strips the views added beside the list in its parent before the new adapter is set.
            removeTab();
            this.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void refreshHeadCart() {
        if (head != null) {
            head.refreshCart();
        }
    }

    @Override
    public void refreshHomeSearch(BabelHomeSearchEntity data) {

    }

    public void showProgress() {

    }

    public void hideProgress() {

    }

    @Override
    public void refreshHead(BabelHeadEntity entity) {
        // Without a header or an entity, content fills from the top and the adapter's tab offset
        // becomes 0. removeHead relies on this path.
        if (head == null || entity == null) {
            contentLayout.setPadding(0, 0, 0, 0);
            if (adapter != null) {
                adapter.setTabPosition(0);
            }
            return;
        }
        // nameType 1 is kept only when the status bar is tinted and otherwise becomes 0. Type 1
        // then gets no top padding, type 2 gets only the status bar height, and any other value
        // gets 49dp plus the status bar.
        entity.nameType = !thisActivity.isStatusBarTintEnable() && entity.nameType == 1 ? 0 : entity.nameType;

        head.refreshHead(entity);
        if (entity.nameType == 1) {
            contentLayout.setPadding(0, 0, 0, 0);
        } else if (entity.nameType == 2) {
            contentLayout.setPadding(0, thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0, 0, 0);
        } else {
            contentLayout.setPadding(0, DPIUtil.dip2px(49) + (thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0), 0, 0);
        }
    }

    /**
     * 移除顶部的Tab
     */
    private void removeTab() {
        // Removes every sibling of the list in its parent that is not a RecyclerView. The views
        // are collected first so that removing them does not shift the indices during the loop.
        // Errors are swallowed.
        if (recyclerView != null && recyclerView.getParent() != null) {
            try {
                ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();
                int childCount = viewGroup.getChildCount();
                List<View> removeArray = new ArrayList<View>();
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewGroup.getChildAt(i);
                    if (childAt instanceof RecyclerView) {
                        continue;
                    }
                    removeArray.add(childAt);
                }

                for (View view : removeArray) {
                    viewGroup.removeView(view);
                }
            } catch (Throwable e) {

            }
        }
    }

    /**
     * Drops the header for good by also clearing addHead, then resets the padding and tab offset
     * through refreshHead(null). Without a header only the flag changes.
     */
    public void removeHead() {
        addHead = false;
        if (head != null) {
            headLayout.removeView(head);
            head = null;
            refreshHead(null);
        }
    }

    /**
     * Builds JSON holding the page id, page_id, the app language code and a fixed country code. A
     * JSONException is only printed, and whatever was already put is returned.
     */
    public String getPageParam() {
        JSONObject pageParam = new JSONObject();
        try {
            pageParam.put("page_param", babelId);
            pageParam.put("page_id", page_id);
            pageParam.put("language", LanguageController.getAppLanguageCode());
            pageParam.put("country", "TH");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pageParam.toString();
    }


    @Override
    public void showNextPage( List<?> entities,  boolean forceRemove) {
        // Adds the presenter's next batch of floors to the current adapter, which findViews
        // guarantees exists.
        adapter.updateFloors((List) entities, false, forceRemove);
    }

    /**
     * 显示公共背景颜色
     */
    @Override
    public void showBackgroundColor( String backgroundColor) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A malformed or null
        // value throws and is ignored, leaving the previous background.
        if (mPullToRefreshRecyclerView != null) {
            try {
                mPullToRefreshRecyclerView.setBackgroundColor(Color.parseColor(backgroundColor));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showBtnRecommend( String text) {

    }

    @Override
    public void scrollToLastPosition() {
        // Restores a position saved as "position_offset", the format getCurrentPosition produces.
        // For example, "12_-340" scrolls item 12 so its top is 340 px above the list top. A
        // position past the item count skips the scroll but still calls ensureState, while a parse
        // error skips both.
        if (!TextUtils.isEmpty(getPresenter().getEmptyString())) {
            try {
                String str = getPresenter().getEmptyString();
                int position = Integer.parseInt(str.substring(0, str.indexOf('_')));
                if (position < recyclerView.getAdapter().getItemCount()) {
                    int offset = Integer.parseInt(str.substring(str.indexOf('_') + 1));
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
                }
                getPresenter().ensureState();
            } catch (Exception e) {

            }
        }
    }

    public void scrollToTop() {
        // An empty or missing adapter does nothing. Otherwise the list jumps to 0, tracking is
        // reset so the button logic restarts, the page is announced, scrolling is unlocked and
        // video playback is reset.
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
            //每次滑动到顶部重置时顶的标记
            totalDy = 0;
            showTopPosition = -1;
            EventBus.getDefault().post(new TabEvent("module_scroll_to_top", babelId));
            mLayoutManager.setScrollDisabled(false);
            //最后还需要重置下视频的播放状态
            if (videoManager != null) {
                videoManager.resetVideo(true);
            }
        }
    }

    @Override
    public void scrollToModuleIdFloor( String module_id, int offset) {
        // Looks up the floor by module id and always applies the offset plus the tinted header
        // height. A position outside 0 to the item count minus 1 is ignored by
        // scrollToPositionWithOffset.
        if (recyclerView != null && adapter != null && !TextUtils.isEmpty(module_id)) {
            int position = adapter.getFloorPosition(module_id);
            scrollToPositionWithOffset(position, offset, true);
        }
    }

    /**
     * Returns the first visible position and its top edge joined by "_", for example "12_-340",
     * which scrollToLastPosition parses back. Without a list, or on any failure, it returns null.
     */
    public String getCurrentPosition() {
        if (recyclerView == null) {
            return null;
        }
        try {
            // top postion
            View firstChild = recyclerView.getChildAt(0);
            int top = firstChild != null ? firstChild.getTop() : 0;

            // item position
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastPos = llm.findFirstVisibleItemPosition();

            return lastPos + "_" + top;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void setRefreshing() {
        // Runs only while the list is visible, which showCategoryLeftRight turns off. The refresh
        // animation is posted to the activity and ended 2 seconds later.
        if (mPullToRefreshRecyclerView != null && mPullToRefreshRecyclerView.getVisibility() == View.VISIBLE) {
            // The presenter asks for this when the page's first web-view floor brings a new url:
            // that floor drops down as the web layer, displayed once it is ready.
            initXView(getPresenter().getFirstWebView());
            // Must come after initXView, because showWebLayer resets this flag to false. Setting
            // it here makes onXViewReady display the layer as soon as it is ready.
            isXViewShowNow = true;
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
    }

    @Override
    public void onRefreshComplete( int State) {
        getPresenter().getActivityId();
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void showNormalLoadingHead() {
        if (loadingHeaderView != null) {
            // Returns the loading header created in findViews to its pull appearance.
            loadingHeaderView.switchToPullView();
        }
    }


    @Override
    public void showFloatIcon( BabelFloatEntity icon) {
        // Any existing icon is removed first. A null entity or empty picture url therefore leaves
        // no icon, and otherwise a fresh icon is built. It is 120 design units wide and high on a
        // 720-wide design, pinned to the right edge and centered vertically.
        if (floatLayout != null && floatIcon != null) {
            floatIcon.removeDragCopy();
            //直接移除icon回收内存
            floatLayout.removeView(floatIcon);
            floatIcon = null;
        }

        if (icon == null || TextUtils.isEmpty(icon.pictureUrl)) {
            return;
        }

        if (floatIcon == null) {
            floatIcon = new FloatImageView(thisActivity);
            //默认展示在右边中间
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DPIUtil.getWidthByDesignValue720(120), DPIUtil.getWidthByDesignValue720(120));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            floatIcon.setLayoutParams(params);
            floatIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            floatIcon.setClickable(true);
            //添加到主容器
            floatLayout.addView(floatIcon);
        }
        floatIcon.setVisibility(View.VISIBLE);
        floatIcon.showFloat(icon);
    }

    /**
     * Non-zero only for a dark navigation bar: status bar height when tinted plus 49dp. Both tab
     * offsets and scroll offsets use it so content lands below that bar.
     */
    public int getTintHeadHeight() {
        return head != null && head.isDarkNavi() ? ((thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0) + DPIUtil.dip2px(49)) : 0;
    }

    public void scrollToEditTextCenter( String moduleId) {
        Log.d("Babel-", "scrollToEditTextCenter moduleId: " + moduleId);
        if (recyclerView != null && adapter != null && !TextUtils.isEmpty(moduleId)) {
            int position = adapter.getFloorPosition(moduleId);
            //直接滚动
            if(position>=0&&position<adapter.getItemCount()){
                recyclerView.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * The offset is increased by the tinted header height. With needAdjust false, a plain
     * scrollToPosition is used when there is no offset or the target is no earlier than one before
     * the first fully visible item. For example, with first at 10, target 9 scrolls plainly, while
     * target 5 with 222 px places it 222 px below the top.
     */
    public void scrollToPositionWithOffset(int position, int offset, boolean needAdjust) {
        if (position >= 0 && recyclerView != null && adapter != null && position < adapter.getItemCount()) {
            int totalOffset = getTintHeadHeight() + offset;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int first = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                View view = recyclerView.getChildAt(position);
                if (view != null) {
                    view.getMeasuredHeight();
                }
                if (!needAdjust && (totalOffset == 0 || position + 1 >= first)) {
                    recyclerView.scrollToPosition(position);
                } else {
                    linearLayoutManager.scrollToPositionWithOffset(position, totalOffset);
                }
            }
        }
    }
    /**
     * Web layer created lazily by showWebLayer and reused for later pages. Its tag holds the url
     * currently loaded.
     */
    private XView mXView;
    private FloorXViewCallback mXViewCallBackAdapter;
    /**
     * True when the entity does not auto-display. onError and non-Wi-Fi checks clear it.
     */
    private boolean isXViewPreload;
    /**
     * Requests display as soon as the layer reports ready. setRefreshing sets it and onXViewReady
     * consumes it.
     */
    private boolean isXViewShowNow;
    /**
     * Ready but not yet displayed. checkXViewPreload uses it with the tag to skip reloading the
     * same url.
     */
    private boolean onXViewReady;

    /**
     * Attaches to the first child of the activity's content view and returns if that is not a
     * ViewGroup. The first call creates the callbacks and the layer, and later calls reconfigure
     * it with the same callbacks. xViewEntity must not be null, because it is dereferenced below.
     */
    public void showWebLayer( final XViewEntity xViewEntity,  final String srv,  final String closePicUrl,  final float x,  final float y) {
        View view = ((ViewGroup) thisActivity.findViewById(android.R.id.content)).getChildAt(0);
        if (!(view instanceof ViewGroup)) {
            return;
        }
        if (mXView == null) {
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
                    // Tracks the display with the url stored by showWebLayer, or an empty string
                    // when it is absent, plus the presenter's activity id and page code.
                    TrackUtil2.trackClickEvent(thisActivity, "Babel_DropDown", (url == null ? "" : url), getPresenter().getActivityId(), getPresenter().getPageCode());
                }

                @Override
                public void onXVivewClosed() {
                    super.onXVivewClosed();
                    // After closing, the tag is cleared and the page's first web view is checked
                    // again so the next layer can preload.
                    mXView.setTag(R.id.dz, "");
                    checkXViewPreload(getPresenter().getFirstWebView());

                }

                @Override
                public void onError(int errorCode) {
                    super.onError(errorCode);
                    // A failed load clears the tag, so a later preload check does not match the
                    // old url.
                    mXView.setTag(R.id.dz, "");
                    isXViewPreload = false;
                }
            };
            mXView = XViewHelper.createXView(thisActivity, (ViewGroup) view,
                    BabelActivity.class.getSimpleName(), xViewEntity, mXViewCallBackAdapter);
        } else {
            mXView.configXView((ViewGroup) view, xViewEntity, mXViewCallBackAdapter);
        }
        if (mXViewCallBackAdapter != null) {
            // Saves srv on the shared callback for onXViewDisplayed's tracking.
            mXViewCallBackAdapter.url = srv;
        }
        onXViewReady = false;
        isXViewShowNow = false;
        // Resets the show state for the new entity. An entity that does not auto-display is
        // treated as a preload.
        isXViewPreload = !xViewEntity.needAutoDisplay;
        if (mXView != null) {
            mXView.setTag(R.id.dz, xViewEntity.url);
            mXView.autoShowXView();
            // The close button is configured only when both coordinates are 0 or more, so
            // initXView's -1,-1 skips it.
            if (x >= 0 && y>=0) {
                mXView.configCloseButton(closePicUrl, x, y);
            }
        }
    }

    @Override
    public void setExceptionState( String desc){
        showBackgroundColor("#ffffff");
        if (mFooter == null || !(mFooter instanceof BabelExceptionCampaignView)) {
            mFooter = new BabelExceptionCampaignView(getContext(), isPromotion);
            ((BabelExceptionCampaignView) mFooter).setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, contentLayout.getContentHeight()));
            totalDy = 0;
            showTopPosition = -1;
            if (adapter != null) {
                adapter.release(); //释放原有楼层Cell的资源
            }
            adapter = new BabelModuleMultiAdapter(thisActivity, mFooter, null, false, videoManager);
            removeTab();
            recyclerView.setAdapter(adapter);
        }
        ((BabelExceptionCampaignView) mFooter).showSubCode(desc);
    }


    private View mFooter;
    /**
     * With a tab controller, an existing BabelStateView is kept, or a new one is created, and its
     * message is refreshed. Otherwise mFooter becomes null, so the next adapter is built without a
     * footer. An exception view is replaced in both cases.
     */
    public void setFooter() {
        if (getPresenter().hasTabController()) {

            if (mFooter == null || !(mFooter instanceof BabelStateView)) {
                BabelStateView babelStateView = new BabelStateView(getActivity());
                mFooter = babelStateView;
                ((BabelStateView)mFooter).setListener(new BabelStateView.StateListener() {

                    @Override
                    public void onConfirm() {
                        getPresenter().resetTabs();
                    }

                    @Override
                    public void onCancel() {
                        getPresenter().refreshOrLoad(thisActivity, false);
                    }
                });
            }
            ((BabelStateView)mFooter).setMessage(getPresenter().getCouponText());
        } else {
            mFooter = null;
        }
    }

    @Override
    public void setFooterBg( String bgColor){
        //设置footer的背景颜色
        if (mFooter != null && mFooter instanceof BabelStateView) {
            ((BabelStateView) mFooter).setBgColor(bgColor);
        }
    }

    @Override
    public void setFooterState( int state) {
        if (mFooter != null && mFooter instanceof BabelStateView) {
            // 有二级tab时需减去其高度
            int dailyReHeight = 0;
            if (getPresenter().hasSecondTabs()) {
                dailyReHeight = DPIUtil.getWidthByDesignValue720(96);
            }
            ((BabelStateView)mFooter).setExpandedHeight(contentLayout.getContentHeight() - dailyReHeight);
            ((BabelStateView)mFooter).setState(state);
        }
    }


    @Override
    public void showPageWareList( String floorId,  List<ProductEntity> wares, int currentPage, int total) {
        // Appends a page of products to the named floor, with the page counters the adapter needs
        // for its next request.
        if (adapter != null) {
            adapter.appendProducts(floorId, wares, currentPage, total);
        }
    }

    @Override
    public void showPersonalData( Map<String, FloorData> data,  UserDataEntity userdata) {
        // A null or empty map is ignored, so existing personalized floors stay as they are.
        if (adapter != null && data != null && data.size() > 0) {
            adapter.updateUserData(data, userdata);
        }
    }



    /**
     * 外部控制返回按钮展示状态
     * @param visible
     */
    public void setTopBtnVisible( boolean visible) {
        // The flag is updated even before mTopBtn exists, keeping onScrolled's comparison
        // consistent.
        isTopBtnShow = visible;
        if (mTopBtn != null) {
            if (visible) {
                mTopBtn.setVisibility(View.VISIBLE);
            } else {
                mTopBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only reloads on Wi-Fi, and skips the reload when the layer is ready with the same url.
     * Otherwise initXView reloads it. Without Wi-Fi the preload flag is cleared. The entity is
     * dereferenced in the same-url check.
     */
    private void checkXViewPreload(WebViewEntity jump) {
        if (NetUtils.isWifi()) {
            if (mXView != null && onXViewReady && mXView.getTag(R.id.dz) != null
                    && jump.getUrl().equals(mXView.getTag(R.id.dz))) {
                return;
            }
            initXView(jump);
        } else {
            isXViewPreload = false;
        }
    }


    @Override
    public void showCategoryLeftRight( FloorEntity category) {
        // Hides the floor list and adds the category view once. Later calls while the view exists
        // keep the first floor bound.
        if (mPullToRefreshRecyclerView != null) {
            mPullToRefreshRecyclerView.setVisibility(View.GONE);
        }
        if (leftRight == null) {
            leftRight = new FloorCategoryView(thisActivity);
            leftRight.bindFloor(thisActivity, category);
            contentLayout.addView(leftRight);
        }
    }

    public boolean onKeyDown( int keyCode,  KeyEvent event) {
        // Never consumes a key, so the host handles every key itself.
        return false;
    }

    public void onSelected() {
        // Marks an exception footer attached again when this page is selected.
        if (mFooter instanceof BabelExceptionCampaignView) {
            ((BabelExceptionCampaignView) mFooter).markAttached();
        }
    }
}
