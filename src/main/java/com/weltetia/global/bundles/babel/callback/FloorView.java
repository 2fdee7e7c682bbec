package com.weltetia.global.bundles.babel.callback;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.global.bundles.babel.model.entity.BabelFloatEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHeadEntity;
import com.weltetia.global.bundles.babel.model.entity.BabelHomeSearchEntity;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;
import com.weltetia.global.bundles.babel.model.entity.ProductEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.FloorData;
import com.weltetia.global.bundles.babel.model.entity.personal.UserDataEntity;

import java.util.List;
import java.util.Map;

/**
 * UI contract for a floor page. It covers full refresh and paging, error state, header and search
 * data, floating elements, background and personal data.
 */
public interface FloorView extends IBaseUI {

     /**
      * get data success
      */
     void refreshFloor(List<?> data);

     /**
      * Called once a refresh has finished, with a size supplied by the caller.
      */
     void onRefreshComplete(int size);

     /**
      * show next page data
      *
      * @param data next page data
      * @param hasPage next page
      */
     void showNextPage(List<?> data, boolean hasPage);

     /**
      * get data fail
      *
      */
     void setExceptionState(String errMsg);

     /**
      * show product list
      *
      * @param list data
      */
     void showPageWareList(String title, List<ProductEntity> list, int position, int starSkuPosition);

     /**
      * show head data
      *
      * @param headEntity head data
      */
     void refreshHead(BabelHeadEntity headEntity);

     /**
      * show home sreach data
      *
      * @param homeSearchEntity home sreach data
      */
     void refreshHomeSearch(BabelHomeSearchEntity homeSearchEntity);

     void showNormalLoadingHead();

     void setFooterBg(String floorBg);
     /**
      * set footer state
      *
      * @param footerState footer state
      */
     void setFooterState(int footerState);

     /**
      * 刷新购物车角标
      */
     void refreshHeadCart();

     /**
      * showCategoryLeftRight
      */
     void showCategoryLeftRight(FloorEntity tabFloorEntity);


     /**
      * show btnRecommend
      */
     void showBtnRecommend(String title);

     /**
      * scroll to moduleId's position
      * @param moduleId
      * @param offsetY vertical offset
      */
     void scrollToModuleIdFloor(String moduleId, int offsetY);

     /**
      * Scrolls the list back to its previously recorded position.
      */
     void scrollToLastPosition();

     /**
      * show floating picture
      *
      * @param data data
      */
     void showFloatIcon(BabelFloatEntity data);

     /**
      * 显示背景色
      *
      * @param floorBackgroundColor 背景色
      */
     void showBackgroundColor(String floorBackgroundColor);

     /**
      * Personal floor data arrives keyed by string in userDataMap, with the user entity passed
      * alongside.
      */
     void showPersonalData(Map<String, FloorData> userDataMap, UserDataEntity userDataEntity);

     /**
      * Switches the page into its refreshing state.
      */
     void setRefreshing();
}
