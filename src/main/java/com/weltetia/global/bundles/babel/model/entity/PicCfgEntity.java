/*
 * Data holder for six integers: x, y, w, h, dw and dh.
 */
package com.weltetia.global.bundles.babel.model.entity;

public class PicCfgEntity {
    public int x;
    public int y;
    public int w;
    public int h;
    public int dw;
    public int dh;
}
