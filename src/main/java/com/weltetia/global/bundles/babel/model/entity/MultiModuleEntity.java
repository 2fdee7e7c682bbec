/*
 * Builds one multi-module group from JSON as a filtered floor list laid out on a single flat
 * position axis. An ordinary floor takes one position, and an extend-list floor takes one plus its
 * extended count. calculateFirstPosition records each floor's first position and stores the total
 * in p_size. The IBabelGroupEntity methods map a flat position back to its floor through
 * getFloorEntity, and getListSize recomputes the layout so that later lookups use the current
 * counts.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.babel.page.state.BabelPageState;

import java.util.ArrayList;
import java.util.List;

/**
 * 多模块的层级实体
 */
public class MultiModuleEntity implements IBabelGroupEntity {
    /**
     * Holds only the extend-list floors, in list order, as collected by calculateFirstPosition;
     * getFloorEntity scans it to find which floor owns a flat position.
     */
    private List<FloorEntity> p_waresFloorList;
    /**
     * 真实展示的item的个数
     */
    public int p_size;

    public String groupId;
    public List<FloorEntity> multiModuleFloorList;

    public MultiModuleEntity(JDJSONObject jsonObject, BabelPageState pageState, String babelId, String activityId) {
        groupId = jsonObject.optString("groupId");

        // jsonObject must be non-null here, which toList ensures; floors are built with the same
        // page state and ids as the group.
        List<FloorEntity> tmpFloorEntityList = FloorEntity.toList(
                jsonObject.optJSONArray("multiModuleFloorList"), pageState, babelId, activityId);
        //不支持多级模块嵌套以及 多模块中tab类模块的逻辑处理，直接过滤
        if (tmpFloorEntityList != null && tmpFloorEntityList.size() > 0) {
            int size = tmpFloorEntityList.size();
            multiModuleFloorList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                switch (tmpFloorEntityList.get(i).p_templateAndStyleId) {
                    case "multiModuleSideslipTab":
                    case "shangpin_wuxianxiala":
                    case "multiModuleTab":
                        break;
                    default:
                        multiModuleFloorList.add(tmpFloorEntityList.get(i));
                        break;
                }
            }
        }

