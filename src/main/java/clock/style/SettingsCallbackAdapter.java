/*
 * One adapter class serves four unrelated callbacks. The owner and argument objects take a
 * different pair of types for each callback. Each method casts them to the types it expects, so an
 * adapter built for one callback throws ClassCastException if it is used for another. Each method
 * only forwards: it routes clock list selections to the settings layout or adapter, filters arc
 * elements, relays custom clock picker clicks and passes health data changes to the data provider.
 */
package clock.style;

import app.avatar.CustomClockPickerView;
import app.avatar.EditAction;
import app.clock.settings.ClockStylePage;
import app.clock.settings.ClockPackMarker;
import app.clock.settings.OnItemSelectedListener;
import app.clock.settings.PreviewTab;
import app.clockstyle.ClockItemType;
import app.clockstyle.ClockStyleAdapter;
import app.clockstyle.ItemSelectListener;
import windowinsets.EventDispatcher;
import app.util.ClockLog;
import app.util.LogLevel;

import android.content.Context;

import com.samsung.android.app.aod.setting.ClockStyleSettingsChangerLayout;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.watchface.data.models.ExternalModelHealth;
import com.samsung.watchface.data.models.IModelCallback;
import com.samsung.watchface.data.provider.DefaultDataProvider;

import element.ArcCenterSource;
import element.ArcCenterTarget;
import element.ElementContext;
import element.ElementFilter;

import java.util.List;

import watchface.ElementBase;

public final class SettingsCallbackAdapter implements ItemSelectListener, IModelCallback, ElementFilter {
    /**
     * Holds the Context, ElementContext, OnItemSelectedListener or ExternalModelHealth, depending
     * on which callback the adapter was built for.
     */
    public final Object argument;
    /**
     * Holds the ClockStylePage, ArcCenterTarget, CustomClockPickerView or DefaultDataProvider
     * matching the argument.
     */
    public final Object owner;

    public SettingsCallbackAdapter(Object obj, Object obj2) {
        this.owner = obj;
        this.argument = obj2;
    }

    /**
     * Expects the owner to be a ClockStylePage and the argument to be the Context used to reload
     * the clock list.
     */
    @Override
    public final void onItemSelected(ClockItemType clockItemType, ClockInfo clockInfo, boolean z) {
        Context context = (Context) this.argument;
        ((ClockStylePage) this.owner).getClass();
        switch (clockItemType) {
            case CLOCKFACE_ITEM: {
                ClockPackMarker menuCallback = ((ClockStylePage) this.owner).menuCallback;
                Category category = Category.AOD;
                ((ClockStyleSettingsChangerLayout) menuCallback).openClockFaceSettings();
                return;
            }
            case CLOCKINFO_ITEM:
                ((ClockStyleSettingsChangerLayout) ((ClockStylePage) this.owner).menuCallback).onClockSelected(clockInfo, z);
                return;
            // Narrows the setting groups to group 3 alone and expands the list with the "more"
            // entry hidden. It then reloads and refreshes, and marks the page as needing a refresh
            // later.
            case MORE_ITEM: {
                ((ClockStylePage) this.owner).clockAdapter.getSettingGroups().clear();
                ((ClockStylePage) this.owner).clockAdapter.getSettingGroups().add(3);
                ClockStyleAdapter clockStyleAdapter = ((ClockStylePage) this.owner).clockAdapter;
                clockStyleAdapter.setExpanded(true);
                clockStyleAdapter.setClockFaceGroup(3);
                clockStyleAdapter.setShowMoreItem(false);
                clockStyleAdapter.loadClockList(context);
                ((ClockStylePage) this.owner).clockAdapter.refresh();
                ((ClockStylePage) this.owner).pendingRefresh = true;
                return;
            }
            // Any other item type is ignored.
            default:
                return;
        }
    }

    /**
     * Elements that are not ArcCenterSource are always shown. Source elements are shown only when
     * they match the owner's key in the given element context.
     */
    @Override
    public final boolean shouldShow(ElementBase elementBase) {
        ArcCenterSource arcCenterSource = (ArcCenterTarget) this.owner;
        ElementContext elementContext = (ElementContext) this.argument;
        arcCenterSource.getClass();
        return elementBase instanceof ArcCenterSource
                ? ((ArcCenterSource) elementBase).matches(arcCenterSource.key, elementContext)
                : true;
    }

    /**
     * Logs the click and forwards the index and action to the layout's edit callback when a
     * selector owner is set. Only a SELECT action then reports the index to the listener under the
     * custom preview tab.
     */
    public final void onItemClicked(int i, EditAction editAction) {
        CustomClockPickerView customClockPickerView = (CustomClockPickerView) this.owner;
        OnItemSelectedListener onItemSelectedListener = (OnItemSelectedListener) this.argument;
        customClockPickerView.getClass();
        ClockLog.i("ARCustomClockStyleController", "onClicked: index = " + i + ", state = " + editAction, LogLevel.IMPORTANT);
        EventDispatcher elementOwner = customClockPickerView.selectorOwner;
        if (elementOwner != null) {
            ((ClockStyleSettingsChangerLayout) elementOwner.target).mCallback.onEditAction(i, editAction);
        }
        if (editAction == EditAction.SELECT) {
            onItemSelectedListener.onItemSelected(PreviewTab.CUSTOM_INDEX, i);
        }
    }

    /**
     * Hands the changed list to the provider's static notifier together with the stored health
     * model.
     */
    @Override
    public final void onDataChanged(List list) {
        DefaultDataProvider.notifyHealthDataChanged((DefaultDataProvider) this.owner, (ExternalModelHealth) this.argument, list);
    }
}
