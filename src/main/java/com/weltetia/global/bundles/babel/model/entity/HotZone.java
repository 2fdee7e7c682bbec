/*
 * Data holder pairing one picture URL with its list of hot-zone entries.
 */
package com.weltetia.global.bundles.babel.model.entity;

import java.util.List;

public class HotZone {
    public String pictureUrl;

    public List<HotZoneEntity> hotZonesList;
}
