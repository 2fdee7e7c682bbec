/*
 * Builds category floor entries from JSON. It copies the string fields, parses the jump and the
 * picture list when present, and stamps each entry with the babel, activity and page ids passed
 * in. toList maps a JSON array to entries and skips items for which optJSONObject returns null.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级楼层、二级楼层
 * @see CategoryEntity#list
 */
public class CategoryEntity extends BabelExtendEntity {
    public String advertId;// 图片Id
    public String name;// 标题
    public String pictureUrl;// 图片链接
    public String srv;// 图片事件
    public String fcn;
    public JumpEntity jump;// 跳转信息
    public List<PicEntity> list;// 类型
    public String slogan;// 标语

    /**
     * jsonObj must not be null. jump and list stay null when their keys are absent, and the three
     * id arguments are stored as given.
     */
    public CategoryEntity(JDJSONObject jsonObj, String p_babelId, String p_activityId, String p_pageId) {
        advertId = jsonObj.optString("advertId");
        name = jsonObj.optString("name");
        slogan = jsonObj.optString("slogan");
        pictureUrl = jsonObj.optString("pictureUrl");
        srv = jsonObj.optString("srv");
        fcn = jsonObj.optString("fcn");
        // expoSrv is the field inherited from BabelExtendEntity.
        expoSrv = jsonObj.optString("expoSrv");

        JDJSONObject jumpObj = jsonObj.optJSONObject("jump");
        if (jumpObj != null ) {
            jump = JDJSON.parseObject(jumpObj.toString(),JumpEntity.class);
        }

        JDJSONArray listArr = jsonObj.optJSONArray("list");
        if (listArr != null ) {
            list = JDJSON.parseArray(listArr.toString(), PicEntity.class);
        }

        this.p_babelId = p_babelId;
        this.p_activityId = p_activityId;
        this.p_pageId = p_pageId;
    }

    /**
     * jsonArray转list
     */
    public static ArrayList<CategoryEntity> toList(JDJSONArray jsonArray, String p_babelId, String p_activityId, String p_pageId) {
        ArrayList<CategoryEntity> arrayList;
        // A null or empty array yields a new empty list, never null. Example: a three-item array
        // whose second item is not an object gives a list of two entries, sized with capacity
        // three.
        if (jsonArray != null && 0 < jsonArray.size()) {
            arrayList = new ArrayList<CategoryEntity>(jsonArray.size());

            for (int i = 0; i < jsonArray.size(); ++i) {
                JDJSONObject arrayItem = jsonArray.optJSONObject(i);
                if (arrayItem != null) {
                    arrayList.add(new CategoryEntity(arrayItem, p_babelId, p_activityId, p_pageId));
                }
            }
        } else {
            arrayList = new ArrayList<CategoryEntity>();
        }
        return arrayList;
    }

}
