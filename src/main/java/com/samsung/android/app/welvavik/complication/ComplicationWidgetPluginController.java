/*
 * Builds the complication widget row from the tiles that BoundTileFacade reports as visible. The
 * keyguard callback forwards package added, removed, changed and data-cleared events to the facade
 * as codes 1, 2, 4 and 3. Unlocking reloads the enabled-widget setting and re-initializes the
 * facade. Shade changes switch widget listening on or off and re-apply the clock date color.
 * onDataChanged and onChangeHostIds are facade callbacks: the first rebuilds the container's
 * cells, and the second passes parsed host ids back to the facade. Every view step needs container
 * to be set and does nothing while it is null.
 */
package com.samsung.android.app.welvavik.complication;

import android.appwidget.AppWidgetHostView;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import app.welvavik.wiring.BoundTileFacade;
import kotlin.jvm.internal.Intrinsics;

import aod.common.CalviLixLogger;
import velmeria.ComplicationSettingData;
import velmeria.SettingData;
import settings.LockSettings;
import util.StringUtils;
import windowinsets.EventDispatcher;

import com.android.systemui.plugins.keyguardstatusview.PluginKeyguardUpdateMonitor;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.common.DisplayValues;
import com.samsung.android.app.welvavik.plugin.PluginKeyguardUpdateMonitorCallbackAdapter;
import com.samsung.android.app.welvavik.utils.WelvaVikClockProvider;
import com.samsung.android.clockpack.plugins.tile.ITileContent;
import com.samsung.android.clockpack.plugins.tile.TilesDataController;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.feature.RuneWrapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ComplicationWidgetPluginController implements TilesDataController.OnDataChangedCallback {

    public final BoundTileFacade tileFacade;

    public final PluginKeyguardUpdateMonitor updateMonitor;

    public final ComplicationSettingData complicationSettingData;

    public final WelvaVikClockProvider clockProvider;

    public final DisplayValues displayValues;

    public final RuneWrapper runeWrapper;

    public final String TAG = "ComplicationWidgetPluginController";

    /**
     * Posted with the size of the visible tile list, which includes tiles that did not fit in the
     * row.
     */
    public final MutableLiveData tileCount;

    /**
     * Null until assigned from outside. Each method that touches views checks it first.
     */
    public ViewGroup container;
    /** The components of the tiles enabled when the host view attached. */
    public final java.util.ArrayList componentNames = new java.util.ArrayList();
    /**
     * The color last applied to the widgets. It starts at -1, so the first shade change with a
     * real color causes a repaint.
     */
    public int clockDateColor;
    /**
     * Only logged in this class. Listening decisions use shadeExpanded.
     */
    public boolean visibleFlag;
    public boolean shadeExpanded;

    public final PluginKeyguardUpdateMonitorCallbackAdapter callback;

    public final EventDispatcher keyguardObserver;

    public ComplicationWidgetPluginController(BoundTileFacade tileFacade, PluginKeyguardUpdateMonitor updateMonitor,
            ComplicationSettingData complicationSettingData,
            WelvaVikClockProvider welvaVikClockProvider,
            DisplayValues displayValues, RuneWrapper runeWrapper) {
        Intrinsics.checkNotNullParameter(tileFacade, "tileFacade");
        Intrinsics.checkNotNullParameter(updateMonitor, "updateMonitor");
        Intrinsics.checkNotNullParameter(complicationSettingData, "complicationSettingData");
        Intrinsics.checkNotNullParameter(welvaVikClockProvider, "welvaVikClockProvider");
        Intrinsics.checkNotNullParameter(displayValues, "displayValues");
        Intrinsics.checkNotNullParameter(runeWrapper, "runeWrapper");
        this.tileFacade = tileFacade;
        this.updateMonitor = updateMonitor;
        this.complicationSettingData = complicationSettingData;
        this.clockProvider = welvaVikClockProvider;
        this.displayValues = displayValues;
        this.runeWrapper = runeWrapper;
        this.clockDateColor = -1;
        this.tileCount = new MutableLiveData();
        this.callback = new PluginKeyguardUpdateMonitorCallbackAdapter() {
            @Override
            public void onPackageAdded(String packageName) {
                Intrinsics.checkNotNullParameter(packageName, "packageName");
                ComplicationWidgetPluginController.this.runeWrapper.getClass();
                // Package events reach the facade only when the complication widget feature is on.
                if (FeatureFlags.SUPPORT_COMPLICATION_WIDGET) {
                    ComplicationWidgetPluginController.this.tileFacade.updatePackageChangeData(1, packageName);
                }
            }

            @Override
            public void onPackageChanged(String packageName) {
                Intrinsics.checkNotNullParameter(packageName, "packageName");
                ComplicationWidgetPluginController.this.runeWrapper.getClass();
                if (FeatureFlags.SUPPORT_COMPLICATION_WIDGET) {
                    ComplicationWidgetPluginController.this.tileFacade.updatePackageChangeData(3, packageName);
                }
            }

            @Override
            public void onPackageDataCleared(String str) {
                super.onPackageDataCleared(str);
                // A cleared-data event is forwarded whenever the package name is not null, with no
                // feature check.
                if (str == null) {
                    return;
                }
                ComplicationWidgetPluginController.this.tileFacade.updatePackageChangeData(4, str);
            }

            @Override
            public void onPackageRemoved(String packageName, boolean replacing) {
                Intrinsics.checkNotNullParameter(packageName, "packageName");
                // A removal that is part of a replace is ignored, so reinstalling a package is not
                // reported as a removal.
                if (replacing) {
                    return;
                }
                ComplicationWidgetPluginController.this.runeWrapper.getClass();
                if (FeatureFlags.SUPPORT_COMPLICATION_WIDGET) {
                    ComplicationWidgetPluginController.this.tileFacade.updatePackageChangeData(2, packageName);
                }
            }

            @Override
            public void onShadeExpandedChanged(boolean expanded) {
                super.onShadeExpandedChanged(expanded);
                ComplicationWidgetPluginController.this.shadeExpanded = expanded;
                Log.i(ComplicationWidgetPluginController.this.TAG, "onShadeExpandedChanged " + expanded + " " + ComplicationWidgetPluginController.this.visibleFlag);
                ComplicationWidgetPluginController complicationWidgetPluginController = ComplicationWidgetPluginController.this;
                // The shade state is used as the listening flag: expanding starts listening, and
                // collapsing stops it.
                complicationWidgetPluginController.requestAppWidgetListening(complicationWidgetPluginController.shadeExpanded);
                int complicationColor = ComplicationWidgetPluginController.this.clockProvider.getClockDateColor();
                // The color is re-applied only when it differs from the last applied one. Repeated
                // shade toggles with the same color do no reflective work.
                if (complicationColor != ComplicationWidgetPluginController.this.clockDateColor) {
                    ComplicationWidgetPluginController.this.clockDateColor = ComplicationWidgetPluginController.this.clockProvider.getClockDateColor();
                    ComplicationWidgetPluginController.this.updateWidgetColor();
                }
            }

            @Override
            public void onUserUnlocked() {
                super.onUserUnlocked();
                Log.i(ComplicationWidgetPluginController.this.TAG, "onUserUnlocked ");
                // Unlocking reloads the enabled widget ids from settings and re-initializes the
                // facade with them.
                ComplicationWidgetPluginController.this.initializeData();
            }
        };
        this.keyguardObserver = new EventDispatcher(9, this);
    }

    public final void requestAppWidgetListening(boolean visible) {
        Log.i(this.TAG, "requestAppWidgetListening " + this.visibleFlag + " , " + this.shadeExpanded + " " + this.updateMonitor.isKeyguardVisible() + " " + this.updateMonitor.isKeyguardUnlocking());
        // Listening starts only when the container exists and already holds at least one cell. A
        // false flag always stops listening, even with no container.
        if (visible) {
            ViewGroup viewGroup = this.container;
            if (viewGroup != null && viewGroup.getChildCount() > 0) {
                this.tileFacade.startAppWidgetListening();
                return;
            }
            return;
        }
        this.tileFacade.stopAppWidgetListening();
    }

    public final void initializeData() {
        // Lock settings must be initialized before the setting value is reloaded below.
        LockSettings.lock.ensureInitialized();
        SettingData settingData = this.complicationSettingData.enabledComplicationWidgetsIdList;
        String str;
        if (settingData != null) {
            // reload runs before getValue so the value matches the current setting. A missing
            // setting passes null to initialize.
            settingData.reload();
            str = (String) settingData.getValue();
        } else {
            str = null;
        }
        Log.i(this.TAG, "init  setting data " + str + " container " + this.container);
        // The first argument is always true here.
        this.tileFacade.initialize(true, str);
    }

    // Applies the clock date color to every hosted widget through the hidden AppWidgetHostView method.
    public final void updateWidgetColor() {
        // The hidden method is found by scanning AppWidgetHostView's declared methods for its
        // name. If it is absent or the container is null, nothing happens.
        try {
            View childAt;

            if (this.container != null) {
                Log.i(this.TAG, "updateWidgetColor " + this.clockDateColor + " ");
                Method[] declaredMethods = AppWidgetHostView.class.getDeclaredMethods();
                Intrinsics.checkNotNullExpressionValue(declaredMethods, "AppWidgetHostView::class.java.declaredMethods");
                for (Method method : declaredMethods) {
                    // Every declared method is printed to standard output before its name is
                    // checked.
                    System.out.println((Object) ("test " + method));
                    if (Intrinsics.areEqual(method.getName(), "hidden_semSetComplicationColor")) {
                        method.setAccessible(true);
                        // Children are copied out first, and only the first child of each
                        // ComplicationCell is colored. Other child types are skipped.
                        ArrayList<View> childViews = new ArrayList<>();
                        for (int i = 0; i < this.container.getChildCount(); i++) {
                            childViews.add(this.container.getChildAt(i));
                        }
                        Iterator children = childViews.iterator();
                        while (children.hasNext()) {
                            View next = (View) children.next();
                            if ((next instanceof ComplicationCell) && (childAt = ((ViewGroup) next).getChildAt(0)) != null) {
                                method.invoke(childAt, Integer.valueOf(this.clockDateColor));
                            }
                        }
                        // Only the first method with that name is used.
                        return;
                    }
                }
            }
        } catch (Throwable thrown) {
            // Reflection failures, including checked ones, reach the caller unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onChangeHostIds(String urls) {
        Log.i(this.TAG, "onChangeHostIds start " + this.container + " , " + urls);
        // Each "-"-separated entry is split on ";" and its second field parsed as the id. For
        // example, "x;12-y;34" gives [12, 34]. Entries without a numeric second field are logged
        // and skipped, and null input sends nothing.
        if (urls != null) {
            ArrayList arrayList = new ArrayList();
            for (String str : StringUtils.split(urls, new String[]{"-"})) {
                List qString = StringUtils.split(str, new String[]{";"});
                try {
                    arrayList.add(Integer.valueOf(Integer.parseInt((String) qString.get(1))));
                } catch (Exception e) {
                    Log.i(this.TAG, "onChangeHostIds Exception : " + e);
                }
            }
            int[] intArray = new int[arrayList.size()];
            Iterator it = arrayList.iterator();
            int i = 0;
            while (it.hasNext()) {
                intArray[i] = ((Number) it.next()).intValue();
                i++;
            }

            this.tileFacade.changeHostIds(intArray, 2304);
        }
    }

    @Override
    public final void onDataChanged() {
        try {
            int i;
            Log.i(this.TAG, "onDataChanged start " + this.container);
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                // The container is emptied first, so each call rebuilds the row from nothing
                // instead of adding to old cells.
                viewGroup.removeAllViews();
                List<ITileContent> list = this.tileFacade.getVisibleTileContents();
                // No tiles means no top padding. Otherwise the padding is the resource ratio times
                // the screen height. For example, 0.1 on a 2000px screen gives 200px.
                if (list.isEmpty()) {
                    i = 0;
                } else {
                    TypedValue typedValue = new TypedValue();
                    View view = this.container;
                    if (view != null) {
                        Resources resources = view.getResources();
                        if (resources != null) {
                            resources.getValue(R.dimen.keyguard_clock_position_component_vertical_margin_ratio, typedValue, true);
                        }
                    }
                    float f = this.displayValues.screenHeight;
                    i = (int) (typedValue.getFloat() * f);
                }
                viewGroup.setPadding(0, i, 0, 0);
                // postValue is safe to call off the main thread, and observers receive the total
                // tile count, not the number placed.
                this.tileCount.postValue(Integer.valueOf(list.size()));
                int usedSpan = 0;
                for (ITileContent itemTile : list) {
                    Log.i(this.TAG, "content set " + itemTile.getComponentName() + " h=" + itemTile.getTargetCellHeight() + " w=" + itemTile.getTargetCellWidth());
                    // usedSpan is the width already taken in the row. spanX is what it would
                    // become with this tile added.
                    int spanX = usedSpan + itemTile.getTargetCellWidth();

                    // At most four cells fit in a row.
                    if (spanX > 4) {
                        // This break ends the loop, so later tiles are skipped but the status update
                        // still runs. For example, widths 2, 2, 1 stop at the third tile (5 > 4).
                        break;
                    }
                    itemTile.getTargetCellHeight();
                    // Each tile gets its own cell, sized to the tile's cell width and one cell
                    // high.
                    ComplicationCell cellView = new ComplicationCell(viewGroup.getContext(), itemTile.getTargetCellWidth());

                    viewGroup.addView(cellView);
                    // The cell is handed to the tile before the color call below, which reaches
                    // the tile's content view.
                    itemTile.setContainer(0, cellView);
                    Method[] declaredMethods = AppWidgetHostView.class.getDeclaredMethods();
                    Intrinsics.checkNotNullExpressionValue(declaredMethods, "AppWidgetHostView::class.java.declaredMethods");
                    for (Method method : declaredMethods) {
                        if (Intrinsics.areEqual(method.getName(), "hidden_semSetComplicationColor")) {
                            method.setAccessible(true);
                            // New widgets get the current clock date color right away. This is -1
                            // until a shade change has supplied a real color.
                            method.invoke(itemTile.getContent(0), Integer.valueOf(this.clockDateColor));
                            break;
                        }
                    }
                    // The running width advances only for tiles that were placed.
                    usedSpan = spanX;
                }
                // The status letter follows the full list size: 1 gives b, 2 gives c, 3 gives d, 4
                // gives e, and 0 or more than 4 gives a.
                CalviLixLogger.INSTANCE.updateStatusData("2043S", list.size() != 1 ? list.size() != 2 ? list.size() != 3 ? list.size() != 4 ? "a" : "e" : "d" : "c" : "b");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception from the reflective calls without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so the cast does not check anything and the original throwable is
        // thrown as is. The RuntimeException return type lets callers write "throw rethrow(...)"
        // so their methods need no throws clause.
        throw (T) thrown;
    }
}
