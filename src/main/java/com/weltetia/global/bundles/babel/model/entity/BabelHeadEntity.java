/*
 * Holds page-header settings and turns them into one JSON config per navigation button.
 * getNaviConfigParams builds six objects in the order homepage, message, calendar, search, cart,
 * share. Each object gets a display of show or hide and, when shown, a position. A button flag
 * counts as on when it is greater than zero. showTitle picks which of search, cart or share goes
 * outside. If none was placed outside, a fallback moves the first shown of cart, search, share
 * there.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.ShareEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * [0]首页tab类型：首页头部数据实体（楼层头）
 */
public class BabelHeadEntity extends BabelExtendEntity {

    /**
     * 头部title
     */
    public String name;
    public String titleColor;//标题文字颜色

    /**
     * 是否展示右上角日历按钮；大于0展示
     */
    public int calendarButton;
    /**
     * 右上角是否展示营销图片，大于0展示
     */
    public int showSSImg;
    public String ssType;// 营销图片类型：1-H5；2-图片
    public String opimgUrl;// 营销图片链接
    public int nameType;

    /**
     * 是否展示右上角搜索按钮icon；大于0展示
     */
    public int searchButton;

    /**
     * 是否展示右上角'购物车'按钮icon；大于0展示
     */
    public int cartButton;

    /**
     * 是否展示右上角'消息中心'按钮icon；大于0展示
     */
    public int msgCenterButton;

    /**
     * 是否展示右上角'主页'icon；大于0展示
     */
    public int homeButton;

    /**
     * 是否展示右上角'分享'按钮 icon；大于0展示
     */
    public int shareButton;

    public int favShopButton;//是否展示导航栏右上角关注店铺按钮
    public String imgUrl;//分享时的图片
    public ShareEntity shareInfo;//分享时的相关信息 标题 内容 url
    /**
     * Defaults to -1, which matches none of the 0, 1 or 2 cases, so the fallback below picks the
     * outside button.
     */
    public int showTitle = -1;//0:分享按钮放外面，1:购物车按钮放外面，2:搜索按钮放外面
    public String searchScope;// 搜索范围

    /**
     * 请求导航栏icon按钮的配置信息
     * @param shortcut 头部数据
     * @return 各按钮的配置
     */
    public static List<JSONObject> getNaviConfigParams(BabelHeadEntity shortcut) {
        // The list is returned even if building stops early. Any exception, such as a null
        // shortcut failing at the first field read, is caught and printed, leaving only the
        // objects added before it.
        List<JSONObject> objList = new ArrayList<JSONObject>();
        // 配置首页按钮
        try {
            JSONObject jo = new JSONObject();
            jo.put("type", "homepage");
            // Homepage, message and calendar are always placed inside when shown.
            if (shortcut.homeButton > 0) {
                jo.put("display", "show");
                jo.put("position", "inside");
            } else {
                jo.put("display", "hide");
            }
            objList.add(jo);

            // 配置消息按钮
            jo = new JSONObject();
            jo.put("type", "message");
            if (shortcut.msgCenterButton > 0) {
                jo.put("display", "show");
                jo.put("position", "inside");
            } else {
                jo.put("display", "hide");
            }
            objList.add(jo);

            // 配置日历按钮
            jo = new JSONObject();
            jo.put("type", "calendar");
            if (shortcut.calendarButton > 0) {
                jo.put("display", "show");
                jo.put("position", "inside");
            } else {
                jo.put("display", "hide");
            }
            objList.add(jo);

            // 配置搜索按钮
            boolean isOutSideBtnNotAccept = true;//尚无按钮放在外面
            JSONObject searchJo = new JSONObject();
            searchJo.put("type", "search");
            if (shortcut.searchButton > 0) {
                searchJo.put("display", "show");
                if (shortcut.showTitle == 2) {
                    isOutSideBtnNotAccept = false;
                    searchJo.put("position", "outside");
                } else {
                    searchJo.put("position", "inside");
                }
            } else {
                searchJo.put("display", "hide");
            }
            objList.add(searchJo);

            // 配置购物车按钮
            JSONObject cartJo = new JSONObject();
            cartJo.put("type", "cart");
            if (shortcut.cartButton > 0) {
                cartJo.put("display", "show");
                if (shortcut.showTitle == 1) {
                    isOutSideBtnNotAccept = false;
                    cartJo.put("position", "outside");
                } else {
                    cartJo.put("position", "inside");
                }
            } else {
                cartJo.put("display", "hide");
            }
            objList.add(cartJo);

            // 配置分享按钮
            JSONObject shareJo = new JSONObject();
            shareJo.put("type", "share");
            // Share also shows when the marketing-image flag is on, even with shareButton at 0.
            if (shortcut.shareButton > 0 || shortcut.showSSImg > 0) {
                shareJo.put("display", "show");
                if (shortcut.showTitle == 0) {
                    isOutSideBtnNotAccept = false;
                    shareJo.put("position", "outside");
                } else {
                    shareJo.put("position", "inside");
                }
            } else {
                shareJo.put("display", "hide");
            }
            objList.add(shareJo);

            // Fallback when showTitle placed nothing outside: cart first, then search, then share.
            // Example: showTitle -1, cartButton 0 and searchButton 1 overwrite search's "inside"
            // with "outside". The same happens for showTitle 1 with cartButton 0.
            if (isOutSideBtnNotAccept) {
                if (shortcut.cartButton > 0) {
                    cartJo.put("position", "outside");
                } else if (shortcut.searchButton > 0) {
                    searchJo.put("position", "outside");
                } else if (shortcut.shareButton > 0 || shortcut.showSSImg > 0) {
                    shareJo.put("position", "outside");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return objList;
    }
}
