package display;

import android.content.res.Configuration;

import app.reflection.ReflectionHelper;

/**
 * Reads the vendor fields of a Configuration (flip font, display device type) by reflection; a
 * field the platform lacks reads as 0.
 */
public final class DisplayUtils extends ReflectionHelper {
    public static DisplayUtils instance;
    /** The configuration last handed to updateConfiguration. */
    public Configuration configuration;

    public static synchronized DisplayUtils getInstance() {
        if (instance == null) {
            instance = new DisplayUtils();
        }
        return instance;
    }

    @Override
    public final String getClassName() {
        return "android.content.res.Configuration";
    }

    public final int getFlipFont(Configuration configuration) {
        return ReflectionHelper.toInt(getField("FlipFont", configuration));
    }

    public final int getDisplayType(Configuration configuration) {
        return ReflectionHelper.toInt(getField("semDisplayDeviceType", configuration));
    }

    /**
     * Width and height in dp packed into one int, so two configurations of one screen size give
     * the same value.
     */
    public final int getScreenDimension(Configuration configuration) {
        return (configuration.screenWidthDp << 16) | (configuration.screenHeightDp & 0xFFFF);
    }

    public final void updateConfiguration(Configuration configuration) {
        this.configuration = new Configuration(configuration);
    }

    /** A vendor field of the configuration by name (for example themeSeq); null when absent. */
    public final Object getConfigurationValue(String name, Configuration configuration) {
        return getField(name, configuration);
    }
}
