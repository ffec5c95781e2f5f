/*
 * Tabs whose ordinals ClockStyleColorListener and CategorySwitchMaps switch on, so keep this
 * order.
 */
package app.clock.settings;

public enum PreviewTab {
    CUSTOM_INDEX,
    BACKGROUND_INDEX
}
