package app.watch.data;

import app.battery.DataSourceId;

import java.util.List;

/**
 * One complication slot of a face document: its id, the types it accepts, the source that fills
 * it and where it sits on the face. dataSource is parsed from sourceId, which starts as the
 * document's default provider.
 */
public final class ComplicationProvider {
    public final int id;
    public final String complicationId;
    public final List supportedType;
    public final String defaultProvider;
    public final String defaultType;
    public final Boolean customizable;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public String sourceId;
    public DataSourceId dataSource;
    public ComplicationType type;

    public ComplicationProvider(int id, String complicationId, List supportedType, String defaultProvider,
            String defaultType, Boolean customizable, int x, int y, int width, int height) {
        this.id = id;
        this.complicationId = complicationId;
        this.supportedType = supportedType;
        this.defaultProvider = defaultProvider;
        this.defaultType = defaultType;
        this.customizable = customizable;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.sourceId = defaultProvider;
        this.dataSource = new DataSourceId(defaultProvider);
        this.type = typeOf(defaultType);
    }

    /** A type name this app does not know reads as NOT_CONFIGURED. */
    private static ComplicationType typeOf(String name) {
        for (ComplicationType type : ComplicationType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return ComplicationType.NOT_CONFIGURED;
    }

    @Override
    public String toString() {
        return "Complication id=" + id + " complicationId=" + complicationId + " supportedType=" + supportedType
                + " defaultProvider=" + defaultProvider + " defaultType=" + defaultType + " customizable=" + customizable
                + " bounds=" + x + "," + y + "," + width + "," + height;
    }
}
