/*
 * Builds a collapsing page header: an optional status bar strip, an inflated title bar with a
 * logo, a search box and three icon buttons, and an image background drawn behind them. bindData
 * fills the icons, hint, logo and background from a BabelHomeSearchEntity, wires their click jumps
 * and tracking, and uses the visible icons to work out the narrowest width the search box may
 * shrink to. updateByScrollY then feeds scroll positions into applyScrollOffset, which narrows the
 * search box, moves it up, shrinks this view's height and fades the logo. Icons whose type is
 * "messageType" get badge updates after registerMessageObserver, which only registers once
 * bindData has marked such an icon; deregisterMessageObserver undoes it.
 */
package com.weltetia.global.bundles.babel.campaign.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.listener.JDSimpleImageLoadingListener;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkProductListHelper;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.messagecenter.view.MessageRedObserver;
import com.weltetia.common.messagecenter.view.NewMessagRedManager;
import com.weltetia.common.messagecenter.view.NewMessageRedInfo;
import com.weltetia.common.search.entity.SearchInfo;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelHomeSearchEntity;
import com.weltetia.global.bundles.babel.view.view.HomeSearchIconView;
import com.weltetia.sdk.log.Log;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class HomeSearchHeaderView extends FrameLayout implements MessageRedObserver {
    private static final String TAG = "BabelHomeSearch";
    /**
     * 背景高度
     */
    public static int backgroundHeight;
    /**
     * 搜索栏基础高度
     */
    public static int searchBarBaseHeight;
    private BaseActivity activity;
    /**
     * 状态栏高度
     */
    private int statusBarHeight = 0;
    /**
     * 是否支持沉浸式
     */
    private boolean statusBarTintEnabled;
    /**
     * 状态栏背景
     */
    private View statusBarView;
    /**
     * 状态栏背景色
     */
    private GradientDrawable statusBarDrawable;
    /**
     * 屏幕宽度
     */
    int screenWidth;
    /**
     * 搜索框区域最小宽度
     */
    private int searchBoxMinWidth = 0;
    /**
     * 图标大小
     */
    int iconSize;
    /**
     * 图标间隙
     */
    int iconRightMargin;
    int iconTopMargin;
    /**
     * 搜索框区域最大高度
     */
    int searchBarMaxHeight;
    /**
     * 搜索框区域高度最小时的Offset
     */
    int searchBarHeightOffset;
    /**
     * 滚动位置
     */
    private int scrollOffset = 0;
    /**
     * 头布局：标题栏
     */
    private View headerView;
    /**
     * 顶部搜索框和控件区域
     */
    private HomeSearchIconView messageIconView;
    private HomeSearchIconView entranceIconView;
    private HomeSearchIconView thirdIconView;
    private RelativeLayout searchBoxLayout;
    private SimpleDraweeView logoView;
    /**
     * Set by bindData when the matching icon's whichType is "messageType"; read by hasMessageIcon
     * and by the posted badge update at the time it runs.
     */
    private boolean mainIconIsMessage;
    private boolean entranceIconIsMessage;
    private boolean thirdIconIsMessage;
    /**
     * True only between a registerMessageObserver that actually registered and the next
     * deregisterMessageObserver.
     */
    private boolean messageObserverRegistered;
    private TextView searchHintView;

    private SimpleDraweeView backgroundView;

    /**
     * Child order matters: the status bar strip is added first, the header second with a top
     * margin equal to the status bar height so it sits below the strip, and the background last
     * but at index 0 so it is drawn behind both.
     */
    public HomeSearchHeaderView(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // These two fields are static, so every new instance rewrites them and all instances see
        // the values from the most recent construction.
        backgroundHeight = DPIUtil.getWidthByDesignValue750(activity, 180);
        searchBarBaseHeight = DPIUtil.getWidthByDesignValue750(this.activity, 80);
        screenWidth = DPIUtil.getAppWidth(this.activity);
        iconSize = DPIUtil.getWidthByDesignValue750(this.activity, 55);
        iconRightMargin = DPIUtil.getWidthByDesignValue750(this.activity, 20);
        iconTopMargin = DPIUtil.getWidthByDesignValue750(this.activity, 20);
        searchBarMaxHeight = DPIUtil.getWidthByDesignValue750(this.activity, 100);
        searchBarHeightOffset = DPIUtil.getWidthByDesignValue750(this.activity, 20);


        // When tint is off, statusBarHeight stays 0 and statusBarView and statusBarDrawable stay
        // null, and later uses check the flag before touching them.
        statusBarTintEnabled = this.activity.isStatusBarTintEnable();
        if (statusBarTintEnabled) {
            statusBarHeight = UnStatusBarTintUtil.getStatusBarHeight(this.activity);
            statusBarView = new View(this.activity);
            statusBarView.setBackgroundColor(Color.TRANSPARENT);

            // Kept as a field so bindData can put this drawable back after an image background had
            // cleared it.
            statusBarDrawable = new GradientDrawable();
            statusBarDrawable.setColor(getResources().getColor(R.color.k));
            statusBarView.setBackgroundDrawable(statusBarDrawable);
            addView(statusBarView, ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        }

        // Inflated without attaching, so the headerParams below, not the layout's own root params,
        // decide its placement in this FrameLayout.
        headerView = ImageUtil.inflate(this.activity.getApplicationContext(),
                R.layout.a_, this, false);

        searchHintView = headerView.findViewById(R.id.gp);

        messageIconView = headerView.findViewById(R.id.gl);
        // All three icons get the same size and margins; each cast relies on the inflated layout
        // placing them in a ConstraintLayout.
        ConstraintLayout.LayoutParams messageIconLayoutParams = (ConstraintLayout.LayoutParams) messageIconView.getLayoutParams();
        if (messageIconLayoutParams != null) {
            messageIconLayoutParams.width = iconSize;
            messageIconLayoutParams.height = iconSize;
            messageIconLayoutParams.rightMargin = iconRightMargin;
            messageIconLayoutParams.topMargin = iconTopMargin;
            messageIconView.setLayoutParams(messageIconLayoutParams);
        }

        entranceIconView = headerView.findViewById(R.id.gm);
        ConstraintLayout.LayoutParams entranceIconLayoutParams = (ConstraintLayout.LayoutParams) entranceIconView.getLayoutParams();
        if (entranceIconLayoutParams != null) {
            entranceIconLayoutParams.width = iconSize;
            entranceIconLayoutParams.height = iconSize;
            entranceIconLayoutParams.rightMargin = iconRightMargin;
            entranceIconLayoutParams.topMargin = iconTopMargin;
            entranceIconView.setLayoutParams(entranceIconLayoutParams);
        }

        thirdIconView = headerView.findViewById(R.id.gn);
        ConstraintLayout.LayoutParams thirdIconLayoutParams = (ConstraintLayout.LayoutParams) thirdIconView.getLayoutParams();
        if (thirdIconLayoutParams != null) {
            thirdIconLayoutParams.width = iconSize;
            thirdIconLayoutParams.height = iconSize;
            thirdIconLayoutParams.rightMargin = iconRightMargin;
            thirdIconLayoutParams.topMargin = iconTopMargin;
            thirdIconView.setLayoutParams(thirdIconLayoutParams);
        }

        searchBoxLayout = headerView.findViewById(R.id.gf);
        // These params are changed in place without setLayoutParams, which works because the
        // header has not been laid out yet. The top margin uses the same design value 100 as
        // searchBarMaxHeight, so it matches the starting point that applyScrollOffset shrinks
        // from.
        ConstraintLayout.LayoutParams searchLayoutParams = (ConstraintLayout.LayoutParams) searchBoxLayout.getLayoutParams();
        if (searchLayoutParams != null) {
            searchLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            searchLayoutParams.height = DPIUtil.getWidthByDesignValue750(this.activity, 62);
            searchLayoutParams.topMargin = DPIUtil.getWidthByDesignValue750(this.activity, 100);
            searchLayoutParams.bottomMargin = DPIUtil.getWidthByDesignValue750(this.activity, 20);
        }

        logoView = headerView.findViewById(R.id.gj);
        ConstraintLayout.LayoutParams logoViewLayoutParams = (ConstraintLayout.LayoutParams) logoView.getLayoutParams();
        if (logoViewLayoutParams != null) {
            logoViewLayoutParams.width = DPIUtil.getWidthByDesignValue750(this.activity, 300);
            logoViewLayoutParams.height = DPIUtil.getWidthByDesignValue750(this.activity, 60);
            logoViewLayoutParams.topMargin = DPIUtil.getWidthByDesignValue750(this.activity, 20);
        }


        LayoutParams headerParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (statusBarTintEnabled) {
            headerParams.topMargin = statusBarHeight;
        } else {
            headerParams.topMargin = 0;
        }
        addView(headerView, headerParams);

        backgroundView = new SimpleDraweeView(getContext());
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);

        int backgroundViewHeight;
        // With tint on, the background also covers the status bar strip, so it spans both the
        // strip and the header.
        if (statusBarTintEnabled) {
            backgroundViewHeight = statusBarHeight + backgroundHeight;
        } else {
            backgroundViewHeight = backgroundHeight;
        }
        // 将背景放在最下面
        addView(backgroundView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, backgroundViewHeight));
    }

    /**
     * True when the last bindData marked any of the three icons as message type.
     */
    private boolean hasMessageIcon() {
        return mainIconIsMessage || entranceIconIsMessage || thirdIconIsMessage;
    }

    private boolean isMessageType(String whichType) {
        return "messageType".equals(whichType);
    }

    /**
     * 根据滚动位置更新UI
     */
    private void applyScrollOffset(int offset) {
        // Repeated offsets are skipped. Because scrollOffset starts at 0, a first call with 0
        // changes nothing and the layout from the constructor stays.
        if (this.scrollOffset != offset) {
            this.scrollOffset = offset;
            // 提升效果
            int boostedOffset = offset * 5;
            // The width runs five times faster than the height. searchBoxMaxWidth is the range the
            // box can lose: screenWidth minus the minimum from bindData, or the whole screen width
            // before any bindData. Example with screenWidth 1000 and minimum 775: the range is
            // 225, offset 30 boosts to 150, progress 150/225 = 0.667 and width 1000 - 225 * 0.667
            // = 850. From offset 45 the boost is capped at 225 and the width stays at 775.
            int searchBoxMaxWidth = screenWidth - searchBoxMinWidth;
            float searchBoxWidthLerp = (boostedOffset >= searchBoxMaxWidth ? searchBoxMaxWidth : boostedOffset)
                    * 1.0f / searchBoxMaxWidth;
            int currentSearchBoxWidth = (int) (screenWidth - searchBoxMaxWidth * (searchBoxWidthLerp));


            // Height uses the raw offset. With searchBarMaxHeight 100 and searchBarHeightOffset 20
            // the delta is 80: offset 30 gives progress 0.375 and top margin 100 - 80 * 0.375 =
            // 70, and any offset of 80 or more pins the margin at 20.
            int searchBarHeightDelta = searchBarMaxHeight - searchBarHeightOffset;
            float searchBarHeightLerp = (offset >= searchBarHeightDelta ? searchBarHeightDelta : offset)
                    * 1.0f / (searchBarHeightDelta);
            int currentTopMargin = (int) (searchBarMaxHeight - searchBarHeightDelta * (searchBarHeightLerp));

            Log.d(TAG, "setSearchBoxWidth:" + 0 + ", width:" + currentSearchBoxWidth);
            Log.d(TAG, "setSearchHeight:" + currentTopMargin + ", heightProgress:" + searchBarHeightLerp);

            // 根据滚动位置设置搜索位置
            if (searchBoxLayout != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) searchBoxLayout.getLayoutParams();
                layoutParams.width = currentSearchBoxWidth;
                layoutParams.topMargin = currentTopMargin;
                searchBoxLayout.setLayoutParams(layoutParams);
            }
            // 同步头部高度
            if (backgroundView != null) {
                // This view's own height follows the search box: with top margin 70 it is 70 +
                // searchBarBaseHeight, plus the status bar height when tint is on. The cast
                // requires this view to already sit in a parent that gave it
                // FrameLayout.LayoutParams.
                LayoutParams headerParams = (LayoutParams) getLayoutParams();
                headerParams.height = currentTopMargin + searchBarBaseHeight + (statusBarTintEnabled ? statusBarHeight : 0);
                setLayoutParams(headerParams);
            }
            // logo 透明度
            if (logoView != null) {
                // The logo fades with the width progress, not the height one: progress 0.667
                // leaves alpha 0.333, and the logo is fully transparent once the box reaches its
                // minimum width.
                logoView.setAlpha(1 - searchBoxWidthLerp);
            }
        }
    }

    public void deregisterMessageObserver() {
        // Removes the observer if it was registered, whatever the flags from the last bindData.
        if (messageObserverRegistered) {
            Log.d(TAG, "deregisterPersonalMessageObserver");
            // The manager is looked up for the current login user name before each static call,
            // here and in registerMessageObserver.
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.deregisterPersonalMessageObserver(this);
            // Reset so a repeated call skips the manager and a later registerMessageObserver can
            // register again.
            messageObserverRegistered = false;
        }
    }

    @Override
    public void onMessageRedReceived(final Map<String, NewMessageRedInfo> messageRedInfosMap) {
        Log.d(TAG, "onMessageRedReceived");
        // Posted to the view's queue so the icons are touched on the UI thread. The three flags
        // are read when the runnable runs, so a bindData in between decides which icons get the
        // badge.
        post(new Runnable() {
            @Override
            public void run() {
                // A null map, or one without the "messageRedInfo" key, leaves every badge as it
                // is.
                if (messageRedInfosMap == null || !messageRedInfosMap.containsKey("messageRedInfo")) {
                    return;
                }
                NewMessageRedInfo newMessageRedInfo = messageRedInfosMap.get("messageRedInfo");
                if (mainIconIsMessage && messageIconView != null) {
                    messageIconView.updateMessageInfo(newMessageRedInfo);
                }

                if (entranceIconIsMessage && entranceIconView != null) {
                    entranceIconView.updateMessageInfo(newMessageRedInfo);
                }

                if (thirdIconIsMessage && thirdIconView != null) {
                    thirdIconView.updateMessageInfo(newMessageRedInfo);
                }
            }
        });
    }

    public void registerMessageObserver() {
        // Must come after bindData: until then all three flags are false and nothing is
        // registered.
        if (activity != null && hasMessageIcon()) {
            Log.d(TAG, "registPersonalMessageObserver");
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.registPersonalMessageObserver(this);
            messageObserverRegistered = true;

            Log.d(TAG, "requestMessage");
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.requestMessage();
        }
    }

    /**
     * A null entity returns before anything changes. Each call rebinds every part: the first icon
     * is always updated, and the other two are shown or hidden depending on whether their entrance
     * object exists. Listeners are replaced or cleared, and the search box minimum width is
     * recomputed at the end.
     */
    public void bindData(final BabelHomeSearchEntity searchEntity) {
        if (searchEntity == null) {
            return;
        }
        // The TabEvent goes to the default EventBus before any view is touched.
        EventBus.getDefault().post(new TabEvent("home_expo_srv", searchEntity.p_babelId, searchEntity.expoSrv));

        mainIconIsMessage = isMessageType(searchEntity.whichType);

        messageIconView.setImages(searchEntity.iconUrl, searchEntity.immersiveIconUrl);
        messageIconView.switchImage();
        // Only message-type icons are fed by onMessageRedReceived, so the others are given null
        // info here; the other two icons do the same below.
        if (!mainIconIsMessage) {
            messageIconView.updateMessageInfo(null);
        }

        // With a null jump the listener from an earlier bind is cleared. The other two icons
        // do the same.
        if (searchEntity.jump != null) {
            messageIconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.execJump(getContext(), searchEntity.jump, 1);
                    TrackUtil2.trackClickEvent(getContext(), typeToTag(searchEntity.whichType),
                            searchEntity.jump.getSrv(), searchEntity.p_activityId, searchEntity.p_pageId);
                }
            });
        } else {
            messageIconView.setOnClickListener(null);
        }

        if (searchEntity.iconEntrance != null) {
            entranceIconIsMessage = isMessageType(searchEntity.iconEntrance.whichType);

            entranceIconView.setImages(searchEntity.iconEntrance.iconUrl, searchEntity.iconEntrance.immersiveIconUrl);
            entranceIconView.switchImage();
            if (!entranceIconIsMessage) {
                entranceIconView.updateMessageInfo(null);
            }
            entranceIconView.setVisibility(VISIBLE);
        } else {
            // Cleared so a hidden entrance icon no longer counts for hasMessageIcon or badge
            // updates; the third icon does the same below.
            entranceIconIsMessage = false;
            entranceIconView.setVisibility(GONE);
        }
        // Only a visible icon with a jump gets a listener; otherwise an earlier one is cleared.
        if (entranceIconView.getVisibility() == VISIBLE && searchEntity.iconEntrance != null && searchEntity.iconEntrance.jump != null) {
            entranceIconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.execJump(getContext(), searchEntity.iconEntrance.jump, 1);
                    TrackUtil2.trackClickEvent(getContext(), typeToTag(searchEntity.iconEntrance.whichType),
                            searchEntity.iconEntrance.jump.getSrv(), searchEntity.p_activityId, searchEntity.p_pageId);
                }
            });
        } else {
            entranceIconView.setOnClickListener(null);
        }


        if (searchEntity.thirdIconEntrance != null) {
            thirdIconIsMessage = isMessageType(searchEntity.thirdIconEntrance.whichType);

            thirdIconView.setImages(searchEntity.thirdIconEntrance.iconUrl, searchEntity.thirdIconEntrance.immersiveIconUrl);
            thirdIconView.switchImage();
            if (!thirdIconIsMessage) {
                thirdIconView.updateMessageInfo(null);
            }
            thirdIconView.setVisibility(VISIBLE);
        } else {
            thirdIconIsMessage = false;
            thirdIconView.setVisibility(GONE);
        }
        if (thirdIconView.getVisibility() == VISIBLE && searchEntity.thirdIconEntrance != null && searchEntity.thirdIconEntrance.jump != null) {
            thirdIconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.execJump(getContext(), searchEntity.thirdIconEntrance.jump, 1);
                    TrackUtil2.trackClickEvent(getContext(), typeToTag(searchEntity.thirdIconEntrance.whichType),
                            searchEntity.thirdIconEntrance.jump.getSrv(), searchEntity.p_activityId, searchEntity.p_pageId);
                }
            });
        } else {
            thirdIconView.setOnClickListener(null);
        }

        if (!TextUtils.isEmpty(searchEntity.searchContext)) {
            searchHintView.setHint(searchEntity.searchContext);
        } else {
            searchHintView.setHint(R.string.be);
        }

        // 搜索栏
        searchBoxLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String channelName = searchEntity.p_babelId;
                String hintContext = searchEntity.searchContext;
                String trueContext = searchEntity.trueContext;
                // With an empty searchContext the click uses the same fallback hint shown in the
                // box and clears trueContext, so the search opens with that hint and an empty
                // keyword even if trueContext was set.
                if (TextUtils.isEmpty(hintContext)) {
                    hintContext = getContext().getString(R.string.be);
                    trueContext = "";
                }

                SearchInfo channel = new SearchInfo();
                channel.channelName = channelName;
                channel.channelTitle = searchEntity.p_channelTitle;
                // Only a searchScope of exactly "1" limits the search to field "cid1"; cids is
                // added only when cid is non-empty.
                if (!TextUtils.isEmpty(searchEntity.searchScope) && "1".equals(searchEntity.searchScope)) {
                    channel.fields = "cid1";
                    if (!TextUtils.isEmpty(searchEntity.cid)) {
                        channel.cids = searchEntity.cid;
                    }
                }

                // A null trueContext becomes an empty keyword.
                String keyword = TextUtils.isEmpty(trueContext) ? "" : trueContext;
                DeepLinkProductListHelper.homeToSearchActivity(getContext(), false,
                        hintContext, keyword, channel, true);
                TrackUtil2.trackClickEvent(getContext(), "Babel_SearchBar",
                        searchEntity.srv, searchEntity.p_activityId, searchEntity.p_pageId);
            }
        });

        if (logoView != null) {
            // The image loads only when logoInfo exists, with R.drawable.bc shown while loading,
            // on failure and for an empty URL.
            if (searchEntity.logoInfo != null) {
                JDDisplayImageOptions options = new JDDisplayImageOptions();
                options.showImageForEmptyUri(R.drawable.bc);
                options.showImageOnFail(R.drawable.bc);
                options.showImageOnLoading(R.drawable.bc);
                JDImageUtils.displayImage(searchEntity.logoInfo.imgUrl, logoView, options, false);
            }
            // The listener is set even without logoInfo; the check inside reads logoInfo at click
            // time, so a click then does nothing.
            logoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchEntity != null && searchEntity.logoInfo != null) {
                        JumpUtil.execJump(getContext(), searchEntity.logoInfo.jump, 1);
                        TrackUtil2.trackClickEvent(getContext(), "Babel_MainLogo", "", "", "");
                    }
                }
            });
        }


        if (backgroundView != null) {
            // With an image URL, backgroundView's visibility is left as it is until loading
            // completes. The header and status bar strip then turn transparent so the image shows
            // through both.
            if (!TextUtils.isEmpty(searchEntity.backgroundImgUrl)) {
                JDImageUtils.displayImage(searchEntity.backgroundImgUrl, backgroundView,
                        null, false, new JDSimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // 全透明Header背景
                        if (backgroundView != null) {
                            backgroundView.setVisibility(VISIBLE);

                        }
                        if (headerView != null) {
                            headerView.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // 状态栏背景
                        if (statusBarTintEnabled && statusBarView != null) {
                            statusBarView.setBackgroundDrawable(null);
                        }
                    }
                }, null);
            } else {
                // 隐藏图片背景
                backgroundView.setVisibility(GONE);
                // 恢复标题栏和状态栏背景
                if (headerView != null) {
                    // Without a URL the header and strip go back to the solid look, using the same
                    // color resource the constructor gave the status bar drawable, which undoes an
                    // earlier image bind.
                    headerView.setBackgroundColor(getResources().getColor(R.color.k));
                }

                if (statusBarTintEnabled && statusBarView != null) {
                    statusBarView.setBackgroundDrawable(statusBarDrawable);
                }
            }
        }

        // Each visible icon takes iconSize + iconRightMargin from the screen width. Example:
        // screenWidth 1000 and 55 + 20 = 75 per icon give 775 with three visible icons, or 925
        // with only the first. The value is only stored; applyScrollOffset uses it at its next
        // call with a changed offset.
        int newMinWidth = screenWidth;
        int minSpace = iconSize + iconRightMargin;
        if (messageIconView != null && messageIconView.getVisibility() == VISIBLE) {
            newMinWidth -= minSpace;
        }
        if (entranceIconView != null && entranceIconView.getVisibility() == VISIBLE) {
            newMinWidth -= minSpace;
        }
        if (thirdIconView != null && thirdIconView.getVisibility() == VISIBLE) {
            newMinWidth -= minSpace;
        }
        Log.d(TAG, "getSearchBoxMinWidth:" + newMinWidth);
        searchBoxMinWidth = newMinWidth;
    }

    /**
     * Null, empty or unknown types give "", while for example "scanType" gives "Babel_Scan".
     */
    static String typeToTag(String whichType) {
        String tag = "";
        if (!TextUtils.isEmpty(whichType)) {
            switch (whichType) {
                case "scanType":
                    tag = "Babel_Scan";
                    break;
                case "messageType":
                    tag = "Babel_Message";
                    break;
                case "defineType":
                    tag = "Babel_SelfDefine";
                    break;
                default:
                    break;
            }
        }
        return tag;
    }

    /**
     * 使用滚动位置更新
     */
    public void updateByScrollY(final int scrollY, boolean isBackToTop) {
        Log.d(TAG, "updateByScrollY:" + scrollY + ", isBackToTop:" + isBackToTop);
        // When isBackToTop is set, the update is posted to the view's queue and runs later on the
        // UI thread; otherwise it runs at once on the caller's thread.
        if (isBackToTop) {
            post(new Runnable() {
                @Override
                public void run() {
                    applyScrollOffset(scrollY);
                }
            });
        } else {
            applyScrollOffset(scrollY);
        }
    }
}
