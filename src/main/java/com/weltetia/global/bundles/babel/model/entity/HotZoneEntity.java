/*
 * Data holder for one zone: a jump target, an expoSrv value and a rectangle as float x, y, w, h.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

public class HotZoneEntity {
    public JumpEntity jump;
    public String expoSrv;

    public float x;
    public float y;
    public float w;
    public float h;
}
