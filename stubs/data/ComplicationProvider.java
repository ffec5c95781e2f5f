// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): one complication slot
// of a legacy face, as parsed from its document; its data source is built from sourceId (the slot's
// default provider until another is chosen).
package data;

import java.util.List;

import app.battery.DataSourceId;

public class ComplicationProvider {
    public final int id;
    public final String complicationId;
    public final List<String> supportedType;
    public final String defaultType;
    public final boolean customizable;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public String sourceId;
    public DataSourceId dataSource;

    public ComplicationProvider(int id, String complicationId, List<String> supportedType, String defaultProvider,
            String defaultType, Boolean customizable, int x, int y, int width, int height) {
        this.id = id;
        this.complicationId = complicationId;
        this.supportedType = supportedType;
        this.sourceId = defaultProvider;
        this.defaultType = defaultType;
        this.customizable = customizable != null && customizable;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "ComplicationProvider{id=" + id + ", complicationId=" + complicationId + ", source=" + sourceId
                + ", supportedType=" + supportedType + ", defaultType=" + defaultType + ", customizable=" + customizable
                + ", bounds=" + x + "," + y + " " + width + "x" + height + "}";
    }
}
