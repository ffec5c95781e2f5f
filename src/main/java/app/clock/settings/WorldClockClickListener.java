/*
 * Click handler for world clock grid cells, where the action value chooses the behaviour. Action 0
 * opens the world clock app for the tapped cell and logs a usage event, and any other action
 * removes that cell's city from the container's list. Both paths work on the WorldClockContainer
 * reached through the adapter, sharing its city array, grid view and empty-slot flag. The removal
 * path clears the cell's listener and tag first, so the same view cannot fire it again.
 */
package app.clock.settings;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util.ClockLog;
import aod.common.CalviLixLogger;
import com.samsung.android.app.aodservice.common.widget.DndGridView;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.util.city.City;

public final class WorldClockClickListener implements View.OnClickListener {
    /**
     * 0 opens the world clock screen, and every other value removes the city.
     */
    public final int action;
    public final WorldClockAdapter container;

    public WorldClockClickListener(WorldClockAdapter container, int action) {
        this.action = action;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        int actionIndex = action;
        WorldClockAdapter adapter = container;
        switch (actionIndex) {
            case 0: {
                WorldClockContainer worldContainer = adapter.container;
                DndGridView gridView = worldContainer.mGridView;
                int index = gridView.itemViews.indexOf(view);
                // A view not found in the grid falls back to the last city index; with three
                // cities in the array, a miss gives index 2.
                if (index == -1) {
                    index = worldContainer.mCityArray.size() - 1;
                }
                // The chosen index is kept as mColorIndex before the launch and is also sent as
                // the homezone extra.
                worldContainer.mColorIndex = index;
                Intent intent = new Intent();
                boolean worldClockActivityStarted = true;
                Context context = null;
                intent.setClassName("com.sec.android.app.clockpackage",
                        "com.sec.android.app.clockpackage.worldclock.viewmodel.WorldclockGlobeMain");
                intent.setFlags(32768);
                intent.putExtra("where", "menu_dualclock_aod");
                intent.putExtra("homezone", index);
                // If the globe screen is missing, the same intent is retargeted to the city list.
                // If that also fails, no usage event is logged.
                try {
                    context = worldContainer.getContext();
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    // Fall back to the city list when the globe screen is unavailable
                    intent.setClassName("com.sec.android.app.clockpackage",
                            "com.sec.android.app.clockpackage.worldclock.viewmodel.WorldclockCityListActivity");
                    intent.putExtra("where", "menu_dualclock_aod");
                    intent.putExtra("homezone", index);
                    try {
                        context = worldContainer.getContext();
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException ex2) {
                        ClockLog.logError("AODWorldClockContainer", "WorldClock ActivityNotFoundException");
                        worldClockActivityStarted = false;
                    }
                }
                if (worldClockActivityStarted) {
                    // The index is read back from the intent's extras. The event ids depend on the
                    // category first, then on whether that city exists and has a name.
                    int result = intent.getExtras().getInt("homezone");
                    String screenID;
                    String eventID;
                    if (worldContainer.mCategory == Category.SUB_UI) {
                        context = worldContainer.getContext();
                        screenID = "505";
                        eventID = "45013";
                    } else if (result < worldContainer.mCityArray.size() && worldContainer.mCityArray.get(result) != null && ((City) worldContainer.mCityArray.get(result)).name != null) {
                        context = worldContainer.getContext();
                        screenID = "110";
                        eventID = "1088";
                    } else {
                        context = worldContainer.getContext();
                        screenID = "109";
                        eventID = "1083";
                    }
                    CalviLixLogger.logEvent(context, screenID, eventID);
                }
                return;
            }
            default: {
                adapter.getClass();
                // The listener is removed from both the clicked view and the holder's item view,
                // and the holder's tag is cleared, before any city is removed.
                view.setOnClickListener(null);
                WorldClockViewHolder viewHolder = (WorldClockViewHolder) view.getTag();
                viewHolder.itemView.setTag(null);
                viewHolder.itemView.setOnClickListener(null);
                // Only a holder with a city removes anything, using the position of the holder's
                // item view in the grid.
                if (viewHolder.city != null) {
                    adapter.setNotifyOnChange(true);
                    WorldClockContainer worldContainer2 = adapter.container;
                    DndGridView gridView2 = worldContainer2.mGridView;
                    View cell = viewHolder.itemView;
                    int index = gridView2.itemViews.indexOf(cell);
                    worldContainer2.mCityArray.remove(index);
                    Category category = Category.SUB_UI;
                    String screenID;
                    String eventID;
                    if (worldContainer2.mCategory == category) {
                        screenID = "505";
                        eventID = "45014";
                    } else {
                        screenID = "110";
                        eventID = "1086";
                    }
                    CalviLixLogger.logEvent(adapter.getContext(), screenID, eventID);
                    // Keep one empty slot for adding a city
                    if (!worldContainer2.mAddedEmptyCity) {
                        worldContainer2.mCityArray.add(new City());
                        worldContainer2.mAddedEmptyCity = true;
                    }
                    // The container's adapter is notified after the list changes, whether or not a
                    // blank slot was added.
                    worldContainer2.mAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
