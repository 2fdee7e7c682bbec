/*
 * Builds tab entries for a product floor from JSON, copying each key into a field and attaching
 * the color, tab config and tracking text passed in. Nested secondTabList entries are built
 * recursively through toList with the same color and tracking text but no tab config. As a result,
 * second-level tabs report no countdown and no left text. toList skips null elements and returns
 * an empty list for a null or empty array.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

public class ProductTabEntity {
    public String groupId;
    public String name;
    public String p_color;
    public String srv;
    /**
     * The caller's tabTrackInfo is stored as trackInfo; no per-tab tracking key is read from the
     * object.
     */
    public ProductTabEntity(JDJSONObject jsonObject, String color, TabConfigEntity tabConfigEntity, String tabTrackInfo){
        groupId = jsonObject.optString("groupId");
        name = jsonObject.optString("name");
        srv = jsonObject.optString("srv");
        p_color = color;
        p_tabConfig = tabConfigEntity;
        defaultPicUrl = jsonObject.optString("defaultPicUrl");
        activePicUrl = jsonObject.optString("activePicUrl");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
        timeRemain = jsonObject.optLong("timeRemain");
        stageStatus = jsonObject.optInt("stageStatus");
        topText = jsonObject.optString("topText");
        bottomText = jsonObject.optString("bottomText");
        secondTabId = jsonObject.optString("secondTabId");//二级标签id
        type = jsonObject.optString("type");//类型
        params = jsonObject.optJSONObject("params");//多参数
        categoryId = jsonObject.optString("categoryId");//品类ID
        trackInfo = tabTrackInfo;
        //二级标签
        JDJSONArray secondTabArray = jsonObject.optJSONArray("secondTabList");
        if (secondTabArray != null) {
            // Passing null here makes hasCountDown return 0 and getLeftText return null for every
            // nested tab.
            secondTabList = toList(secondTabArray, color, null,tabTrackInfo);
        }
    }


    public List<ProductTabEntity> secondTabList;

    public TabConfigEntity p_tabConfig;
    public String defaultPicUrl;
    public String activePicUrl;
    public int width;
    public int height;
    public long timeRemain;
    public int stageStatus;
    public String topText;
    public String bottomText;
    public String secondTabId;
    public String type;
    public JDJSONObject params;
    public String categoryId;
    public String trackInfo;


    public String getColor() {
        return p_color;
    }

    public String getSrv() {
        return srv;
    }

    public String getName() {
        return name;
    }

    public int hasCountDown() {
        return p_tabConfig != null ? p_tabConfig.hasCountDown : 0;
    }

    public String getLeftText() {
        return p_tabConfig != null ? p_tabConfig.leftText : null;
    }

    /**
     * Returns null when the list is missing or the index is at or past its size. The index must
     * not be negative, since only the upper bound is checked.
     */
    public ProductTabEntity getSecondTab(int index) {
        return secondTabList != null && index < secondTabList.size() ? secondTabList.get(index) : null;
    }

    public String getGroupId() {
        return groupId;
    }

    public static ArrayList<ProductTabEntity> toList(JDJSONArray array, String color,TabConfigEntity tabConfigEntity) {
        // Same as the four-argument form, with an empty tracking string.
        return toList(array,color,tabConfigEntity,"");
    }

    /**
     * 解析为实体列表
     * @param array 标签数据
     * @return {@link ProductTabEntity}
     */
    public static ArrayList<ProductTabEntity> toList(JDJSONArray array, String color,TabConfigEntity tabConfigEntity,String trackInfos) {
        ArrayList<ProductTabEntity> list;
        // The result is always a new mutable list, possibly shorter than the array because null
        // elements are dropped.
        if (array != null && array.size() > 0) {
            list = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                JDJSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                list.add(new ProductTabEntity(jsonObject,color,tabConfigEntity,trackInfos));
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }
}
