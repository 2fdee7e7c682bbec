/*
 * Turns TabEvents into calls on a HomeView: cart refreshes, a floating XView, top navigation tabs
 * and a native-render failure. Every event except the cart refresh is ignored unless its message
 * equals eventMessage, so setEventMessage must be called with this screen's key before those
 * events reach the view. While handling events, it records activity and page ids from the payload,
 * which getActivityId and getPageId then return. Attach and detach call loadData and releaseData,
 * which are empty protected hooks that subclasses may override.
 */
package com.weltetia.global.bundles.babel.presenter;

import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.XView.XViewEntity;
import com.weltetia.global.bundles.babel.helper.TabEvent;
import com.weltetia.global.bundles.babel.model.entity.BabelFloatEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHeadEntity;
import com.weltetia.global.bundles.babel.model.entity.NavigationEntity;
import com.weltetia.global.bundles.babel.model.entity.TabConfigEntity;
import com.weltetia.global.bundles.babel.callback.HomeView;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {
    private String activityId, pageId;
    /**
     * The key that filters events; it also names the preference holding the last XView url
     * compared below.
     */
    private String eventMessage;

    public String getActivityId() {
        return activityId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setEventMessage(String eventMessage) {
        this.eventMessage = eventMessage;
    }

    @Override
    protected void onAttach(HomeView ui) {
        loadData();
    }

    @Override
    protected void onDetach(HomeView ui) {
        releaseData();
    }

    public void onEvent(BaseEvent event) {

    }

    protected void loadData() {

    }

    protected void releaseData(){

    }

    @Override
    protected HomeView createNullObject() {
        return null;
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        HomeView view = getUI();
        // Drops events while the screen is not showing, events that are not TabEvents, and calls
        // made when there is no view.
        if (!isShow() || !(event instanceof TabEvent) || view == null) {
            return;
        }
        // The cart refresh runs before the message filter below, so it reaches the view whatever
        // the event's message is.
        if ("refreshCart".equals(event.getType())) {
            view.refreshHeadCart();
        }
        // From here on, only events whose message equals eventMessage are handled; a null
        // eventMessage therefore blocks all of them.
        if (event.getMessage() == null || !event.getMessage().equals(eventMessage)) {
            return;
        }
        switch (event.getType()) {
            case "showXView":
                // An empty key is refused, so the preference lookup below always uses a non-empty
                // key.
                if (eventMessage.isEmpty()) {
                    break;
                }
                TabEvent xViewEvent = (TabEvent) event;
                if (xViewEvent.getPayload() == null || !(xViewEvent.getPayload() instanceof BabelFloatEntity)) {
                    break;
                }
                BabelFloatEntity babelFloatEntity = (BabelFloatEntity) xViewEvent.getPayload();
                // The ids are stored before the url check, so they update even when no XView is
                // shown.
                activityId = babelFloatEntity.p_activityId;
                pageId = babelFloatEntity.p_pageId;
                if (TextUtils.isEmpty(babelFloatEntity.xViewUrl)) {
                    return;
                }
                // The XView is shown only when the payload is not a new-gift one and its url
                // differs from the one stored under eventMessage; the lookup returns empty when
                // nothing is stored.
                String oldXViewUrl = com.weltetia.common.utils.CommonBase.getStringFromPreference(eventMessage, "");
                if(!babelFloatEntity.isNewGift() && !oldXViewUrl.equals(babelFloatEntity.xViewUrl)) {
                    XViewEntity xViewEntity = new com.weltetia.common.XView.XViewEntity();
                    xViewEntity.url = babelFloatEntity.xViewUrl;
                    xViewEntity.isIntercepted = babelFloatEntity.isIntercepted();
                    view.showXView(xViewEntity, babelFloatEntity.srv);
                }
                break;
            case "babel_show_top_navigation":
                TabEvent headNavigationEvent = (TabEvent) event;
                TabConfigEntity tabConfig = headNavigationEvent.getTabConfig();
                if (tabConfig != null) {
                    activityId = tabConfig.p_activityId;
                    pageId = tabConfig.p_pageId;
                }
                // Raw cast: the items are assumed to be NavigationEntity objects.
                List<NavigationEntity> items = (List) headNavigationEvent.getItems();
                int position = headNavigationEvent.getPosition();
                if (items != null && items.size() > 0) {
                    // A single item skips the tab bar and jumps straight to its target. With
                    // several items, the head payload is passed only if it is a BabelHeadEntity,
                    // and a position past the list falls back to 0; for example, position 4 with 3
                    // items selects tab 0.
                    if (items.size() == 1) {
                        view.showTabJump(0, items.get(0).jump);
                    } else {
                        view.showHeadAndNavigation((headNavigationEvent.getPayload() != null && headNavigationEvent.getPayload() instanceof BabelHeadEntity) ? (BabelHeadEntity) headNavigationEvent.getPayload() : null, tabConfig, items, position < items.size() ? position : 0);
                    }
                }
                break;
            case "babel_native_fail_show_m":
                view.showNativeFailure();
                break;
            case "babel_show_navigation":
                TabEvent navigationEvent = (TabEvent) event;
                List<NavigationEntity> navigations = (List) navigationEvent.getItems();
                if (navigations == null || navigations.size() <= 0) {
                    return;
                }
                // These ids come from the first navigation entry, not from a tab config.
                activityId = navigations.get(0).p_activityId;
                pageId = navigations.get(0).p_pageId;
                if (navigations.size() == 1) {
                    view.showTabJump(0, navigations.get(0).jump);
                } else {
                    position = navigationEvent.getPosition();
                    // At most five tabs are shown, so a position of 5 or more, or one past the
                    // list, resets to the first tab. For example, 7 entries with position 6 show
                    // the first 5 tabs with tab 0 selected.
                    if (position >= navigations.size() || position >= 5) {
                        position = 0;
                    }
                    // subList returns a view backed by the event's list, not a copy.
                    view.showNavigation(navigations.size() > 5 ? navigations.subList(0, 5) : navigations, position);
                }
                break;
        }
    }

    @Override
    protected void onSuspend() {}
}
