/*
 * Plain mutable holder with public fields and no logic. Each field starts at its Java default,
 * null or false, until a user of the state sets it.
 */
package com.weltetia.global.bundles.babel.page.state;

import android.os.Bundle;

import com.weltetia.global.bundles.babel.model.entity.WebViewEntity;

import java.util.List;

/**
 * State of one campaign page, shared by BabelHomePresenter and the BabelModuleInteractor it
 * creates.
 */
public class BabelPageState {
    public String babelId;
    public String activityId;
    public String pageId;
    public String item;
    public String loginUserName;
    public String pageCode;
    public String couponType;
    public Bundle bundle;
    public boolean hasFloors;
    public boolean expoEnabled;
    public boolean loaded;
    public boolean anchorNav;
    public boolean hasSecondTabs;
    public boolean sideslipTab;
    public boolean pullToRefresh;
    public List<WebViewEntity> webViews;
    public boolean hasPersonalData;
}
