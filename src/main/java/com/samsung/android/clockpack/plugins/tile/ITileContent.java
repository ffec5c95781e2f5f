/*
 * Describes one tile as a bundle of settable properties. These cover its identity (id, widget id,
 * ambient widget id, component and package names), its display metadata (description, icons,
 * sizes, layout and preview ids) and its flags (allowed, secure, visibility callback). Views are
 * kept per @TileUiMode: containers and content are read and written by mode, and clearData drops
 * one mode while clearAllData takes none. Getters and setters come in pairs, so a maintainer
 * adding a property should add both.
 */
package com.samsung.android.clockpack.plugins.tile;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public interface ITileContent {
    /**
     * Nested holder whose only member is an empty static method with no behavior.
     */
    final class DefaultImpls {
        public static void getIcon$annotations() {
        }
    }

    void clearAllData();

    void clearData(@TileUiMode int uiMode);

    /**
     * The ambient widget id is separate from getWidgetId, so a tile can carry two widget ids.
     */
    int getAmbientWidgetId();

    Drawable getAppIcon(Context context);

    String getComponentName();

    /**
     * The configure component and display string are set independently, so either may be present
     * without the other.
     */
    ComponentName getConfigureComponent();

    String getConfigureDisplay();

    ViewGroup getContainer(@TileUiMode int uiMode);

    View getContent(@TileUiMode int uiMode);

    String getContentPackageName();

    String getDescription();

    Drawable getIcon();

    int getId();

    int getInitialLayoutId();

    int getLoadingPreviewLayoutId();

    /**
     * Size values are plain ints whose units and ranges this interface does not fix.
     */
    int getMinHeight();

    int getMinResizeHeight();

    int getMinResizeWidth();

    int getMinWidth();

    View getPreviewLayout(ViewGroup viewGroup);

    int getSettingPreviewImgId();

    int getTargetCellHeight();

    int getTargetCellWidth();

    String getTile();

    int getWidgetId();

    AppWidgetProviderInfo getWidgetProviderInfo();

    boolean isAllowedWidget();

    boolean isSecureItem();

    boolean isSendVisibilityCallbackItem();

    void setAllowedWidget(boolean allowedWidget);

    void setAmbientWidgetId(int ambientWidgetId);

    void setComponentName(String componentName);

    void setConfigureComponent(ComponentName componentName);

    void setConfigureDisplay(String configureDisplay);

    /**
     * Takes a mode plus a view group, matching getContainer; setContainerOnlyContent has the same
     * shape.
     */
    void setContainer(@TileUiMode int uiMode, ViewGroup viewGroup);

    void setContainerOnlyContent(@TileUiMode int uiMode, ViewGroup viewGroup);

    void setContentPackageName(String contentPackageName);

    void setDescription(String description);

    void setIcon(Drawable drawable);

    void setId(int id);

    void setInitialLayoutId(int initialLayoutId);

    void setLoadingPreviewLayoutId(int loadingPreviewLayoutId);

    void setMinHeight(int minHeight);

    void setMinResizeHeight(int minResizeHeight);

    void setMinResizeWidth(int minResizeWidth);

    void setMinWidth(int minWidth);

    void setSecureItem(boolean secureItem);

    void setSendVisibilityCallbackItem(boolean sendVisibleCallback);

    void setSettingPreviewImgId(int settingPreviewImgId);

    void setTargetCellHeight(int targetCellHeight);

    void setTargetCellWidth(int targetCellWidth);

    void setTile(String tile);

    void setWidgetId(int widgetId);

    void setWidgetProviderInfo(AppWidgetProviderInfo appWidgetProviderInfo);

    void updateInternalContentView(View view);

    /**
     * Per-mode counterpart to updateInternalContentView, which takes a single view and no mode.
     */
    void updateWidgetContentView(@TileUiMode int uiMode, ViewGroup viewGroup);
}
