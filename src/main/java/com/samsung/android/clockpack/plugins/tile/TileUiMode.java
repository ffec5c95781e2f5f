package com.samsung.android.clockpack.plugins.tile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that is a tile's UI mode (the host's uiMode, e.g. 0, or 3 for a host that takes no data). */
@Retention(RetentionPolicy.SOURCE)
public @interface TileUiMode {
}
