/*
 * Preview and color callbacks, all no-ops by default, so implementers override only what they
 * need.
 */
package app.clock.settings;

public interface ClockSettingsListener {
    default void onPreviewReady() {
    }

    default void onPreviewStart() {
    }

    default void onPreviewHide() {
    }

    default void onClockColorChanged() {
    }

    default void onSourceChanged() {
    }
}
