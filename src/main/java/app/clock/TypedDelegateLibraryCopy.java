package app.clock;

import watchface.WatchfaceOptions;

import app.watch.viewer.WatchfaceViewer;

/**
 * The watch-face engine's setting lookup (its viewer's options by key), moved here unchanged from
 * TypedDelegate: it overrides nothing, no app code calls it and no delegate is built over a
 * viewer. Kept out of the build.
 */
final class TypedDelegateLibraryCopy {
    public Object target;

    /**
     * The key must be non-null; unknown keys return null and primitive options come back boxed.
     */
    public Object getSettingValue(String str) {
        WatchfaceOptions watchfaceOptions = ((WatchfaceViewer) this.target).options;
        switch (str) {
            case "TICK_PER_SECOND":
                return Integer.valueOf(watchfaceOptions.ticksPerSecond);
            case "USE_STEPS":
                return Boolean.valueOf(watchfaceOptions.useSteps);
            case "STEP_GOAL":
                return Integer.valueOf(watchfaceOptions.stepGoal);
            case "USE_STRING_ID":
                return Boolean.valueOf(watchfaceOptions.useStringId);
            case "PREVIEW_TIME":
                return watchfaceOptions.previewTime;
            case "CLOCK_TYPE":
                return watchfaceOptions.clockType;
            case "HR_MEASURING_TIME_INTERVAL":
                return watchfaceOptions.hrMeasuringInterval;
            default:
                return null;
        }
    }
}
