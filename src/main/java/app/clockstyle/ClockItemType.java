/*
 * Kinds of clock style list entry; ClockStyleSpanSizeLookup compares view types against these
 * ordinals.
 */
package app.clockstyle;

public enum ClockItemType {
    CLOCKINFO_ITEM,
    MORE_ITEM,
    CLOCKFACE_ITEM;
}
