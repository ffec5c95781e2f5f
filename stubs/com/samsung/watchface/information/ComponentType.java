// Stand-in for the watch-face engine library this app bundles (absent here): the kinds of face components.
package com.samsung.watchface.information;

public enum ComponentType {
    NONE,
    BACKGROUND,
    CLOCK,
    DIGITAL_CLOCK,
    COMPLICATION,
    IMAGE,
    TEXT
}
