/*
 * Plain data holder with one string field, holdBeans.
 */
package com.weltetia.global.bundles.babel.model.entity.personal;

public class UserDataEntity {
    public String holdBeans;
}
