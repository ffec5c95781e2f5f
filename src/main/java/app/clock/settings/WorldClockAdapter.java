/*
 * Adapts a CityArray to world clock setting rows for the AOD, sub screen and camera cover
 * categories held by the owning WorldClockContainer. getItemViewType classifies each position as
 * current location, city, empty add slot or sub-screen city. getView inflates a layout for the
 * category once per row view, caches its views in a WorldClockViewHolder tag, and then sets
 * buttons, clickability and accessibility text by view type. updateItemView fills in the city name
 * and time zone, and every returned row gets the container's palette item applied.
 */
package app.clock.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.clockpack.plugins.clock.util.city.CityArray;
import com.samsung.android.uniform.widget.clock.CityClockView;

import app.clock.city.CityArrayAdapter;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import aod.common.AodCommonUtils;

import java.util.TimeZone;
import sem.SemView;

public final class WorldClockAdapter extends CityArrayAdapter {
    public final WorldClockContainer container;
    public final LayoutInflater inflater;

    public WorldClockAdapter(WorldClockContainer worldClockContainer, Context context, int i, CityArray cityArray) {
        super(context, i, cityArray);
        this.container = worldClockContainer;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final boolean isCityItem(int i) {
        return getItemViewType(i) == 1;
    }

    /**
     * i is the view type from getItemViewType, and 0 marks the current-location row.
     */
    public final void updateItemView(WorldClockViewHolder worldClockViewHolder, City city, int i) {
        boolean z = i == 0;
        boolean z2 = i == 3;
        // The current-location row ignores its City's zone, so city is only read for the other
        // types.
        TimeZone defaultTz = z ? TimeZone.getDefault() : city.getTimeZone();
        worldClockViewHolder.addLayout.setVisibility(View.GONE);
        worldClockViewHolder.plusButton.setVisibility(View.GONE);
        WorldClockContainer worldClockContainer = this.container;
        if (worldClockContainer.mCategory == Category.AOD) {
            // These are raw visibility values: 4 is INVISIBLE and 0 is VISIBLE, so the hidden
            // handle keeps its space.
            worldClockViewHolder.reorderButton.setVisibility((z || z2) ? 4 : 0);
        }
        worldClockViewHolder.clockView.setVisibility(View.VISIBLE);
        if (worldClockContainer.mCategory == Category.CAMERA_COVER) {
            // 8 is GONE, so on the camera cover the current-location close button takes no space;
            // elsewhere it is INVISIBLE (4) and keeps the row layout.
            worldClockViewHolder.closeButton.setVisibility(!z ? 0 : 8);
        } else {
            worldClockViewHolder.closeButton.setVisibility(true ^ z ? 0 : 4);
        }
        // Focus traversal skips the close button that the current-location row hides.
        worldClockViewHolder.closeButton.setFocusable(true ^ z);
        if (z) {
            worldClockViewHolder.clockView.setCityName(worldClockContainer.getResources().getString(R.string.common_clock_roaming));
            worldClockViewHolder.itemView.setBackground(null);
            worldClockViewHolder.itemView.setFocusable(false);
            worldClockViewHolder.touchArea.setFocusable(false);
            worldClockViewHolder.buttonLayout.setFocusable(false);
        } else {
            String name = city.getName();
            CityClockView cityClockView = worldClockViewHolder.clockView;
            // Two names are shown under other labels: Calcutta becomes Kolkata and Lord_Howe
            // becomes Sydney. The time zone still comes from the city.
            String str = "Calcutta".equals(name) ? "Kolkata" : name;
            if ("Lord_Howe".equals(str)) {
                str = "Sydney";
            }
            cityClockView.setCityName(str);
        }
        worldClockViewHolder.clockView.setTimeZone(defaultTz.getID());
        worldClockViewHolder.clockView.forceRefresh();
    }

    @Override
    public final long getItemId(int i) {
        City city = (City) getItem(i);
        if (city != null) {
            int uniqueID = city.getUniqueID();
            if (uniqueID < 0) {
                return -2L;
            }
            return uniqueID;
        }
        return -1L;
    }

    /**
     * View types: 0 = current location, 1 = city, 2 = empty "add city" slot, 3 = city on the sub screen.
     */
    @Override
    public final int getItemViewType(int i) {
        // Position 0 is classified before any item lookup. After that, a city with a null name is
        // an add slot, the SUB_UI category gives type 3, and a null item gives -1.
        if (i == 0 && getCount() >= 0) {
            return 0;
        }
        City city = (City) getItem(i);
        if (city != null) {
            return city.getName() == null ? 2 : this.container.mCategory == Category.SUB_UI ? 3 : 1;
        }
        return -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ClockLog.i("AODWorldClockContainer", "getView: " + position, LogLevel.IMPORTANT);
        City city = (City) getItem(position);
        float scale = ClockPackUtils.getFontScale(getContext());
        // A null item returns convertView unchanged, which may itself be null.
        if (city == null) {
            ClockLog.logWarn("AODWorldClockContainer",
                    new StringBuilder("getView : wrong position requested : ").append(position).append(" / ")
                            .append(getCount()).toString());
            return convertView;
        }
        WorldClockContainer worldClockContainer = this.container;
        WorldClockViewHolder holder;
        // For a new row the layout is chosen by category, and the views are looked up once and
        // cached in the holder tag.
        if (convertView == null) {
            int layoutId = worldClockContainer.mCategory == Category.SUB_UI
                    ? R.layout.settings_subscreen_world_clock_item
                    : worldClockContainer.mCategory == Category.CAMERA_COVER
                    ? R.layout.settings_cameracover_world_clock_item
                    : R.layout.settings_aod_world_clock_item;
            convertView = this.inflater.inflate(layoutId, null, false);
            convertView.setLayoutDirection(worldClockContainer.getResources().getConfiguration().getLayoutDirection());
            holder = new WorldClockViewHolder();
            holder.itemView = convertView;
            holder.touchArea = convertView.findViewById(R.id.world_clock_touch_area);
            holder.addLayout = convertView.findViewById(R.id.settings_city_add_layout);
            holder.homeDivider = (ImageView) convertView.findViewById(R.id.settings_divider_home);
            holder.dualDivider = (ImageView) convertView.findViewById(R.id.settings_dual_clock_bottom_divider);
            // Dividers are tinted with the palette color only at inflation; a null palette item
            // leaves them untinted.
            if (worldClockContainer.mPaletteItem != null) {
                holder.homeDivider.setColorFilter(worldClockContainer.mPaletteItem.getColor());
                holder.dualDivider.setColorFilter(worldClockContainer.mPaletteItem.getColor());
            }
            // Divider visibility comes from the position at inflation. The camera cover hides the
            // bottom divider on row 1 and drops the icon divider on other rows; other categories
            // show the home divider only on row 0.
            if (worldClockContainer.mCategory == Category.CAMERA_COVER) {
                if (position == 1) {
                    convertView.findViewById(R.id.settings_dual_clock_bottom_divider).setVisibility(View.INVISIBLE);
                } else {
                    convertView.findViewById(R.id.common_icon_divider).setVisibility(View.GONE);
                }
            } else {
                ImageView homeDivider = holder.homeDivider;
                if (position == 0) {
                    homeDivider.setVisibility(View.VISIBLE);
                } else {
                    homeDivider.setVisibility(View.INVISIBLE);
                }
            }
            holder.buttonLayout = convertView.findViewById(R.id.button_layout);
            holder.plusButton = (ImageView) convertView.findViewById(R.id.plus_button);
            holder.closeButton = (ImageView) convertView.findViewById(R.id.close_button);
            SemView.semSetHoverPopupType(holder.closeButton, 1);
            // reorderButton is only assigned for AOD, which is why every later use is guarded by
            // the same category check.
            if (worldClockContainer.mCategory == Category.AOD) {
                holder.reorderButton = (ImageView) convertView.findViewById(R.id.reorder_button);
            }
            holder.clockView = (CityClockView) convertView.findViewById(R.id.settings_city_layout);
            holder.clockView.setCategory(worldClockContainer.mCategory);
            AodCommonUtils.scaleViewDefault(convertView, scale);
            holder.scale = scale;
            AodCommonUtils.disableMultiSelection(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WorldClockViewHolder) convertView.getTag();
            float oldScale = holder.scale;
            // For example, a row built at 1.3 that now needs 1.1 is scaled by 1.1 / 1.3, about
            // 0.85.
            if (oldScale != scale) {
                // rescale relative to the scale the view was built with
                AodCommonUtils.scaleViewDefault(convertView, scale / oldScale);
                holder.scale = scale;
            }
        }
        holder.city = city;
        int viewType = getItemViewType(position);
        // Mode 0 serves row clicks and the add button; mode 1, created below, serves the close
        // button.
        WorldClockClickListener clickListener = new WorldClockClickListener(this, 0);
        View itemView = holder.itemView;
        // The current-location row is made unclickable instead of receiving the listener.
        if (viewType != 0) {
            itemView.setOnClickListener(clickListener);
        } else {
            itemView.setClickable(false);
        }
        // Cleared on every bind so that a reused row does not keep the add-city description.
        holder.touchArea.setContentDescription(null);
        // Type 0 skips straight to updateItemView, and type 2 sets up the add slot and returns.
        // Types 1 and 3 fall through to the shared city setup, and any other type, such as -1,
        // only gets the palette applied.
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType == 2) {
                    holder.plusButton.setOnClickListener(clickListener);
                    holder.addLayout.setVisibility(View.VISIBLE);
                    if (worldClockContainer.mCategory == Category.AOD) {
                        holder.touchArea.setBackgroundResource(R.drawable.settings_world_clock_background_selector);
                    }
                    holder.clockView.setVisibility(View.INVISIBLE);
                    holder.closeButton.setVisibility(View.GONE);
                    holder.plusButton.setVisibility(View.VISIBLE);
                    if (worldClockContainer.mCategory == Category.AOD) {
                        holder.reorderButton.setVisibility(View.INVISIBLE);
                        holder.reorderButton.setTag(holder);
                    }
                    SemView.semSetHoverPopupType(holder.touchArea, 1);
                    holder.touchArea.setContentDescription(
                            worldClockContainer.mHostContext.getString(R.string.settings_custom_add_city));
                    holder.clockView.applyPaletteItem(worldClockContainer.mPaletteItem, false);
                    return convertView;
                }
                if (viewType != 3) {
                    holder.clockView.applyPaletteItem(worldClockContainer.mPaletteItem, false);
                    return convertView;
                }
            }
            if (worldClockContainer.mCategory == Category.AOD) {
                if (viewType == 1) {
                    holder.touchArea.setBackgroundResource(R.drawable.settings_world_clock_background_selector);
                }
                holder.reorderButton.setAlpha(1.0f);
                holder.reorderButton.setTag(holder);
            }
            holder.plusButton.setVisibility(View.GONE);
            holder.closeButton.setAlpha(1.0f);
            holder.closeButton.setTag(holder);
            holder.closeButton.setOnClickListener(new WorldClockClickListener(this, 1));
        }
        // Only types 0, 1 and 3 reach here. updateItemView hides the add layout and plus button
        // and shows the clock, which undoes the add-slot setup on a reused view.
        updateItemView(holder, city, viewType);
        holder.clockView.applyPaletteItem(worldClockContainer.mPaletteItem, false);
        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return 4;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final void notifyDataSetChanged() {
        this.container.updateActivityListener();
        super.notifyDataSetChanged();
    }
}
