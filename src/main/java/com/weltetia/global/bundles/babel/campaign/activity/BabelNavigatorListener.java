/*
 * Turns CommonNavigator clicks, from both the title bar and its pop-up menu, into navigation on
 * host.activity, and most of them then report a tracking event through BabelNavigator.reportEvent.
 * Each handler calls super first. Search in the title bar picks a search type from
 * headEntity.searchScope, while the pop-up search passes no extras. Message clicks clear the red
 * point only for a logged-in user. Home clicks ignore any error so the event is still reported.
 * Back delegates to onTitleBack with no event, and More only reports.
 */
package com.weltetia.global.bundles.babel.campaign.activity;

import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkMyCalendarHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkProductListHelper;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.JumpMessageActivityUtil;
import com.weltetia.common.widget.CommonNavigator;

class BabelNavigatorListener extends CommonNavigator.NaviClickAdaper {
    /**
     * Supplies the activity, the head entity, the red point setters and the reporting target for
     * every handler.
     */
    final BabelNavigator host;

    BabelNavigatorListener(BabelNavigator host) {
        this.host = host;
    }

    @Override
    public void onClickSearch() {
        super.onClickSearch();

        Bundle bundle = new Bundle();
        // A searchScope of "2" opens group-buy search; a null head entity or any other scope opens
        // the default search.
        if (host.headEntity != null && "2".equals(host.headEntity.searchScope)) {
            bundle.putString("intent_extra_key_search_type", "intent_extra_value_search_type_groupbuy");
        } else {
            bundle.putString("intent_extra_key_search_type", "intent_extra_value_search_type_default");
        }
        DeepLinkProductListHelper.startSearchActivity(host.activity, bundle);
        BabelNavigator.reportEvent(host,"Babel_Search");

    }

    @Override
    public void onClickShare() {
        super.onClickShare();
        BabelNavigator.share(host);
    }

    @Override
    public void onClickMsg() {
        super.onClickMsg();
        // Only a logged-in user has the count and red point cleared; the jump to the message
        // centre happens either way.
        if (LoginUserBase.hasLogin()) {
            host.setMsgRedPointNum(0);
            host.setRedPointVisibility(false);
        }
        JumpMessageActivityUtil.jumpToMessageCenter(host.activity);
        BabelNavigator.reportEvent(host, "Babel_News");

    }

    @Override
    public void onClickCart() {
        super.onClickCart();

        DeepLinkCommonHelper.startShoppingCartActivity(host.activity, null, false);
        BabelNavigator.reportEvent(host,"Babel_Cart");
    }

    @Override
    public void onClickHome() {
        super.onClickHome();
        // Any error while starting the main frame is swallowed, so the event below is still
        // reported.
        try {
            DeepLinkCommonHelper.startMainFrameClearAllTask(host.activity);
        } catch (Throwable e) {
        }
        BabelNavigator.reportEvent(host, "Babel_BackHomePage");

    }

    @Override
    public void onClickMore() {
        super.onClickMore();

        BabelNavigator.reportEvent(host, "Babel_More");
    }

    @Override
    public void onClickPopSearch() {
        super.onClickPopSearch();

        DeepLinkProductListHelper.startSearchActivity(host.activity, null);
        BabelNavigator.reportEvent(host, "Babel_Search");
    }

    @Override
    public void onClickPopShare() {
        super.onClickPopShare();
        BabelNavigator.share(host);
    }

    @Override
    public void onClickPopMsg() {
        super.onClickPopMsg();
        if (LoginUserBase.hasLogin()) {
            host.setMsgRedPointNum(0);
            host.setRedPointVisibility(false);
        }
        JumpMessageActivityUtil.jumpToMessageCenter(host.activity);
        BabelNavigator.reportEvent(host, "Babel_News");

    }

    @Override
    public void onClickPopCart() {
        super.onClickPopCart();
        // Unlike the title-bar cart button, the pop-up cart goes through JumpUtil with des
        // "goCart" and an empty bundle.
        JumpUtil.execJumpByDes("goCart",host.activity, new Bundle());
        BabelNavigator.reportEvent(host,"Babel_Cart");
    }

    @Override
    public void onClickPopHome() {
        super.onClickPopHome();
        try {
            DeepLinkCommonHelper.startMainFrameClearAllTask(host.activity);
        } catch (Throwable e) {
        }
        BabelNavigator.reportEvent(host, "Babel_BackHomePage");
    }

    @Override
    public void onClickTitleBack() {
        super.onClickTitleBack();
        // Back is handed to the activity and reports no event.
        host.activity.onTitleBack();
    }

    @Override
    public void onClickCalendar() {
        super.onClickCalendar();
        DeepLinkMyCalendarHelper.startMyCalendarActivity(host.activity, null);
        BabelNavigator.reportEvent(host,"Babel_Calendar");
    }
}
