/*
 * Screen contract driven by HomePresenter. The presenter calls showTabJump when a navigation list
 * has exactly one entry, and showHeadAndNavigation or showNavigation when it has several. It calls
 * showXView for a floating web view, showNativeFailure when native rendering fails, and
 * refreshHeadCart when the cart count changes.
 */
package com.weltetia.global.bundles.babel.callback;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.XView.XViewEntity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHeadEntity;
import com.weltetia.global.bundles.babel.model.entity.NavigationEntity;
import com.weltetia.global.bundles.babel.model.entity.TabConfigEntity;

import java.util.List;

public interface HomeView extends IBaseUI {

     /**
      * show head data
      *
      * @param headEntity head data
      */
     void showHeadAndNavigation(BabelHeadEntity headEntity, TabConfigEntity tabConfig, List<NavigationEntity> navigations, int position);

     void showTabJump(int position, JumpEntity jump);

     /**
      * native 渲染失败
      */
     void showNativeFailure();

     void showXView(XViewEntity xViewEntity, String srv);

     /**
      * show navigation
      *
      * @param navigations navigations
      * @param position
      */
     void showNavigation(List<NavigationEntity> navigations, int position);

     /**
      * 购物车角标数改变请求头部数据
      */
     void refreshHeadCart();
}
