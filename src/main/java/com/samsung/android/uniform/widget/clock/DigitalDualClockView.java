/*
 * Shows two clocks: a roaming row on top and a home row below, each with its own time, AM/PM, date
 * and locale label, plus dividers, icons and a battery view. onFinishInflate looks up the child
 * views and points the sub-date time zone at the automatic home zone, and forceRefresh repeats
 * that lookup. onTimeChanged routes each DateTimeInfo to a row by comparing its zone with timeZone
 * and subDateTimeZone. updateClockRow then moves that row's AM/PM text to the leading or trailing
 * side. The color, shadow, visibility and alpha setters apply one value across matching views of
 * both rows and skip null views.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.LogLevel;

import com.bumptech.glide.e_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockPositionInfo;
import com.samsung.android.clockpack.plugins.clock.PaletteItem;
import com.samsung.android.clockpack.plugins.clock.ShadowStyle;

import battery.ui.BatteryLevelView;

import datetime.DateTimeInfo;
import datetime.DisplayState;

import app.clock.ext.DualClockExtension;

import viewpager.ScaleParam;

import java.util.ArrayList;

public class DigitalDualClockView extends AbsClockView implements DualClockExtension {

    public TextView hourText;
    public TextView colonText;
    public TextView minuteText;
    public TextView hourMinText;
    public TextView ampmText;
    public Space ampmDivider;
    public TextView dateText2;
    public TextView roamingLocaleText;

    public ImageView homeClockIcon;

    public TextView homeHourText;
    public TextView homeColonText;
    public TextView homeMinuteText;
    public TextView homeHourMinText;
    public TextView homeLocaleText;
    public TextView homeAmpmText;
    public Space homeAmpmDivider;
    public TextView homeDateText;
    public ImageView roamingHomeIcon;


    public ImageView topDivider;
    public ImageView middleDivider;
    public ImageView bottomDivider;

    public ViewGroup roamingTimeArea;

    public ViewGroup homeTimeArea;
    public ViewGroup dateContainer;
    public ViewGroup homeDateContainer;
    public LinearLayout interSpace;
    /**
     * Records which side each row's AM/PM text is on. updateClockRow moves views only when the
     * incoming amPmLeading differs from this value. Both start false, so each row is first treated
     * as trailing.
     */
    public boolean topRowLeading;
    public boolean bottomRowLeading;

    public View rootView;
    /**
     * Last value passed to setTimeVisibility. updateClockRow reuses it, so an AM/PM shown by a
     * time update stays hidden while the time is hidden.
     */
    public int timeVisibility = View.VISIBLE;
    public ImageView topDividerShadow;
    public ImageView middleDividerShadow;
    public ImageView bottomDividerShadow;
    public ImageView roamingHomeIconShadow;
    public ImageView roamingLocalIconShadow;
    public BatteryLevelView batteryView;

    public DigitalDualClockView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * defStyle is ignored and super receives 0 and 0. The formatter is forced into 24-hour mode,
     * and a DisplayState is created first if none exists yet.
     */
    public DigitalDualClockView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, 0, 0);
        if (timeFormatter == null) {
            timeFormatter = new DisplayState();
        }
        timeFormatter.is24HoursMode = true;
    }

    /**
     * Applies one color filter to each non-null icon. Null entries are skipped, so callers can
     * pass views that are absent from the layout.
     */
    public static void setIconTint(int color, ImageView... iconViews) {
        for (ImageView iconView : iconViews) {
            if (iconView != null) {
                iconView.setColorFilter(color);
            }
        }
    }

    /**
     * Copies each DateTimeInfo field to its matching view. Any view may be null and is then
     * skipped.
     */
    public static void setTimeTexts(DateTimeInfo timeInfo, TextView hourView, TextView colonView,
                                    TextView minuteView, TextView hourMinuteView, TextView dateView) {
        if (hourView != null) {
            hourView.setText(timeInfo.hour);
        }
        if (colonView != null) {
            colonView.setText(timeInfo.colon);
        }
        if (minuteView != null) {
            minuteView.setText(timeInfo.minute);
        }
        if (hourMinuteView != null) {
            hourMinuteView.setText(timeInfo.hourMin);
        }
        if (dateView != null) {
            dateView.setText(timeInfo.date);
        }
    }

    /**
     * Routes the palette color through applyColor, so the palette path and the direct color path
     * color the same views.
     */
    @Override
    public final void setPaletteColor(int paletteColor) {
        applyColor(paletteColor);
    }

    @Override
    public final void onDozingChanged() {
        // After super handles the change, keeps the battery's bolt color in step with the current
        // doze state.
        super.onDozingChanged();
        if (batteryView != null) {
            batteryView.setBoltChargerColor(dozing);
        }
    }

    @Override
    public final void onSuspendStateChanged(boolean state) {
        // Marks both the time refresh and the sub-date refresh as pending before super handles the
        // state change.
        timeRefreshPending = true;
        subDateRefreshPending = true;
        super.onSuspendStateChanged(state);
    }

    @Override
    public void applyShadowStyle(ShadowStyle style) {
        // A shadow color of 0 clears the text shadows and leaves the divider and icon shadow
        // images untinted. Those images are tinted only when a color is given.
        if (style.shadowColor == 0) {
            ClockPackUtils.clearShadow(roamingLocaleText, hourText, colonText, minuteText,
                    hourMinText, ampmText, dateText2, homeLocaleText,
                    homeHourText, homeColonText, homeMinuteText, homeHourMinText, homeAmpmText, homeDateText);
        } else {
            ClockPackUtils.setTextShadow(style, roamingLocaleText, hourText, colonText, minuteText,
                    hourMinText, ampmText, dateText2, homeLocaleText,
                    homeHourText, homeColonText, homeMinuteText, homeHourMinText, homeAmpmText, homeDateText);

            // The divider and icon shadow images take the shadow color. setCategory makes these
            // images visible only on the lock screen.
            setIconTint(style.shadowColor, topDividerShadow, bottomDividerShadow, middleDividerShadow,
                    roamingHomeIconShadow, roamingLocalIconShadow);
        }
        if (batteryView != null) {
            batteryView.setShadowStyle(style);
        }
    }

    @Override
    public void applyColor(int color) {
        Category category = getCategory();
        // On the wallet cover only the two icons are tinted, not the dividers. When the cover is
        // fully open, both date texts switch to Roboto Medium, and nothing here switches them
        // back. Other categories tint the three dividers as well.
        if (category == Category.S_VIEW_WALLET_COVER) {
            setTextColors(color, roamingLocaleText, hourText, colonText, minuteText, hourMinText, ampmText,
                    homeDateText, homeLocaleText, homeHourText, homeColonText, homeMinuteText, homeHourMinText, homeAmpmText, dateText2);

            setIconTint(color, roamingHomeIcon, homeClockIcon);

            if (ClockPackUtils.isCoverFullyOpen()) {
                if (homeDateText != null) {
                    homeDateText.setTypeface(FontType.ROBOTO_MEDIUM.getTypeface(null));
                }
                if (dateText2 != null) {
                    dateText2.setTypeface(FontType.ROBOTO_MEDIUM.getTypeface(null));
                }
            }
        } else {
            setTextColors(color, roamingLocaleText, hourText, colonText, minuteText, hourMinText, ampmText,
                    dateText2, homeLocaleText, homeHourText, homeColonText, homeMinuteText, homeHourMinText, homeAmpmText, homeDateText);
            setIconTint(color, topDivider, roamingHomeIcon, middleDivider, homeClockIcon, bottomDivider);
        }
        if (batteryView != null) {
            batteryView.onLevelChanged(color);
        }
    }

    @Override
    public final void onWhiteWallpaperChanged() {
        // After super, forwards the current wallpaper brightness to the battery view.
        super.onWhiteWallpaperChanged();
        if (batteryView != null) {
            batteryView.setWhiteWallpaper(whiteWallpaper);
        }
    }

    @Override
    public void onPaletteChanged() {
        // Only sets the minimum height from the face widget page height; no views are recolored
        // here.
        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.common_face_widget_page_height));
    }

    @Override
    public final void onPaletteItemSelected(PaletteItem paletteItem) {
    }

    @Override
    public final void applyScaleMode(int mode, ScaleParam scaleParam) {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Each lookup may return null when the layout lacks that id, which is why later methods
        // null-check these fields. The local containers found here are not stored.
        rootView = findViewById(R.id.common_dual_clock_root);
        topDivider = findViewById(R.id.common_dual_clock_top_divider);
        topDividerShadow = findViewById(R.id.common_dual_clock_top_divider_shadow);
        ViewGroup roamingClockContainer = findViewById(R.id.common_roaming_clock_container);
        ViewGroup roamingTimeContainer = findViewById(R.id.common_roaming_time_container);
        roamingTimeArea = findViewById(R.id.common_roaming_time_area);
        hourText = findViewById(R.id.common_hour);
        colonText = findViewById(R.id.common_colon);
        minuteText = findViewById(R.id.common_minute);
        hourMinText = findViewById(R.id.common_hourMin);
        ampmText = findViewById(R.id.common_ampm);
        ampmDivider = findViewById(R.id.common_ampm_divider);
        dateText2 = findViewById(R.id.common_date);
        roamingLocaleText = findViewById(R.id.common_roaming_locale_view);
        roamingHomeIcon = findViewById(R.id.common_roaming_home_icon);
        roamingLocalIconShadow = findViewById(R.id.common_roaming_local_icon_shadow);
        ViewGroup roamingLocaleAndDateContainer = findViewById(R.id.roaming_locale_and_date_container);
        dateContainer = findViewById(R.id.common_date_container);
        interSpace = findViewById(R.id.common_dual_clock_inter_space);
        middleDivider = findViewById(R.id.common_dual_clock_middle_divider);
        middleDividerShadow = findViewById(R.id.common_dual_clock_middle_divider_shadow);
        ViewGroup homeClockContainer = findViewById(R.id.common_home_clock_container);
        ViewGroup homeTimeContainer = findViewById(R.id.common_home_time_container);
        homeTimeArea = findViewById(R.id.common_home_time_area);
        homeClockIcon = findViewById(R.id.common_home_clock_icon);
        roamingHomeIconShadow = findViewById(R.id.common_roaming_home_icon_shadow);
        homeHourText = findViewById(R.id.common_home_hour);
        homeColonText = findViewById(R.id.common_home_colon);
        homeMinuteText = findViewById(R.id.common_home_minute);
        homeHourMinText = findViewById(R.id.common_home_hourMin);
        homeAmpmText = findViewById(R.id.common_home_ampm_view);
        homeAmpmDivider = findViewById(R.id.common_home_ampm_divider);
        homeDateText = findViewById(R.id.common_home_date_view);
        homeLocaleText = findViewById(R.id.common_home_locale_view);
        homeDateContainer = findViewById(R.id.common_home_date_container);
        bottomDivider = findViewById(R.id.common_dual_clock_bottom_divider);
        bottomDividerShadow = findViewById(R.id.common_dual_clock_bottom_divider_shadow);
        // The battery view receives the current doze and wallpaper state now, because
        // onDozingChanged and onWhiteWallpaperChanged only forward later changes.
        batteryView = findViewById(R.id.common_battery_container);
        if (batteryView != null) {
            batteryView.setBoltChargerColor(dozing);
            batteryView.setWhiteWallpaper(whiteWallpaper);
        }
        // The automatic home zone becomes the sub-date time zone, which onTimeChanged uses to
        // route updates to the home row. Both locale labels are refreshed for that zone.
        String autoHomeTimezone = DualClockExtension.getAutoHomeTimezone(getContext());
        setSubDateTimeZone(autoHomeTimezone);
        DualClockExtension.updateDualClockLabels(getContext(), roamingLocaleText, homeLocaleText, autoHomeTimezone);
    }

    /**
     * Returns null, not an empty list, when e_2.isSubLauncher(getCategory()) is false. Returns an empty list
     * when rootView is missing.
     */
    @Override
    public ArrayList<ClockPositionInfo> getClockPositionInfo() {
        ArrayList<ClockPositionInfo> clockViewPositionList = new ArrayList<>();
        if (!e_2.isSubLauncher(getCategory())) {
            return null;
        }
        if (rootView != null) {
            ClockPositionInfo info = new ClockPositionInfo();
            // The position is measured relative to the clock view, with width and height taken
            // from rootView. Editability follows isNormalClockType.
            Point point = getPositionInClockView(rootView, new Point());

            info.setX(point.x);
            info.setY(point.y);
            info.setWidth(rootView.getWidth());
            info.setHeight(rootView.getHeight());
            info.setType(2);
            info.setTargetView(rootView);
            info.setEditable(isNormalClockType());

            clockViewPositionList.add(info);

            StringBuilder builder = new StringBuilder();
            builder.append("getClockPositionInfo : ");
            builder.append(info);
            ClockLog.logWithLevel(tag, builder.toString(), LogLevel.IMPORTANT);
        }
        return clockViewPositionList;
    }

    @Override
    public final void forceRefresh(long delayMills) {
        // Beyond the base refresh, this re-registers the battery view and rereads the automatic
        // home zone so that a changed zone takes effect. It then updates the labels and forces an
        // immediate sub-date update.
        super.forceRefresh(delayMills);
        if (batteryView != null) {
            batteryView.updateRegistration();
        }
        subDateRefreshPending = true;
        String newTimezone = DualClockExtension.getAutoHomeTimezone(getContext());
        setSubDateTimeZone(newTimezone);
        DualClockExtension.updateDualClockLabels(getContext(), roamingLocaleText, homeLocaleText, newTimezone);

        ClockLog.logInfo(tag, "forceRefresh: roaming [" + subDateTimeZone + "]");
        updateSubDateTime(true);
    }

    @Override
    public void onTransitionUpdate(
            PaletteItem prevPaletteItem, PaletteItem nextPaletteItem,
            PaletteItem animatedPaletteItem, float during) {
        // During a palette transition, only the digits of both rows take the animated palette. The
        // AM/PM texts and the battery take its last color, while dates, locale labels and icons
        // are left unchanged.
        applyPaletteToViews(animatedPaletteItem, hourText, colonText, minuteText, hourMinText);
        applyPaletteToViews(animatedPaletteItem, homeHourText, homeColonText, homeMinuteText, homeHourMinText);
        AbsClockView.setTextColors(animatedPaletteItem.getLastColor(), ampmText, homeAmpmText);
        int baseColor = animatedPaletteItem.getLastColor();
        if (batteryView != null) {
            batteryView.onLevelChanged(baseColor);
        }
    }

    @Override
    public final void onTransitionFinished() {
    }

    @Override
    public void onTimeChanged(DateTimeInfo timeInfo) {
        if (timeInfo == null) {
            ClockLog.logError("DigitalDualClockView", "onTimeChanged : DateTimeInfo is null");
            return;
        }
        String description = timeInfo.dateDescription;
        String timezone = timeInfo.timeZone;
        // A null zone, or one equal to timeZone, goes to the top roaming row. A zone equal to
        // subDateTimeZone goes to the home row. Any other zone updates neither row, but super
        // still runs. For example, an update for the home zone changes only the home views.
        if (timezone == null || timezone.equals(timeZone)) {
            updateClockRow(timeInfo, ampmText, ampmDivider, roamingTimeArea, topRowLeading, true);
            setTimeTexts(timeInfo, hourText, colonText, minuteText, hourMinText, dateText2);
            // The time area's content description is not set in the AOD category.
            if (roamingTimeArea != null && getCategory() != Category.AOD) {
                roamingTimeArea.setContentDescription(timeInfo.getDescription());
            }
            if (dateText2 != null) {
                dateText2.setContentDescription(description);
            }
        } else if (subDateTimeZone != null && timezone.equals(subDateTimeZone)) {
            updateClockRow(timeInfo, homeAmpmText, homeAmpmDivider, homeTimeArea, bottomRowLeading, false);
            setTimeTexts(timeInfo, homeHourText, homeColonText, homeMinuteText, homeHourMinText, homeDateText);
            if (homeTimeArea != null && getCategory() != Category.AOD) {
                homeTimeArea.setContentDescription(timeInfo.getDescription());
            }
            if (homeDateText != null) {
                homeDateText.setContentDescription(description);
            }
        }
        // Super runs for every non-null timeInfo, after the row updates.
        super.onTimeChanged(timeInfo);
    }

    /**
     * Sets the visibility of both views, then resizes interSpace. GONE uses the plain space width;
     * VISIBLE or INVISIBLE uses the width meant for AM/PM. Because both rows share interSpace, the
     * last call from either row decides its width.
     */
    public final void setAmPmVisibility(TextView ampmText, Space ampmDivider, int visibility) {
        if (ampmText != null) {
            ampmText.setVisibility(visibility);
        }
        if (ampmDivider != null) {
            ampmDivider.setVisibility(visibility);
        }
        int width = (int) getResources().getDimension(
                        visibility == View.GONE ?
                        R.dimen.common_s_view_wallet_roaming_clock_space_width :
                        R.dimen.common_s_view_wallet_roaming_clock_space_width_with_ampm
        );
        ClockPackUtils.setWidth(interSpace, width);
    }

    /**
     * topRow selects dateContainer, otherwise homeDateContainer. When set is true the wallet end
     * margin is applied; otherwise the margin is 0.
     */
    public final void setDateEndMargin(boolean topRow, boolean set) {
        ClockPackUtils.setMarginEnd(topRow ? dateContainer : homeDateContainer, set ?
                getResources().getDimensionPixelOffset(R.dimen.common_s_view_wallet_roaming_clock_date_end_margin) : 0);
    }

    @Override
    public void setAntiScreenBurnIn(boolean antiBurnIn) {
        // Returns early when the state is unchanged. With high text contrast enabled, alpha
        // becomes the base gray level divided by 255, so 204 gives 0.8; otherwise it is 1.0. The
        // same alpha is applied whether protection turns on or off, and dividers, icons and the
        // battery are not included.
        if (antiBurnIn == antiScreenBurnIn) {
            return;
        }
        super.setAntiScreenBurnIn(antiBurnIn);
        float alpha = 1.0f;
        if (ClockPackUtils.isHighTextContrastEnabled(getContext())) {
            alpha = (float) getBaseGrayLevel() / 255.0f;
        }
        setViewsAlpha(alpha, roamingLocaleText, hourText, colonText, minuteText, hourMinText, ampmText, dateText2);
        setViewsAlpha(alpha, homeLocaleText, homeHourText, homeColonText, homeMinuteText, homeHourMinText, homeAmpmText, homeDateText);
    }

    @Override
    public void setCategory(Category category) {
        super.setCategory(category);
        if (this.batteryView != null) {
            this.batteryView.setCategory(category);
        }
        // Shadow images are VISIBLE only on the lock screen. Elsewhere they are INVISIBLE, so they
        // still take up layout space.
        int shadowDrawableVisibility = View.INVISIBLE;
        if (getCategory() == Category.LOCK_SCREEN) {
            shadowDrawableVisibility = View.VISIBLE;
        }
        if (this.topDividerShadow != null) {
            this.topDividerShadow.setVisibility(shadowDrawableVisibility);
        }
        if (this.middleDividerShadow != null) {
            this.middleDividerShadow.setVisibility(shadowDrawableVisibility);
        }
        if (this.bottomDividerShadow != null) {
            this.bottomDividerShadow.setVisibility(shadowDrawableVisibility);
        }
        if (this.roamingHomeIconShadow != null) {
            this.roamingHomeIconShadow.setVisibility(shadowDrawableVisibility);
        }
        if (this.roamingLocalIconShadow != null) {
            this.roamingLocalIconShadow.setVisibility(shadowDrawableVisibility);
        }
    }

    @Override
    public void setDateVisibility(int visibility) {
        // Hiding the date also hides both locale labels.
        if (dateText2 != null) {
            dateText2.setVisibility(visibility);
        }
        if (roamingLocaleText != null) {
            roamingLocaleText.setVisibility(visibility);
        }
        if (homeDateText != null) {
            homeDateText.setVisibility(visibility);
        }
        if (homeLocaleText != null) {
            homeLocaleText.setVisibility(visibility);
        }
    }

    @Override
    public void setTimeVisibility(int visibility) {
        // The visibility is stored first so later updateClockRow calls match it. End margins on
        // both date containers apply only while the time is VISIBLE.
        timeVisibility = visibility;
        if (roamingTimeArea != null) {
            roamingTimeArea.setVisibility(visibility);
        }
        setAmPmVisibility(ampmText, ampmDivider, visibility);
        if (homeTimeArea != null) {
            homeTimeArea.setVisibility(visibility);
        }
        setAmPmVisibility(homeAmpmText, homeAmpmDivider, visibility);
        setDateEndMargin(true, visibility == View.VISIBLE);
        setDateEndMargin(false, visibility == View.VISIBLE);
    }


    /**
     * Does nothing without an AM/PM text view. An empty amPm hides the text and divider and
     * removes the end margin, regardless of timeVisibility.
     */
    public final void updateClockRow(DateTimeInfo timeInfo, TextView ampmText, Space ampmDivider, ViewGroup timeArea, boolean currentLeading, boolean topRow) {
        if (ampmText != null) {
                if (timeInfo.amPm.isEmpty()) {
                    setAmPmVisibility(ampmText, ampmDivider, View.GONE);
                    setDateEndMargin(topRow, false);
                } else {
                    setAmPmVisibility(ampmText, ampmDivider, timeVisibility);
                    setDateEndMargin(topRow, timeVisibility == View.VISIBLE);
                    ampmText.setText(timeInfo.amPm);
                    // Views move only when timeArea exists and the side changes, and the row's
                    // stored flag is updated first. For example, if the top row is stored as
                    // trailing and amPmLeading is true, topRowLeading becomes true and the views
                    // move once. A later update with the same flag leaves them in place.
                    if (timeArea != null && timeInfo.amPmLeading != currentLeading) {
                        if (topRow) {
                            topRowLeading = timeInfo.amPmLeading;
                        } else {
                            bottomRowLeading = timeInfo.amPmLeading;
                        }
                        // The view is removed before it is re-added, because Android's addView
                        // rejects a child that still has a parent.
                        timeArea.removeView(ampmText);
                        // Leading puts the text at index 0 and the divider at index 1. Trailing
                        // appends the divider, then the text, at the end.
                        if (timeInfo.amPmLeading) {
                            timeArea.addView(ampmText, 0);
                            if (ampmDivider != null) {
                                timeArea.removeView(ampmDivider);
                                timeArea.addView(ampmDivider, 1);
                            }
                        } else {
                            if (ampmDivider != null) {
                                timeArea.removeView(ampmDivider);
                                timeArea.addView(ampmDivider);
                            }
                            timeArea.addView(ampmText);
                        }
                    }
                }
            }
        }
}
