/*
 * Position-indexed view of a group of floors, giving the list size and each position's style,
 * decoration, row type and entity.
 */
package com.weltetia.global.bundles.babel.model.entity;

public interface IBabelGroupEntity {

    int getListSize();

    String getItemViewStyle(int position);

    DecorationData getDecorationData(int position);

    boolean isRowTwoType(int position);

    BabelExtendEntity getBabelExtendEntity(int position);

    String getGroupId();
}
