/*
 * Hosts a campaign page that starts as one fragment and can later be turned into a composite tab
 * page by its presenter. onCreate reads activityId, isNative and url from the intent, then shows
 * either a web fragment or a BabelModuleFragment and stores it under key 0 in the fragments map.
 * HomePresenter then calls back through the HomeView methods: showNavigation adds a bottom tab bar
 * whose checked ids key lazily built fragments, showHeadAndNavigation hands the module to a top
 * tab layout, and showNativeFailure swaps key 0 for a web page. switchFragment is the shared step
 * that shows one fragment and hides and pauses all others.
 */
package com.weltetia.global.bundles.babel.campaign.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.XView.IXView;
import com.weltetia.common.XView.XViewCallBackAdapter;
import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.XView.XViewHelper;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.common.video.GlobalVideoManager;
import com.weltetia.global.bundles.babel.callback.HomeView;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelHeadEntity;
import com.weltetia.global.bundles.babel.model.entity.NavigationEntity;
import com.weltetia.global.bundles.babel.model.entity.TabConfigEntity;
import com.weltetia.global.bundles.babel.presenter.HomePresenter;
import com.weltetia.global.bundles.babel.view.view.toptab.BabelTopTabLayout;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.List;

public class BabelActivity extends MvpBaseActivity<HomePresenter, BaseNavigator>
        implements HomeView {


    /**
     * Becomes true once showNavigation or showHeadAndNavigation has built a composite layout.
     */
    public boolean initialized = false;
    private String pageParam;

    //复合TAB承载页面的父容器
    private FrameLayout container;
    private String url;
    private String isNative;

    /**
     * Maps a tab key to its fragment; key 0 holds the page created in onCreate until a composite
     * layout moves or replaces it.
     */
    private SparseArray<BaseFragment> fragments;

    //定义CH复合TAB的fragment
    private NavigationTabFragment tabFragment;
    private BabelTopTabLayout topTabView;
    private BabelModuleFragment moduleFragment;

    /**
     * Only showTabJump sets this, so the tab listener resumes the XView only when the checked id
     * equals that first position.
     */
    private int currentTab;//当前选择Tab的下标

    /**
     * Created on the first showXView call and reconfigured on later calls.
     */
    private IXView xView;

    /**
     * Assigned in onCreate; every transaction method relies on it being set first.
     */
    private FragmentManager fragmentManager;
    private GlobalVideoManager videoManager;

    public BabelActivity() {

    }

    @Override
    protected int createLayout() {
        return R.layout.a;
    }

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new HomePresenter();
    }

    //首次进入会显示，点击复合tab返回首页也会显示
    private void showFragment(BaseFragment fragment, int containId) {
        // A null fragment, such as createWebFragment's result for an empty url, is ignored.
        if (fragment == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An already added fragment gets an empty transaction, so calling this twice does not add
        // it twice.
        if (!fragment.isAdded()) {//如果没有加过
            // replace removes whatever fragment currently sits in containId before adding this
            // one.
            transaction.replace(containId, fragment);//隐藏其它组件
            transaction.show(fragment);
        }
        // commitAllowingStateLoss does not throw after state has been saved, but the change may be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    //显示目标fragment（未添加则先添加），并隐藏其它已添加的fragment
    private synchronized void switchFragment(BaseFragment fragment) {
        if (fragment == null) return;
        if (fragments == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hides each added fragment other than the target and calls its onPause directly, because
        // hide alone leaves the lifecycle unchanged.
        for (int i = 0, size = fragments.size(); i < size; i++) {
            if (fragments.valueAt(i).isAdded() && fragments.valueAt(i) != fragment) {//隐藏除当前外的其它fragment
                transaction.hide(fragments.valueAt(i));
                fragments.valueAt(i).onPause();
                fragments.valueAt(i).setIsUseBasePV(false);//取消掉被隐藏掉fragment的PV上报

            }
        }
        // A fragment that is already added is only shown and resumed; a new one is added into
        // R.id.r, the same container onCreate uses.
        if (fragment.isAdded()) {
            transaction.show(fragment);
            fragment.onResume();
            fragment.setIsUseBasePV(true);//重新启用该下Fragment的PV上报
        } else {
            // If add throws, the fragment is still shown in the same transaction.
            try {
                transaction.add(R.id.r, fragment);
                transaction.show(fragment);
            } catch (Exception e) {
                transaction.show(fragment);
            }
        }

        transaction.commitAllowingStateLoss();
        // Runs the commit at once, so isAdded is already true when the next tab switch checks it.
        fragmentManager.executePendingTransactions();

    }

    @Override
    public void showTabJump(final int position, final JumpEntity jump) {
        // A null jump is treated like an empty des.
        String des = jump == null ? "" : jump.des;
        // At position 0 only a web tab ("m") needs work; position 0 with des "babel" keeps the
        // current page as it is.
        if (position == 0 && !des.equals("m")) return;

        currentTab = position;
        //不是H5页面，则沿用0位置的 moduleFragment 对象
        if (position != 0
                && !des.equals("m")) {
            fragments.remove(0);
            fragments.put(position, moduleFragment);
            return;
        }
        // For a web tab the module is removed from the map and from the container, then a web
        // fragment is built from the jump's url param.
        fragments.remove(0);//新对象会替代
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(moduleFragment);
        transaction.commitAllowingStateLoss();
        if (jump == null) return;
        Object urlObj = jump.getParamValue("url");
        // instanceof is false for null, so only a String url builds a fragment; an empty url gives
        // null and switchFragment does nothing.
        if (urlObj != null && urlObj instanceof String) {
            BaseFragment fragment = createWebFragment((String) urlObj);
            if (fragment != null) fragments.put(position, fragment);
            switchFragment(fragment);
        }
    }

    @Override
    public void showHeadAndNavigation(BabelHeadEntity headEntity, TabConfigEntity tabConfig, List<NavigationEntity> tabList, int position) {
        //单页面被动切换到复合页面的代码
        if (topTabView == null) {
            // Takes the module out of key 0 and out of the container, and runs the removal at once
            // so the top tab layout can attach it again.
            fragments.remove(0);
            moduleFragment.removeHead();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(moduleFragment);
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();

            boolean hideModule = false;
            // Guards against a position past the end of tabList; in that case the module is kept.
            if (position < tabList.size()) {
                JumpEntity jump = tabList.get(position).jump;
                if (jump != null && "m".equals(jump.des)) {
                    hideModule = true;
                }
            }

            initialized = true;
            topTabView = new BabelTopTabLayout(this, fragmentManager);
            container.addView(topTabView);
            // When the selected tab is a web page, null is passed in place of the module.
            topTabView.setData(headEntity, tabConfig, tabList, hideModule ? null : moduleFragment, position);
        }
    }

    @Override
    public void showNavigation(List<NavigationEntity> tabList, int firstPosition) {
        //单页面被动切换到复合页面的代码
        if (tabFragment == null) {

            // Runs first so key 0 is moved or replaced before the tab bar starts using ids as
            // keys; tabList.get throws if firstPosition is out of range.
            showTabJump(firstPosition, tabList.get(firstPosition).jump);

            initialized = true;
            tabFragment = new NavigationTabFragment();
            Bundle bundle = new Bundle();
            // The bar's background colour is taken from the first tab, whatever firstPosition is.
            bundle.putString("backgroundColor", tabList.get(0).p_backgroundColor);
            // Copies tabList into an ArrayList, whatever List the caller passed.
            bundle.putParcelableArrayList("tabList", new ArrayList(tabList));
            bundle.putInt("firstPosition", firstPosition);
            tabFragment.setArguments(bundle);
            showFragment(tabFragment, R.id.l);
            tabFragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int id) {
                    if (id == currentTab) {
                        resumeXView();
                        Log.d("TAG","xViewOnResume");
                    } else {
                        stopXView();
                        Log.d("TAG","xViewOnStop");
                    }
                    //如果url存在的，则只需要创建一次,不论底部按钮切换几次，只创建一次.
                    JumpEntity jump = tabFragment.getTabJump(id);
                    // A fragment already stored under this id is reused, so each tab's fragment is
                    // built at most once.
                    int position = fragments.indexOfKey(id);
                    BaseFragment fragment = null;
                    if (position >= 0) {
                        fragment = fragments.get(id);
                    } else if (jump != null) {
                        String des = jump.des;
                        if (!TextUtils.isEmpty(des)) {
                            // "babel" builds a module page for the tab's activityId and "m" builds
                            // a web page; any other des leaves fragment null, so nothing is
                            // switched.
                            switch (des) {
                                case "babel":
                                    String babelId = tabFragment.getTabParam(jump, "activityId");
                                    if (!TextUtils.isEmpty(babelId)) {
                                        fragment = new BabelModuleFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("activityId", babelId);
                                        fragment.setArguments(bundle);
                                    }
                                    break;
                                case "m":
                                    String url = tabFragment.getTabParam(jump, "url");
                                    fragment = createWebFragment(url);
                                    break;
                            }
                            if (fragment != null) fragments.put(id, fragment);
                        }
                    }
                    switchFragment(fragment);
                    // srv stays empty when the tab has no jump, and the click is still tracked.
                    String srv = "";
                    if(jump != null){
                        srv = jump.getSrv();
                    }
                        TrackUtil2.trackClickEvent(BabelActivity.this, "Babel_BottomNevigation",
                            srv, getPresenter().getActivityId(), getPresenter().getPageId());
                }
            });
            // Assumes the container sits in a RelativeLayout; a bottom margin of -6 px lets it
            // overlap the tab bar by 6 px.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            layoutParams.bottomMargin = -6;
            container.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void showNativeFailure() {
        // Needs a non-empty intent url to fall back to; key 0's fragment is removed and replaced
        // by a web page for that url.
        if (!TextUtils.isEmpty(url) && fragments != null && fragmentManager != null) {
            BaseFragment currentFragment = fragments.get(0);
            fragments.remove(0);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(currentFragment);
            transaction.commitAllowingStateLoss();
            BaseFragment fragment = createWebFragment(url);
            if (fragment != null) fragments.put(0, fragment);
            switchFragment(fragment);
        }
    }

    @Override
    public void refreshHeadCart() {
        if (topTabView != null) topTabView.refreshCart();
    }

    @Override
    public void showXView(XViewEntity entity, final String id) {
        // The first child of the content view is the inflated layout; if it is not a ViewGroup, no
        // XView is shown.
        View content = findViewById(android.R.id.content);
        View child = ((ViewGroup) content).getChildAt(0);
        ViewGroup viewGroup = null;
        if (child instanceof ViewGroup) {
            viewGroup = (ViewGroup) child;
        } else {
            return;
        }
        final XViewCallBackAdapter adapter = new XViewCallBackAdapter() {
            @Override
            public void onXViewDisplayed() {
                super.onXViewDisplayed();
                // Stores the shown entity's url in preferences under the page's activityId.
                CommonBase.putStringToPreference(pageParam, entity.url);

            }

            @Override
            public void onXVivewClosed() {
                super.onXVivewClosed();
            }

            @Override
            public void onCloseButtonClicked() {
                super.onCloseButtonClicked();
            }

            @Override
            public void onError(int i) {
                super.onError(i);
            }

        };
        if (xView == null) {
            xView = XViewHelper.createXView(this, viewGroup,
                    BabelActivity.class.getSimpleName(), entity, adapter);
        } else {
            xView.configXView(viewGroup, entity, adapter);
        }
        // createXView may return null, in which case nothing is shown.
        if (xView != null) {
            xView.autoShowXView();
        }
    }

    public String getPageParam() {
        return pageParam;
    }

    //创建显示HTML界面的Fragment
    public BaseFragment createWebFragment(String url) {
        // Returns null for an empty url; every caller checks for this or passes the result to a
        // method that ignores null.
        if (TextUtils.isEmpty(url)) return null;
        BaseFragment fragment = new RemoveOnStopFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("showSubPage", true);
        bundle.putBoolean("needCheckToNative", false);
        // The web page's status bar setting follows this activity's tint setting.
        bundle.putBoolean("statusbar_always_transparent", isStatusBarTintEnable());
        fragment.setArguments(bundle);
        return fragment;
    }


    public GlobalVideoManager getVideoManager() {
        return videoManager;
    }

    @Override
    public void onBackPressed() {
        // While a video is full screen, back only returns it to normal size and does not leave the
        // page.
        if (videoManager != null && videoManager.isFullScreen()) {
            videoManager.changeToNormal(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        statusBarTransparentEnable = true;
        super.onCreate(savedInstanceState);
        // Page-view reporting is turned off for the activity; switchFragment turns it on and off
        // for each fragment.
        setUseBasePV(false);
        getPresenter().attachUI(this);
        fragmentManager = getSupportFragmentManager();
        // If reading the intent throws, pageParam falls back to an empty string.
        try {
            pageParam = getIntent().getStringExtra("activityId");
            isNative = getIntent().getStringExtra("isNative");
            url = getIntent().getStringExtra("url");
        } catch (Throwable e) {
            pageParam = "";
        }

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            //设置状态栏字体颜色为黑色，并让布局延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        TrackUtil.firebaseUTMTracking(this, getIntent(), "Campaign & Channel Screen");
        getPresenter().setEventMessage(pageParam);
        videoManager = new GlobalVideoManager(this, 1);
        fragments = new SparseArray<>(); //不管 url 是 null 或者不是null,那么首页的Tab 都是会创建一个 fragments 对象
        // R.id.r is both the initial fragment's container and the container switchFragment adds
        // to.
        container = findViewById(R.id.r);

        // isNative "1" or "2" opens the url as a web page; any other value, including null, builds
        // a module page from all intent extras.
        if ("1".equals(isNative) || "2".equals(isNative)) {//H5 而非 native
            BaseFragment webFragment = createWebFragment(url);
            showFragment(webFragment, R.id.r);
            // An empty url gives a null fragment, so nothing is shown and fragments stays empty.
            if (webFragment != null) fragments.put(0, webFragment);

        } else {//发布的页面代码
            moduleFragment = new BabelModuleFragment();
            moduleFragment.setArguments(getIntent().getExtras());
            showFragment(moduleFragment, R.id.r);
            fragments.put(0, moduleFragment);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoManager != null) {
            videoManager.release();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (topTabView != null) {
            topTabView.pauseHeader();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The framework resumes every added fragment, including hidden ones, so each fragment
        // whose key is not the checked tab is paused again and its page-view reporting is switched
        // off.
        if (tabFragment != null) {//实现复合TAB的Fragment
            int currentId = tabFragment.getCheckedTabId();
            for (int i = 0, size = fragments.size(); i < size; i++) {
                if (fragments.keyAt(i) != currentId && fragments.valueAt(i).isAdded()) {
                    //隐藏当前Activity中不需要显示的Fragment
                    fragments.valueAt(i).onPause();
                    fragments.valueAt(i).setIsUseBasePV(false);//取消掉被隐藏掉fragment的PV上报
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeXView();
        // Clears the shared homepage flag in TrackUtil2 while this page is in front.
        TrackUtil2.isHomepage = false;
        if (topTabView != null) topTabView.resumeHeader();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the XView in step with the activity; onResume restarts it.
        stopXView();
    }

    public void resumeXView() {
        if (xView != null) {
            xView.onResume();
        }
    }

    public void stopXView() {
        if (xView != null) {
            xView.onStop();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isRetain() {
        return false;
    }



}
