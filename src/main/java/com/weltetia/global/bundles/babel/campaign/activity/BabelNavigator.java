/*
 * Builds and runs the navigation bar of a Babel campaign page, configured from a BabelHeadEntity.
 * refreshHead stores the entity, then sets the title, the image (light or dark), the title color,
 * the share and lottery flags, the bar's visibility and an optional favourites button. While no
 * favourites button is shown, the bar observes NewMessagRedManager and shows the personal message
 * badge in onMessageRedReceived. registerObservers and unregisterMessageObserver are paired
 * through the observerRegistered flag. The package-private static helpers reportEvent and share
 * take the navigator explicitly and read its headEntity for tracking and sharing.
 */
package com.weltetia.global.bundles.babel.campaign.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkFavouritesHelper;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.messagecenter.view.MessageRedObserver;
import com.weltetia.common.messagecenter.view.NewMessagRedManager;
import com.weltetia.common.messagecenter.view.NewMessageRedInfo;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.common.widget.CommonNavigator;
import com.weltetia.global.bundles.babel.common.utils.TrackUtil2;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.BabelHeadEntity;
import com.weltetia.sdk.log.Log;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Babel 活动页导航栏
 */
public class BabelNavigator extends CommonNavigator implements MessageRedObserver {
    /**
     * Used for click tracking, sharing, launching favourites and posting badge updates to the UI
     * thread.
     */
    BaseActivity activity;
    /**
     * Stays null until refreshHead receives a non-null entity, so every reader checks for null
     * first.
     */
    BabelHeadEntity headEntity;
    private final String logTag = BabelNavigator.class.getSimpleName();
    /**
     * Set when refreshHead adds the favourites button; while true, no message observer is
     * registered and no message request is sent.
     */
    private boolean favButtonShown;
    private boolean titleBackHidden;
    /**
     * Set only by registerObservers, so unregistering twice or without registering does nothing.
     */
    private boolean observerRegistered;

    public BabelNavigator(BaseActivity activity, boolean titleBackHidden) {
        super(activity);
        this.activity = activity;
        this.titleBackHidden = titleBackHidden;
        // Hiding the title back also hides the more button.
        setTitleBackVisible(!titleBackHidden); // 当 titleBackHidden 为 true 时， setTitleBackVisible 需要为 false
        setMoreVisible(!this.titleBackHidden); // 当 titleBackHidden 为 true 时， setMoreVisible 需要为 false
        setTitleColor("#ffffff");
        // The adapter gets this navigator, which the static reportEvent and share helpers read
        // from.
        setNaviClickAdapter(new BabelNavigatorListener(this));
        refreshCart();// 刷新购物车
        //透明沉浸式状态栏
        if (activity.isStatusBarTintEnable()) {
            setStatusBarAlwaysTransparent(true);
        }
    }



    /**
     * 根据头部信息，决定是否显示暗黑导航
     */
    public boolean isDarkNavi() {
        // Returns false before any head has been received.
        return (headEntity != null && headEntity.nameType == 1);
    }

    public void unregisterMessageObserver() {
        // The observer is deregistered whenever registerObservers registered it, even if
        // favButtonShown has changed since.
        if (observerRegistered) {
            // Obtains the manager for the current login user before the static call, in the same
            // pattern as registerObservers.
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.deregisterPersonalMessageObserver(this);
            observerRegistered = false;
        }
    }