        if (multiModuleFloorList != null) {
            calculateFirstPosition();
        }
    }

    /**
     * 计算多模块中各楼层的第一个商品的位置
     */
    private void calculateFirstPosition() {
        // Rebuilt from scratch on every call, so repeated calls neither duplicate entries nor
        // carry stale positions.
        p_waresFloorList = new ArrayList<>();
        int size = multiModuleFloorList.size();//外层楼层数目，非真正数目
        int extendSize = 0;
        // Example: floors A normal, B extend with an extended count of 3, C normal. A gets 0, B
        // gets 1 and extendSize becomes 3, C gets 2+3=5, so p_size is 3+3=6 and B covers positions
        // 1 to 4.
        for (int i = 0; i < size; i++) {
            if (multiModuleFloorList.get(i).p_isExtendListType) {
                // Tab flags are cleared so that getFloorEntity does not shift this floor's start
                // back by one position for each tab.
                multiModuleFloorList.get(i).p_hasTab = false;
                multiModuleFloorList.get(i).p_hasSecondTab = false;
                multiModuleFloorList.get(i).p_firstProductPosition = i + extendSize;
                p_waresFloorList.add(multiModuleFloorList.get(i));
                extendSize += multiModuleFloorList.get(i).getExtendedCount();
            } else {
                multiModuleFloorList.get(i).p_firstProductPosition = i + extendSize;
            }
        }
        p_size = size + extendSize;//实际展示的个数
    }

    private BabelExtendEntity getExtendEntity(int position) {
        // An out-of-range position returns null. Inside an extend floor, the floor decides whether
        // the position is one of its extended items or the floor itself.
        FloorEntity floorEntity = getFloorEntity(position);
        if (floorEntity != null) {
            if (floorEntity.isExtendEntity(position)) {
                return floorEntity.getBabelExtendEntity(position);
            } else {
                return floorEntity;
            }
        } else {
            return null;
        }
    }


    /**
     * A null or empty array gives an empty list, and non-object elements are skipped, so the
     * result is never null.
     */
    public static ArrayList<MultiModuleEntity> toList(JDJSONArray jsonArray, BabelPageState pageState, String babelId, String activityId) {
        ArrayList<MultiModuleEntity> list;
        if (jsonArray != null && jsonArray.size() > 0) {
            list = new ArrayList<>(jsonArray.size());
            for (int i = 0; i < jsonArray.size(); i++) {
                JDJSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    MultiModuleEntity entity = new MultiModuleEntity(jsonObject, pageState, babelId, activityId);
                    list.add(entity);
                }
            }
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public BabelExtendEntity getBabelExtendEntity(int position) {
        return getExtendEntity(position);
    }

    @Override
    public DecorationData getDecorationData(int position) {
        // getFloorEntity returns null for a position outside every floor, so this method and the
        // other position lookups return a neutral null or false instead.
        FloorEntity floorEntity = getFloorEntity(position);
        if (floorEntity != null) {
            return floorEntity.p_decoration;
        }
        return null;
    }

    public FloorEntity getFloorEntity(int position) {
        // With no extend floors every floor takes exactly one position, so the position is the
        // list index.
        if (p_waresFloorList == null || p_waresFloorList.isEmpty()) {
            if (position >= 0 && position < multiModuleFloorList.size()) {
                return multiModuleFloorList.get(position);
            } else {
                return null;
            }
        } else {
            int size = p_waresFloorList.size();
            int extendSize = 0;
            // With the earlier example, if B's p_size is 4, its range is 1 to 4. Position 0 stops
            // before B and maps to index 0, which is A; position 3 returns B; position 5 passes B,
            // subtracts its extended count of 3 and maps to index 2, which is C.
            for (int i = 0; i < size; i++) {
                int firstPosition = p_waresFloorList.get(i).p_firstProductPosition;
                // The start moves back by one for each tab flag, and the end uses the floor's own
                // p_size, so the range covers any tab rows and all of the floor's items.
                firstPosition = firstPosition - (p_waresFloorList.get(i).p_hasTab ? 1 : 0) - (p_waresFloorList.get(i).p_hasSecondTab ? 1 : 0);
                int endPosition = p_waresFloorList.get(i).p_firstProductPosition + p_waresFloorList.get(i).p_size - 1;
                // The list is in position order, so once a floor starts after the position, no
                // later floor can contain it.
                if (position < firstPosition) {
                    break;
                } else if (position >= firstPosition && position <= endPosition) {
                    return p_waresFloorList.get(i);
                } else {
                    extendSize += p_waresFloorList.get(i).getExtendedCount();
                }
            }
            // Removing the extra positions taken by the extend floors passed so far turns a flat
            // position into an index in multiModuleFloorList.
            int index = position - extendSize;
            if (index >= 0 && index < multiModuleFloorList.size()) {
                return multiModuleFloorList.get(index);
            } else {
                return null;
            }
        }

    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public String getItemViewStyle(int position) {
        FloorEntity floorEntity = getFloorEntity(position);
        if (floorEntity != null) {
            return floorEntity.p_templateAndStyleId;
        }
        return null;
    }

    @Override
    public int getListSize() {
        // Recomputes the layout on each call, so extended counts that changed since construction
        // are reflected; when multiModuleFloorList is null, p_size keeps its current value, 0
        // unless set elsewhere.
        if (multiModuleFloorList != null) {
            calculateFirstPosition();
        }
        return p_size;
    }

    @Override
    public boolean isRowTwoType(int position) {
        FloorEntity floorEntity = getFloorEntity(position);
        if (floorEntity != null) {
            return floorEntity.p_isRowTwoType;
        }
        return false;
    }

}
