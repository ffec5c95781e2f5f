package app.welvavik.wiring;

/**
 * One widget offered as a tile, built by AppWidgetSupplier from an AppWidgetProviderInfo. The
 * component string ("package/class") is the tile's key; id is the instance number that the
 * controller uses to index its holders.
 */
public final class TileInfo extends AbstractTileItem {
    public final String componentName;
    /** The component string under the names the registry and the controller read it by. */
    public final String key;
    public final String providerName;
    public final String packageName;
    public final String tileLabel;
    public final String description;
    public final int iconResId;
    public final int loadingPreviewLayoutId;
    public final int settingPreviewImgId;
    public final int initialLayoutId;
    public final int tileType;
    /** The tile type under the name the controller reads it by. */
    public final int kind;
    public final Object widgetProviderInfo;
    public final int id;
    /** The id under the name the controller reads it by. */
    public final int tileId;
    public final int minWidth;
    public final int minHeight;
    public final int minResizeWidth;
    public final int minResizeHeight;
    public final int maxResizeWidth;
    public final int maxResizeHeight;
    public final int targetCellWidth;
    public final int targetCellHeight;
    public final boolean secureItem;
    public final boolean sendVisibilityCallbackItem;
    public final boolean allowedWidget;
    public final String configureDisplay;

    public TileInfo(String componentName, String tileLabel, String description, int iconResId,
                    int loadingPreviewLayoutId, int settingPreviewImgId, int initialLayoutId, int tileType,
                    Object widgetProviderInfo, int id, int minWidth, int minHeight, int minResizeWidth,
                    int minResizeHeight, int maxResizeWidth, int maxResizeHeight, int targetCellWidth,
                    int targetCellHeight, boolean secureItem, boolean sendVisibilityCallbackItem,
                    boolean allowedWidget, String configureDisplay) {
        this.componentName = componentName;
        this.key = componentName;
        this.providerName = componentName;
        int slash = componentName.indexOf('/');
        this.packageName = slash < 0 ? componentName : componentName.substring(0, slash);
        this.tileLabel = tileLabel;
        this.description = description;
        this.iconResId = iconResId;
        this.loadingPreviewLayoutId = loadingPreviewLayoutId;
        this.settingPreviewImgId = settingPreviewImgId;
        this.initialLayoutId = initialLayoutId;
        this.tileType = tileType;
        this.kind = tileType;
        this.widgetProviderInfo = widgetProviderInfo;
        this.id = id;
        this.tileId = id;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.minResizeWidth = minResizeWidth;
        this.minResizeHeight = minResizeHeight;
        this.maxResizeWidth = maxResizeWidth;
        this.maxResizeHeight = maxResizeHeight;
        this.targetCellWidth = targetCellWidth;
        this.targetCellHeight = targetCellHeight;
        this.secureItem = secureItem;
        this.sendVisibilityCallbackItem = sendVisibilityCallbackItem;
        this.allowedWidget = allowedWidget;
        this.configureDisplay = configureDisplay;
    }

    /** Two tiles are equal when they offer the same component with the same id. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TileInfo)) {
            return false;
        }
        TileInfo other = (TileInfo) obj;
        return id == other.id && tileType == other.tileType && componentName.equals(other.componentName);
    }

    @Override
    public int hashCode() {
        return (componentName.hashCode() * 31 + id) * 31 + tileType;
    }
}
