/*
 * Plain data holder for one award: a type string and display text.
 */
package com.weltetia.global.bundles.babel.model.entity.personal;

public class AwardEntity {
    public String type;
    public String text;
}
