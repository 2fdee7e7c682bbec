/*
 * Groups trial items for one floor and exposes them to the list through the IBabelGroupEntity
 * methods. The constructor builds adList via TrialEntity.toList, passing itself so each item
 * points back to its group. For template "advert_try_0" it then trims the list to an even length.
 * Style, decoration and two-per-row queries return fixed null or false values.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：试用活动分组
 */
public class TrialGroup implements IBabelGroupEntity {


    public List<TrialEntity> adList;
    public FloorEntity p_floorEntity;
    public String groupId;

    public TrialGroup(JDJSONObject jsonObject, FloorEntity p_floorEntity) {
        this.p_floorEntity = p_floorEntity;

        this.groupId = jsonObject.optString("groupId");
        // TrialEntity.toList never returns null, so adList is always a list after construction.
        // p_floorEntity must be non-null because the next check dereferences it.
        adList = TrialEntity.toList(jsonObject.optJSONArray("adList"), this);
        //该样式下数量为奇数时去掉最后一个
        if ("advert_try_0".equals(this.p_floorEntity.p_templateAndStyleId)) {
            // An odd count drops its last item: five items become four, while four stay four.
            if (adList != null && (adList.size() & 1) == 1) {
                adList.remove(adList.size() - 1);
            }
        }
    }


    public static ArrayList<TrialGroup> toList(JDJSONArray array, FloorEntity p_floorEntity) {
        ArrayList<TrialGroup> groups;
        if (array != null && array.size() > 0) {
            groups = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                JDJSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                groups.add(new TrialGroup(jsonObject, p_floorEntity));
            }
        } else {
            groups = new ArrayList<>();
        }
        return groups;
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int position) {
        // Positions outside 0..size-1 give null instead of throwing.
        return position >= 0 && position < adList.size() ? adList.get(position) : null;
    }

    @Override
    public int getListSize() {
        return adList != null ? adList.size() : 0;
    }

    @Override
    public String getItemViewStyle(int index) {
        return null;
    }

    @Override
    public DecorationData getDecorationData(int index) {
        return null;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public boolean isRowTwoType(int groupOrder) {
        return false;
    }


}
