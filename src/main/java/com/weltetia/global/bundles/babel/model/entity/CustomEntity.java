/*
 * Groups the flexible style elements with their shared config and the raw flexibleData string.
 */
package com.weltetia.global.bundles.babel.model.entity;

import java.util.List;

/**
 * 可灵活配置格式元素- 样式
 * see @FlexibleStyleEntity
 */
public class CustomEntity {
    public List<FlexibleStyleEntity> elementList;

    public ConfigEntity config;

    public String flexibleData;
}
