/*
 * Eleven keys naming palette sets, passed to IPaletteController to choose which palette to read.
 */
package com.samsung.android.clockpack.plugins.clock;

public enum PaletteCode {

    PALETTE_AOD,

    PALETTE_LOCK,

    PALETTE_LOCK_WHITE,

    PALETTE_SUB,

    PALETTE_SUB_WHITE,

    PALETTE_SUB_AOD,

    PALETTE_SUB_CMF,

    PALETTE_SUB_FRAME,

    PALETTE_SUB_LAUNCHER,

    PALETTE_SUB_LAUNCHER_WHITE,

    PALETTE_SUB_LAUNCHER_AOD
}