    /**
     * Only a dark navi (nameType 1) is hidden; in any other case this call leaves the bar
     * unchanged.
     */
    public void hideNavi() {
        if (headEntity != null && headEntity.nameType == 1) {
            //如果是暗黑导航，则简单隐藏导航
            setNaviBgAlphaByScrollY(0);
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Also refreshes the cart on every call, whether or not an observer is registered.
     */
    public void registerObservers() {
        refreshCart();
        if (!favButtonShown) {
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.registPersonalMessageObserver(this);
            observerRegistered = true;
        }
        // A message request needs both a logged-in user and no favourites button.
        if (LoginUserBase.hasLogin() && !favButtonShown) {
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.requestMessage();
        }
    }

    /**
     * 配置导航
     */
    public void refreshHead(BabelHeadEntity naviEntity) {
        // A null entity keeps the previous head and leaves the bar untouched.
        if (naviEntity == null) {
            return;
        }
        headEntity = naviEntity;

        // Dropping the favourites button clears the flag and resets the bar; favShopButton values
        // other than 0 and 1 leave the flag unchanged without re-adding the button.
        if (favButtonShown && headEntity.favShopButton == 0) {
            favButtonShown = false;
            reset();
        }

        Log.d(logTag, "refresh head:" + headEntity.name);
        // 配置导航
        if (headEntity != null) {
            List<JSONObject> items = BabelHeadEntity.getNaviConfigParams(headEntity);
            // Share shows if shareButton or showSSImg is positive, and lottery only on showSSImg;
            // for example, shareButton 0 with showSSImg 1 turns on both.
            boolean share = (headEntity.shareButton > 0 || headEntity.showSSImg > 0) ? true : false;
            boolean lottery = (headEntity.showSSImg > 0) ? true : false;
            boolean darkNavi = (headEntity.nameType == 1);
            // A dark navi shows opimgUrl and also passes both images as JSON (imgUrl as blackImg,
            // opimgUrl as whiteImg); if building the JSON fails, it stays null.
            String useImgUrl = darkNavi ? headEntity.opimgUrl : headEntity.imgUrl;
            String useImgJson = null;
            if (darkNavi){
                JSONObject jsonImgs = new JSONObject();
                try {
                    jsonImgs.put("blackImg", headEntity.imgUrl);
                    jsonImgs.put("whiteImg", headEntity.opimgUrl);

                    useImgJson = jsonImgs.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            configNavi(headEntity.name, useImgUrl, useImgJson, items, share, lottery, darkNavi);
            String titleColor = headEntity.titleColor;
            // An empty color falls back to white, as in the constructor.
            if (TextUtils.isEmpty(titleColor)) {
                titleColor = "#ffffff";
            }
            setTitleColor(titleColor);
        }

        // nameType 2 hides the whole bar and returns early, so it skips the favourites button, the
        // message request and the cart refresh.
        if (headEntity.nameType == 2) {
            setNaviVisible(View.GONE);
            return;
        }
        setNaviVisible(View.VISIBLE);
        if (headEntity.favShopButton == 1) {
            favButtonShown = true;
            // Reuses the common share icon layout and swaps in the favourites drawable.
            ImageView favButton = (ImageView) ImageUtil.inflate(getContext().getApplicationContext(), com.weltetia.common.R.layout.common_navi_icon_item_share, null);
            favButton.setImageResource(R.drawable.babel_navi_favourites);
            favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Opens the favourites screen on tab 1.
                    bundle.putInt("currentTab", 1);
                    DeepLinkFavouritesHelper.startFavouritesActivity(activity, bundle);
                }
            });
            showThirdBtn(favButton);
        }

        // Same condition as in registerObservers.
        if (LoginUserBase.hasLogin() && !favButtonShown) {
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.requestMessage();
        }

        refreshCart();
    }

    static void reportEvent(BabelNavigator babelNavigator, String eventId) {
        if (babelNavigator.headEntity != null) {
            // Sends p_activityId in two argument slots, then p_pageId; nothing is tracked before a
            // head exists.
            TrackUtil2.trackClickEvent(babelNavigator.activity, eventId, babelNavigator.headEntity.p_activityId, babelNavigator.headEntity.p_activityId, babelNavigator.headEntity.p_pageId);
        }
    }

    static void share(BabelNavigator babelNavigator) {
        if (babelNavigator.headEntity != null && babelNavigator.headEntity.shareInfo != null) {
            // A lottery share needs showSSImg > 0 plus a non-empty ssType and p_babelId; showSSImg
            // 1 with an empty ssType falls back to the plain panel and the Babel_Share event.
            boolean lottery = (babelNavigator.headEntity.showSSImg > 0 && !TextUtils.isEmpty(babelNavigator.headEntity.ssType) && !TextUtils.isEmpty(babelNavigator.headEntity.p_babelId));

            // Copies the head's share fields into a new ShareInfo for ShareUtil.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setUrl(babelNavigator.headEntity.shareInfo.url);
            shareInfo.setIconUrl(babelNavigator.headEntity.shareInfo.avatar);
            shareInfo.setTitle(babelNavigator.headEntity.shareInfo.title);
            shareInfo.setSummary(babelNavigator.headEntity.shareInfo.content);
            shareInfo.setShareDefaultComment(babelNavigator.headEntity.shareInfo.shareDefaultComment);
            if (lottery) {
                ShareUtil.lottery(babelNavigator.activity, shareInfo, babelNavigator.headEntity.ssType, babelNavigator.headEntity.p_babelId);
                if (babelNavigator.headEntity != null) {
                    TrackUtil2.trackClickEvent(babelNavigator.activity, "Babel_ShareJoy", babelNavigator.headEntity.p_activityId, babelNavigator.headEntity.p_activityId, babelNavigator.headEntity.p_pageId);
                }
            } else {
                ShareUtil.panel(babelNavigator.activity, shareInfo);
                if (babelNavigator.headEntity != null) {
                    TrackUtil2.trackClickEvent(babelNavigator.activity, "Babel_Share", babelNavigator.headEntity.p_activityId, babelNavigator.headEntity.p_activityId, babelNavigator.headEntity.p_pageId);
                }
            }
        }
    }

    @Override
    public void onMessageRedReceived(final Map<String, NewMessageRedInfo> messages) {
        // The badge is updated inside a Runnable posted through the activity, not directly in the
        // callback.
        activity.post(new Runnable() {
            @Override
            public void run() {
                // Only the messageRedInfo entry is read; a missing or null entry leaves the badge
                // as it is.
                if (messages != null && messages.containsKey("messageRedInfo")) {
                    NewMessageRedInfo messageRedInfo = messages.get("messageRedInfo");
                    if (messageRedInfo == null) {
                        return;
                    }

                    // If either count flag is set, a numeric badge is shown, with the 9-number
                    // flag passed through; otherwise only the dot's visibility is set.
                    if (messageRedInfo.isShow9Number() || messageRedInfo.isShow99Number()) {
                        setMsgRedPointNum(messageRedInfo.num, messageRedInfo.isShow9Number());
                    } else {
                        setRedPointVisibility(messageRedInfo.isShowRedDot());
                    }
                }
            }
        });
    }

}
