// Stand-in for the watch-face engine library this app bundles (absent here): the mode a component is shown in.
package com.samsung.watchface.information;

public enum ComponentMode {
    DEFAULT,
    AMBIENT
}
