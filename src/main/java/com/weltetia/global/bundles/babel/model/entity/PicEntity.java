/*
 * Picture-and-text item built from one JSON object plus context shared by its floor: the style id,
 * the babel, activity and page ids, hasPro, config and tplCfg. The JSON constructor reads plain
 * fields with optString, optLong and optDouble and parses jump and inventory into their own types.
 * The two toList overloads build one entity per JSON object and tag each one with an index and a
 * group name, and products loaded later are attached through setAsynProductData.
 */
package com.weltetia.global.bundles.babel.model.entity;

import androidx.annotation.Nullable;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.global.bundles.babel.model.entity.personal.ProductData;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文流—容器  双列分类 排行榜 Pk赛 Tab强推模块 高达
 */
public class PicEntity extends BabelExtendEntity {
    public String pictureUrl;
    /**
     * {
     * "pictureUrl": "pictureUrl",
     * "name": "名称",
     * "content": "内容",
     * "jump": {
     * "destination": "orderlist",
     * "des": "jshopMain",
     * "srv": "57"
     * }
     * }
     */
    public String name;
    public String content;
    public long push_time;
    public String push_url;
    public String push_msg;
    public String relatedId;
    public String groupId;
    public String advertId;
    public String prodSrvPrefix;
    public String warePic;

    public List<ProductData> asynProductDataList;

    public String styleId;

    public String hasPro;

    public ConfigEntity config;

    public TplCfgEntity tplCfg;

    /**
     * 视频中心
     */
    public String title;
    public String subTitle;
    public String releaseDate;
    public String videoUrl;
    public String videoSrv;
    public String videoDuration;
    public String coverPictureUrl;
    public double vwidth;
    public double vheight;
    public String vtitle;
    public String hotWord;
    public JumpEntity jump;
    /**
     * 购物清单
     */
    public InventoryEntity inventory;
    /**
     * 排序
     */
    public String index;

    /**
     * 分组名称
     */
    public String groupName;

    public PicEntity() {
    }

    /**
     * Returns null, not an empty list, when either argument is null; otherwise it unpacks the
     * floor's fields and delegates, with floorNum as the index prefix and advertGroupName as the
     * group name.
     */
    @Nullable
    public static ArrayList<PicEntity> toList(JDJSONArray jsonArray, FloorEntity floorProductDataEntity) {
        if (jsonArray == null || floorProductDataEntity == null) {
            return null;
        }
        return toList(jsonArray, floorProductDataEntity.styleId, floorProductDataEntity.p_babelId, floorProductDataEntity.p_activityId, floorProductDataEntity.p_pageId, floorProductDataEntity.hasPro,
                  floorProductDataEntity.configEntity, floorProductDataEntity.tplCfg, floorProductDataEntity.floorNum, floorProductDataEntity.advertGroupName);
    }

    /**
     * Stores the given list reference directly, so later changes to that list show through this
     * entity.
     */
    public void setAsynProductData(List<ProductData> asynProductDataList) {
        this.asynProductDataList = asynProductDataList;
    }

    /**
     * jsonObject must be non-null. vwidth and vheight default to 0 when absent, and jump and
     * inventory stay null unless their key holds an object.
     */
    public PicEntity(JDJSONObject jsonObject, String styleId, String babelId, String activityId, String pageId, String hasPro,
                       ConfigEntity configEntity, TplCfgEntity tplCfg) {
        this.pictureUrl = jsonObject.optString("pictureUrl");
        this.advertId = jsonObject.optString("advertId");
        this.name = jsonObject.optString("name");
        this.content = jsonObject.optString("content");
        this.push_time = jsonObject.optLong("push_time");
        this.push_url = jsonObject.optString("push_url");
        this.push_msg = jsonObject.optString("push_msg");
        this.relatedId = jsonObject.optString("relatedId");
        this.groupId = jsonObject.optString("groupId");
        this.prodSrvPrefix = jsonObject.optString("prodSrvPrefix");
        this.warePic = jsonObject.optString("warePic");
        // expoSrv and exposalUrl, like the p_ ids set below, are fields inherited from the
        // superclass.
        this.expoSrv = jsonObject.optString("expoSrv");
        this.exposalUrl = jsonObject.optString("exposalUrl");

        this.title = jsonObject.optString("title");
        this.subTitle = jsonObject.optString("subTitle");
        this.releaseDate = jsonObject.optString("releaseDate");
        this.videoUrl = jsonObject.optString("videoUrl");
        this.videoDuration = jsonObject.optString("videoDuration");
        this.coverPictureUrl = jsonObject.optString("coverPictureUrl");
        this.vwidth = jsonObject.optDouble("vwidth", 0);
        this.vheight = jsonObject.optDouble("vheight", 0);
        this.vtitle = jsonObject.optString("vtitle");
        this.videoSrv = jsonObject.optString("videoSrv");
        this.hotWord = jsonObject.optString("hotWord");

        JDJSONObject jump = jsonObject.optJSONObject("jump");
        if (jump != null) {
            // The nested object is turned back into a string and parsed into a JumpEntity, and
            // inventory below is handled the same way.
            this.jump = JDJSON.parseObject(jump.toString(), JumpEntity.class);
        }

        JDJSONObject inventory = jsonObject.optJSONObject("inventory");
        if (inventory != null) {
            this.inventory = JDJSON.parseObject(inventory.toString(), InventoryEntity.class);
        }

        // These values come from the floor rather than the JSON, so every item built for one floor
        // shares them, including the same config and tplCfg objects.
        this.styleId = styleId;
        this.p_babelId = babelId;
        this.p_activityId = activityId;
        this.p_pageId = pageId;

        this.hasPro = hasPro;
        this.config = configEntity;
        this.tplCfg = tplCfg;
    }

    /**
     * A null or empty array gives an empty list. Non-object elements are skipped but still advance
     * i, so each index number follows the element's array position.
     */
    public static ArrayList<PicEntity> toList(JDJSONArray jsonArray, String styleId, String babelId, String activityId, String pageId, String hasPro,
                                                ConfigEntity configEntity, TplCfgEntity tplCfg, String floorNum, String groupName) {
        ArrayList<PicEntity> list;
        if (jsonArray != null && jsonArray.size() > 0) {
            list = new ArrayList<>(jsonArray.size());
            for (int i = 0; i < jsonArray.size(); i++) {
                JDJSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    PicEntity entity = new PicEntity(jsonObject, styleId, babelId, activityId, pageId, hasPro, configEntity, tplCfg);
                    // The index is 1-based, for example floorNum 3 and the second element give
                    // 3_2; string concatenation turns a null floorNum into null_2.
                    entity.index = floorNum + "_" + (i + 1);
                    entity.groupName = groupName;
                    list.add(entity);
                }
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }
}
