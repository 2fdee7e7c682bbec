/*
 * Builds shop cards for a floor from JSON. The constructor copies the shop fields, parses the
 * optional jump and hotPics, and records the page identifiers on inherited fields. toList creates
 * one ShopEntity per non-null object in the array and gives all of them the same TplCfgEntity
 * instance, so a change to it shows on every shop built together.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.ProductData;

import java.util.ArrayList;
import java.util.List;

public class ShopEntity extends BabelExtendEntity
{
    public String shopId;// 店铺id
    public String logo;// 店铺logo
    public String name;// 店铺名称
    public String label; //授权
    public String atten;//粉丝量
    public String slogan; // 店铺宣传语
    public int coupon; //1-有优惠券，0-无优惠券
    public String auxPic;// 辅助图标
    public String groupId;
    public String hasFollowed; //是否关注
    /**
     * The empty default is overwritten by the constructor with whatever the JSON holds.
     */
    public String followVenderSrv = "";// 关注店铺请求的srv
    public String prodSrvPrefix;
    public String pictureUrl;// 大店图片
    public JumpEntity jump;

    /**
     * Not set by the constructor; stays null unless assigned later.
     */
    public List<ProductData> p_relatedProducts; //大店商品

    public List<String> hotPics; //热销商品图片

    public TplCfgEntity p_tplConfig;

    /**
     * jump and hotPics stay null when their keys are absent. When present, each is parsed by
     * turning the nested JSON back into text and mapping it again.
     */
    public ShopEntity(JDJSONObject jsonObject, String expoSrv, String babelId, String activityId, String pageId,
               TplCfgEntity tplCfgEntity)
    {
        shopId = jsonObject.optString("shopId");
        this.logo = jsonObject.optString("logo");
        this.name = jsonObject.optString("name");
        this.label = jsonObject.optString("label");
        this.atten = jsonObject.optString("atten");
        this.slogan = jsonObject.optString("slogan");
        this.coupon = jsonObject.optInt("coupon");
        auxPic = jsonObject.optString("auxPic");
        groupId = jsonObject.optString("groupId");
        hasFollowed = jsonObject.optString("hasFollowed");
        followVenderSrv = jsonObject.optString("followVenderSrv");
        prodSrvPrefix = jsonObject.optString("prodSrvPrefix");
        pictureUrl = jsonObject.optString("pictureUrl");
        this.expoSrv = jsonObject.optString("expoSrv");
        JDJSONObject jumpObject = jsonObject.optJSONObject("jump");
        if(jumpObject != null){
            this.jump = JDJSON.parseObject(jumpObject.toString(), JumpEntity.class);
        }
        JDJSONArray hotPicArray = jsonObject.optJSONArray("hotPics");
        if(hotPicArray != null){
            this.hotPics = JDJSON.parseArray(hotPicArray.toString(), String.class);
        }
        this.p_babelId = babelId;
        this.p_activityId = activityId;
        this.p_pageId = pageId;

        this.p_tplConfig = tplCfgEntity;
    }
    public static ArrayList<ShopEntity> toList(JDJSONArray array, String expoSrv, String babelId, String activityId,
                                               String pageId, TplCfgEntity tplCfgEntity)
    {
        ArrayList<ShopEntity> shopList;
        // A null or empty array yields an empty list rather than null, and null elements are
        // skipped.
        if (array != null && array.size() > 0)
        {
            shopList = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++)
            {
                JDJSONObject jsonObject = array.optJSONObject(i);
                if(jsonObject == null){
                    continue;
                }
                shopList.add(new ShopEntity(jsonObject, expoSrv, babelId, activityId, pageId, tplCfgEntity));
            }
        } else
        {
            shopList = new ArrayList<>();
        }
        return shopList;
    }
}
