/*
 * Data holder pairing a picture and jump target with a price, an expoSrv value and products.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.List;

public class GuideEntity {
    public String pictureUrl;
    public JumpEntity jump;
    public int jdPrice;
    public String expoSrv;
    public List<ProductEntity> waresList;
}
