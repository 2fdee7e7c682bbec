/*
 * Holds two public constant int arrays of codes: typeCodes has nineteen entries and statusCodes
 * has five.
 */
package com.weltetia.global.bundles.babel;

public final class BabelCodes {

    public static final int[] typeCodes = {0x58020003, 0x58020004, 0x58020005, 0x58020006,
            0x58020007, 0x58020008, 0x58020009,
            0x5802000A, 0x5802000B, 0x5802000C,
            0x5802000D, 0x5802000E, 0x5802000F,
            0x58020010, 0x58020011, 0x58020012,
            0x58020013, 0x58020014, 0x58020015};

    public static final int[] statusCodes = {0x58020000, 0x58020001, 0x58020002, 0x58020016, 0x58020017};
}
