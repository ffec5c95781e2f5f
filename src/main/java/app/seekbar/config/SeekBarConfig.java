package app.seekbar.config;

import config.WaveConfig;

/**
 * The colors a seek bar is drawn in.
 */
public class SeekBarConfig extends WaveConfig {
    public final int primaryColor;
    public final int secondaryColor;

    public SeekBarConfig(int primaryColor, int secondaryColor) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }
}
