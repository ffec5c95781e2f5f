/*
 * Adds a home time zone clock to the JSON-animated watchface for roaming presets. onFinishInflate
 * binds the home views and hands them to the inherited sceneController with a background color
 * list. forceRefresh recomputes the home zone and redraws it. onTimeChanged lets the parent handle
 * the main clock and then fills the home time text only when the info's zone equals
 * subDateTimeZone.
 */
package com.samsung.android.uniform.widget.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ClockPackUtils;
import app.util.FontType;

import app.clock.ext.DualClockExtension;
import app.util.ClockLog;
import app.watchface.anim.AbsClockAnimationController;

import com.bumptech.glide.e_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

import datetime.DateTimeInfo;

import util.StringUtils;

public class DigitalWatchfaceFlowerGardenClockView extends DigitalWatchfaceJSONAnimationClockView implements DualClockExtension {
    public ViewGroup homeClockContainer;
    public ImageView homeClockIcon;
    public TextView homeLocaleView;
    public TextView homeHourMin;
    public ViewGroup homeTimeArea;

    public DigitalWatchfaceFlowerGardenClockView(final Context context, final AttributeSet set) {
        // Always passes defStyleAttr 0 to the parent constructor.
        super(context, set, 0);
    }

    @Override
    public final void forceRefresh(final long millis) {
        super.forceRefresh(millis);
        if (isRoamingPreset()) {
            final String timezone = DualClockExtension.getAutoHomeTimezone(getContext());
            setSubDateTimeZone(timezone);
            DualClockExtension.updateDualClockLabels(getContext(), null, this.homeLocaleView, timezone);
            ClockLog.logInfo(tag, "forceRefresh: roaming [" + subDateTimeZone + "]");
            updateSubDateTime(true);
        }
    }

    @Override
    public AbsClockAnimationController getAnimationController() {
        return null;
    }

    @Override
    public void setShouldControlScreenOff(boolean b) {
    }

    @Override
    public final void onTimeChanged(DateTimeInfo info) {
        // The parent handles the main clock first; this override only adds the home zone text.
        super.onTimeChanged(info);
        String zoneId = info.timeZone;
        if ((zoneId != null) && (zoneId.equals(this.subDateTimeZone))) {
            if (this.homeHourMin != null) {
                ClockPackUtils.setAccessibilityDelegates(this.homeHourMin);
                boolean clockFont = FontType.isClockTypeface(homeHourMin);
                String text = info.hourMin;
                // With the clock typeface, text containing ":" whose first character fails
                // e_2.isArabicDigit is split on ":" and rejoined; for example "12:05" gives "12"
                // and "05", which become "12:05" again.
                if (clockFont && !text.isEmpty() && info.hourMin.contains(":") && !e_2.isArabicDigit(info.hourMin.charAt(0))) {
                    String[] temp = info.hourMin.split(":");
                    text = "";
                    for (int i = 0; i < temp.length; ++i) {
                        text = StringUtils.newBuilder(text).append(temp[i]).toString();
                        if (i + 1 < temp.length) {
                            text = StringUtils.concat(text, ":");
                        }
                    }
                }
                this.homeHourMin.setText(text);
            }
            final ViewGroup timeArea = homeTimeArea;
            // The content description is left alone on AOD.
            if ((timeArea != null) && (this.getCategory() != Category.AOD)) {
                timeArea.setContentDescription(info.getDescription());
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Outside a roaming preset the home views stay null, and the null checks in onTimeChanged
        // then skip the home clock.
        if (!isRoamingPreset()) {
            return;
        }
        homeClockContainer = findViewById(R.id.common_home_clock_container);
        homeClockIcon = findViewById(R.id.common_home_clock_icon);
        homeLocaleView = findViewById(R.id.common_home_locale_view);
        homeTimeArea = findViewById(R.id.common_home_time_area);
        homeHourMin = findViewById(R.id.common_home_hourMin);
        AbsClockView.setViewVisibility(this.homeClockContainer, View.VISIBLE);
        int color = getContext().getColor(R.color.common_watchface_clock_graphical_dual_time_text_color);
        ClockPackUtils.setImageTint(color, homeClockIcon);
        final String timezone = DualClockExtension.getAutoHomeTimezone(getContext());
        setSubDateTimeZone(timezone);
        DualClockExtension.updateDualClockLabels(getContext(), null, homeLocaleView, timezone);
        // The color list is the only color data given to the controller here; no doze colors are
        // set.
        int[] bgColors = getContext().getResources().getIntArray(R.array.watchface_animation_flower_garden_home_bg_color_list);
        // The home container must be a FrameLayout, or this cast throws ClassCastException.
        sceneController.animationContainer = (FrameLayout) homeClockContainer;
        sceneController.backgroundView = homeClockIcon;
        sceneController.titleView = homeLocaleView;
        sceneController.subtitleView = homeHourMin;
        sceneController.colorArray = bgColors;
    }
}
