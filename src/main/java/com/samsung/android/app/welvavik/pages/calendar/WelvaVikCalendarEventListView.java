/*
 * Lists up to three calendar events as rows and launches an event's view intent when its row is
 * tapped. updateEvents stores the new list, removes all rows and asks getEventView for each
 * visible position. getEventView reuses one cached row per position and fills in its time, title
 * and color. While attached to a window the view is registered as an event listener with the
 * calendar manager and unregisters on detach; listLock and isListening keep registration to at
 * most one. The launch consumer and the AOD state supplier are set from outside and may be null.
 */
package com.samsung.android.app.welvavik.pages.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;
import app.util.ClockPackUtils;
import com.samsung.android.app.welvavik.pages.PageState;

import androidx.core.graphics.ColorUtils;
import app.welvavik.injection.WelvaVikComponent;
import app.welvavik.injection.PluginMarker;
import locator.ComponentRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class WelvaVikCalendarEventListView extends LinearLayout {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Rows past this count are never built: five events give three rows, two events give two.
     */
    private static final int MAX_VISIBLE_EVENTS = 3;
    public EventColorPalette colorMapper;
    public Supplier aodStateSupplier;
    public ArrayList eventList;
    public WelvaVikCalendarManager calendarManager;
    public final EventListCallback eventChangedListener;
    /**
     * Keyed by row position. Entries are never removed, so a position keeps the row layout chosen
     * at its first inflation even if the AOD state changes later.
     */
    public final HashMap convertViewCache;
    public final LayoutInflater inflater;
    public final Object listLock;
    public boolean isListening;
    public Consumer appLaunchConsumer;

    public WelvaVikCalendarEventListView(Context context, AttributeSet attr) {
        super(context, attr, 0, 0);
        convertViewCache = new HashMap();
        listLock = new Object();
        isListening = false;
        eventChangedListener = new EventListCallback(0, this);
        // With no component registered, the calendar manager and color palette stay null, and
        // onAttachedToWindow then skips listener registration.
        PluginMarker component = (PluginMarker) ComponentRegistry.holder.component;
        if (component != null) {
            WelvaVikComponent component2 = (WelvaVikComponent) component;
            calendarManager = component2.calendarManagerProvider.get();
            colorMapper = new EventColorPalette();
        }
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public void setAppLaunchConsumer(Consumer<Intent> consumer) {
        appLaunchConsumer = consumer;
    }

    public void setAODStateSupplier(Supplier<PageState> supplier) {
        aodStateSupplier = supplier;
    }

    public final void updateEvents(ArrayList eventList) {
        if (eventList == null) {
            Log.i("WelvaVikCalendarEventListView", "There's no event");
        }
        // Stored before the emptiness check because getEventView reads this field, not the
        // argument.
        this.eventList = eventList;
        ArrayList mEventList = eventList;
        boolean isDataEmpty = false;
        // Clearing before the early return means a null or empty list leaves no rows on screen.
        removeAllViews();
        if (mEventList == null || mEventList.isEmpty()) {
            Log.d("WelvaVikCalendarEventListView", "updateWelvaVikCalendarInfo() return : event list is null");
            isDataEmpty = true;
        }
        if (isDataEmpty) {
            return;
        }

        final int displayCount = Math.min(MAX_VISIBLE_EVENTS, mEventList.size());
        for (int i = 0; i < displayCount; ++i) {
            View eventView = getEventView(i);

            if (eventView != null) {
                // A cached row may still have a parent, and addView throws if it does, so the row
                // is detached first.
                ViewParent parentView = eventView.getParent();
                if (parentView != null) {
                    ((ViewGroup) parentView).removeView(eventView);
                }
                // The listener looks up its event in the list passed to this call, using the row's
                // tag as the index.
                eventView.setOnClickListener(v -> {
                    // The row's tag is its position in the list; the event's view intent is
                    // handed to the launcher.
                    CalendarEvent event = (CalendarEvent) mEventList.get((Integer) v.getTag());
                    if (appLaunchConsumer != null) {
                        appLaunchConsumer.accept(event.createViewIntent());
                    }
                });
                // Rows fill the width and wrap their content height.
                addView(eventView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private View getEventView(int position) {
        ArrayList local = eventList;
        View view = null;
        String tag = "WelvaVikCalendarEventListView";
        if (local == null) {
            Log.d(tag, "mEventList is null");
        } else {
            CalendarEvent event = null;
            // A position past the end of the list gives no event, and so a null view.
            if (local.size() > position) {
                event = (CalendarEvent) eventList.get(position);
            }
            if (event == null) {
                Log.d(tag, "event is null");
            } else {
                view = (View) convertViewCache.get(position);
                if (view == null) {
                    Supplier aodStateSupplier2 = aodStateSupplier;
                    // Without a supplier the regular layout is used.
                    boolean isDashboardAod = aodStateSupplier2 != null && ClockPackUtils.isDashboardAod((PageState) aodStateSupplier2.get());

                    int layoutId = isDashboardAod ? R.layout.welvavik_today_event_item_aod_dash : R.layout.welvavik_today_event_item;

                    // Inflated without a parent; the layout params come from the addView call in
                    // updateEvents.
                    view = inflater.inflate(layoutId, null);
                    convertViewCache.put(position, view);
                }

                if (view == null) {
                    Log.d(tag, "getEventView() position = " + position + " return : convertView is null");
                } else {
                    // The tag carries the position that the click listener uses to find its event.
                    view.setTag(position);
                    TextView eventTime = view.findViewById(R.id.welvavik_today_event_time);
                    TextView eventTitle = view.findViewById(R.id.welvavik_today_event_title);
                    ImageView eventColor = view.findViewById(R.id.welvavik_event_color_view);
                    if (eventTime != null) {
                        eventTime.setText(event.getTimeRangeText(getContext()));
                    }
                    if (eventTitle != null) {
                        eventTitle.setText(event.getDisplayTitle(getContext()));
                    }
                    if (eventColor != null) {
                        Log.d(tag, "eventColor " + event.displayColor);
                        // mutate gives this row its own drawable state, so setting the color does
                        // not recolor the same drawable in other rows.
                        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.welvavik_today_event_item_color_image, null).mutate();
                        int colorToBlend = event.displayColor;
                        // Only Google account colors go through the palette's map; a color with no
                        // entry there is kept as is.
                        if (event.isGoogleAccount) {
                            Integer value = (Integer) colorMapper.colorMap.get(colorToBlend);
                            colorToBlend = value != null ? value : event.displayColor;
                        }
                        // The color is blended 10 percent toward black; for example, a red channel
                        // of 255 becomes 229.
                        drawable.setColor(ColorUtils.blendARGB(colorToBlend, Color.BLACK, 0.1F));
                        eventColor.setImageDrawable(drawable);
                    }
                }
            }
        }
        return view;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // listLock orders this with onDetachedFromWindow, and isListening stops a second
        // registration.
        synchronized (listLock) {
            if (!isListening && calendarManager != null) {
                isListening = true;
                calendarManager.addEventListener(eventChangedListener);
                Log.d("WelvaVikCalendarEventListView", "onAttachedToWindow() addEventChangedListener");
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        synchronized (listLock) {
            // isListening only becomes true when a calendar manager was present at attach, so this
            // removes the listener that onAttachedToWindow registered.
            if (isListening) {
                isListening = false;
                calendarManager.removeEventListener(eventChangedListener);
                Log.d("WelvaVikCalendarEventListView", "onDetachedFromWindow() removeEventChangedListener");
            }
        }
    }
}
