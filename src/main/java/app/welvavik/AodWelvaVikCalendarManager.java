/*
 * Lazy process-wide singleton that keeps calendar event listening in step with the widget's
 * enabled state. On construction it calls initialize. initialize takes the controller once from
 * the ComponentRegistry component and adds a Boolean consumer to the controller's listeners.
 * Later, true adds mCalendarEventListener to the controller's calendar manager and false removes
 * it. Both calls log a warning and do nothing while no controller has been obtained, and they skip
 * a null calendar manager. Event data is held in four parallel lists that line up by index.
 */
package app.welvavik;

import android.content.Context;

import app.welvavik.injection.WelvaVikComponent;
import app.welvavik.injection.PluginMarker;
import app.util.ClockLog;
import app.util.LogLevel;

import java.util.function.Consumer;

import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.pages.calendar.EventListCallback;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;

import java.util.ArrayList;

import locator.ComponentRegistry;

/**
 * Process-wide holder that takes a WelvaVikController from ComponentRegistry and registers
 * mCalendarEventListener with its calendar manager.
 */
public final class AodWelvaVikCalendarManager {
    /**
     * Created on first getInstance. Every later call returns the same object.
     */
    public static AodWelvaVikCalendarManager sInstance;
    public Context context;
    public WelvaVikController mWelvaVikController;
    public final ArrayList eventListeners = new ArrayList<>();
    public final Object lock = new Object();
    public int mRetryCount = 0;
    // Rebuilt together under lock: index i of each list is the same event.
    public final ArrayList eventTimes = new ArrayList<>();
    public final ArrayList eventTitles = new ArrayList<>();
    public final ArrayList eventIntents = new ArrayList<>();
    public final ArrayList eventColors = new ArrayList<>();
    /**
     * A single callback object is used for both adding and removing, so removal matches what was
     * added.
     */
    public final EventListCallback mCalendarEventListener = new EventListCallback(2, this);

    public AodWelvaVikCalendarManager() {
        // When the registry has no component yet, the controller stays null. A later call to
        // initialize can try again, since the early return only fires once a controller is set.
        initialize();
    }

    public static AodWelvaVikCalendarManager getInstance() {
        if (AodWelvaVikCalendarManager.sInstance == null) {
            ClockLog.logWithLevel("AODWelvaVikCalendarManager", "getInstance: create new instance", LogLevel.IMPORTANT);
            AodWelvaVikCalendarManager.sInstance = new AodWelvaVikCalendarManager();
        }

        return AodWelvaVikCalendarManager.sInstance;
    }

    public final void addEventChangedListener() {
        if (mWelvaVikController == null) {
            ClockLog.logWarn("AODWelvaVikCalendarManager", "addEventChangedListener: not initialized");
            return;
        }

        ClockLog.logWithLevel("AODWelvaVikCalendarManager", "addEventChangedListener: ", LogLevel.IMPORTANT);

        WelvaVikCalendarManager calendarMgr = mWelvaVikController.getCalendarManager();
        if (calendarMgr != null) {
            calendarMgr.addEventListener(mCalendarEventListener);
        }
    }

    public final void initialize() {
        // Once a controller is held, this returns early, so the enabled-state consumer is not
        // added again through this path.
        if (mWelvaVikController != null) {
            return;
        }

        PluginMarker marker = (PluginMarker) ComponentRegistry.instance.component;

        if (marker == null) {
            ClockLog.logWarn("AODWelvaVikCalendarManager", "initialize: not initialized");
        } else {
            WelvaVikController controller = ((WelvaVikComponent) marker).controllerProvider.get();
            // Fails at once if the provider yields no controller, instead of storing null.
            dagger.internal.Preconditions.checkNotNull(controller);
            mWelvaVikController = controller;

            // Follows the face widget's enabled state: enabled registers for calendar events,
            // disabled unregisters.
            Consumer<Boolean> listener = enabled -> {
                if (enabled) {
                    addEventChangedListener();
                } else {
                    removeEventChangedListener();
                }
            };
            // The contains check and the add both run under the controller's lock, so they act
            // together against other code that uses that same lock.
            synchronized (controller) {
                if (!controller.listeners.contains(listener)) {
                    controller.listeners.add(listener);
                }
            }
        }
    }

    public final void removeEventChangedListener() {
        if (mWelvaVikController == null) {
            ClockLog.logWarn("AODWelvaVikCalendarManager", "removeEventChangedListener: not initialized");
            return;
        }

        ClockLog.logWithLevel("AODWelvaVikCalendarManager", "removeEventChangedListener: ", LogLevel.IMPORTANT);

        WelvaVikCalendarManager calendarMgr = mWelvaVikController.getCalendarManager();
        if (calendarMgr != null) {
            // Removal goes through the same calendar manager lookup as addEventChangedListener. If
            // the manager is null, nothing is removed.
            calendarMgr.removeEventListener(mCalendarEventListener);
        }
    }
}
