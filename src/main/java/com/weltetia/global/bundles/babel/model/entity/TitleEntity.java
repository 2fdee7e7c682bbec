/*
 * Title text of a static-resource floor and its alignment code.
 */
package com.weltetia.global.bundles.babel.model.entity;

/**
 * Description：静态资源楼层的title实体
 */
public class TitleEntity {
    public String name;
    public String position;//0取中，1取左，2取右
}
