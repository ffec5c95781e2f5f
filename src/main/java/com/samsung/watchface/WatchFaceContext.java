package com.samsung.watchface;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.samsung.watchface.controller.AccessibilityManager;
import com.samsung.watchface.controller.AutoDestroy;
import com.samsung.watchface.controller.BitmapFontManager;
import com.samsung.watchface.controller.ConfigurationManager;
import com.samsung.watchface.controller.IAmbientStateListener;
import com.samsung.watchface.controller.IRunningStateListener;
import com.samsung.watchface.data.DataManager;
import com.samsung.watchface.resources.ResourceManager;
import com.samsung.watchface.view.animation.FrameTimer;

import app.callbacks.DispatchRunnable;

import java.util.HashSet;
import java.util.Set;

/**
 * DWF-DEV-WF-NOTE
 * WatchFaceContext is a watch face status class.
 */
public class WatchFaceContext {
	private static final String TAG = "DWF:WatchFaceContext";

	/**
	 * DWF-DEV-DEP-NOTE
	 * Mode is an enumeration type that indicates the mode the watch face runs in.
	 */
	public enum Mode {
		/**
		 * DWF-DEV-DEP-NOTE
		 * DEFAULT is the normal mode.
		 */
		DEFAULT,
		/**
		 * DWF-DEV-DEP-NOTE
		 * AMBIENT starts the watch face in the ambient state.
		 */
		AMBIENT,
		EDITOR   /// preview mode
	}

	private final Context context;
	private final IWatchFaceUpdateListener updateListener;
	private AccessibilityManager accessibilityManager;
	private final Mode mode;
	private boolean isAmbient;
	private boolean isRunning;
	/**
	 * Static, so the value is shared by every WatchFaceContext; setting it from one instance
	 * changes it for all.
	 */
	private static int ambientTransitionTime;

	private BitmapFontManager bitmapFontManager;

	/**
	 * Sets ignore a second add of the same listener, and the order in which listeners are notified
	 * is unspecified.
	 */
	private final Set<IAmbientStateListener> ambientStateListeners = new HashSet<>();
	private final Set<IRunningStateListener> runningStateListeners = new HashSet<>();

	private ConfigurationManager configurationManager;
	private DataManager dataManager;
	private final FrameTimer frameTimer;
	private final boolean isComplicationEnabled;
	private final IPermissionRequester permissionRequester;
	private ResourceManager resourceManager;

	/**
	 * DWF-DEV-WF-NOTE
	 * Adds an ambient state listener; if it is an AutoDestroy, it is removed again on destroy.
	 * @param listener Listener to notify of ambient state changes.
	 */
	public void addAmbientStateListener(IAmbientStateListener listener) {
		// Automatic removal is set up only when the listener itself implements AutoDestroy; other
		// listeners stay until removed or destroy() runs.
		addAmbientStateListener(
				listener,
				listener instanceof AutoDestroy ? (AutoDestroy) listener : null);
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Adds a running state listener; if it is an AutoDestroy, it is removed again on destroy.
	 * @param listener Listener to notify of running state changes.
	 */
	public void addRunningStateListener(IRunningStateListener listener) {
		addRunningStateListener(
				listener,
				listener instanceof AutoDestroy ? (AutoDestroy) listener : null);
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Calls ambientStateListeners.add, and registerDestroy to dispatch Runnable.
	 * @param listener Objects that inherit IAmbientStateListener to deliver messages.
	 * @param autoDestroy If not null, the listener is removed when it is destroyed.
	 */
	public void addAmbientStateListener(IAmbientStateListener listener,
										AutoDestroy autoDestroy) {
		ambientStateListeners.add(listener);
		if (autoDestroy != null) {
			// The listener is added before its destroy runnable is registered, so it receives
			// notifications even if registration fails.
			autoDestroy.registerDestroy(
					new DispatchRunnable(this, 21, listener));
		}
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Calls runningStateListeners.add, and registerDestroy to dispatch Runnable.
	 * @param listener Objects that inherit IRunningStateListener to deliver messages.
	 * @param autoDestroy If not null, the listener is removed when it is destroyed.
	 */
	public void addRunningStateListener(IRunningStateListener listener,
										AutoDestroy autoDestroy) {
		runningStateListeners.add(listener);
		if (autoDestroy != null) {
			autoDestroy.registerDestroy(
					new DispatchRunnable(this, 20, listener));
		}
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Creates the context with its update listener, mode, complication flag and permission requester,
	 * and a new FrameTimer.
	 *
	 * @param context Android context.
	 * @param listener IWatchFaceUpdateListener
	 * @param mode Mode.DEFAULT(.AMBIENT, .EDITOR)
	 * @param isComplicationEnabled Whether Complication is activated.
	 * @param permissionRequester IPermissionRequester instance.
	 */
	public WatchFaceContext(Context context,
							IWatchFaceUpdateListener listener,
							Mode mode,
							boolean isComplicationEnabled,
							IPermissionRequester permissionRequester) {
		this.context = context;
		this.updateListener = listener;
		this.mode = mode;
		// Only AMBIENT mode starts as ambient. Nobody is notified of this initial value because no
		// listener can be registered yet.
		this.isAmbient = mode == Mode.AMBIENT;
		// Starting as not running means the first resume() is a real change and notifies the
		// running listeners.
		this.isRunning = false;
		// Each context owns its own timer, which destroy() resets.
		this.frameTimer = new FrameTimer();
		this.isComplicationEnabled = isComplicationEnabled;
		this.permissionRequester = permissionRequester;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * UnregisterRunningListener
	 * @param context The context to remove the listener from.
	 * @param listener Listener to remove.
	 */
	public static void unregisterRunningListener(
			final WatchFaceContext context, final IRunningStateListener listener) {
		// The context argument must not be null, or this throws a NullPointerException.
		context.unregisterRunningStateListener(listener);
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * UnregisterAmbientListener
	 * @param context The context to remove the listener from.
	 * @param listener Listener to remove.
	 */
	public static void unregisterAmbientListener(final WatchFaceContext context,
												 final IAmbientStateListener listener) {
		context.unregisterAmbientStateListener(listener);
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get ambientTransitionTime.
	 */
	public static int getAmbientTransitionTime() {
		return ambientTransitionTime;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * UnregisterAmbientStateListener
	 * @param listener Listener to remove.
	 */
	private void unregisterAmbientStateListener(IAmbientStateListener listener) {
		removeAmbientStateListener(listener);
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * UnregisterRunningStateListener
	 * @param listener Listener to remove.
	 */
	private void unregisterRunningStateListener(IRunningStateListener listener) {
		removeRunningStateListener(listener);
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Set ambientTransitionTime.
	 * @param ambientTransitionTime when uiState Transition to Ambient
	 */
	public static void setAmbientTransitionTime(int ambientTransitionTime) {
		WatchFaceContext.ambientTransitionTime = ambientTransitionTime;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Set running state and notify the listeners if it changed.
	 * @param running The new running state.
	 */
	private void setRunningState(boolean running) {
		// Listeners are told only about real changes, so repeated pause() or resume() calls notify
		// them once.
		if (running != isRunning) {
			isRunning = running;
			// A listener must not add or remove running listeners inside its callback, because
			// changing the set while iterating it throws ConcurrentModificationException.
			for (IRunningStateListener listener : runningStateListeners) {
				listener.onRunningStateChanged(isRunning);
			}
		}
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Destroy ui state information.
	 * Reset frameTimer, set running to false, release bitmap resource, destruct configurationManager, destruct accessibilityManager, and clear the listeners.
	 */
	public void destroy() {
		// Steps run in this order for a reason: the running listeners get a final false before the
		// listener sets are cleared. That notification happens only if the context was running.
		frameTimer.reset();
		setRunningState(false);
		// The managers are set after construction and may never have been set, so each one is
		// null-checked.
		if (resourceManager != null) {
			resourceManager.invalidateBitmapCache();
			resourceManager.setBitmapCacheOverflowChecker(null);
		}
		if (configurationManager != null) {
			configurationManager.destroy();
		}

		if (accessibilityManager != null) {
			accessibilityManager.destroy();
		}
		// Ambient listeners get no notification here, and isAmbient keeps its last value.
		runningStateListeners.clear();
		ambientStateListeners.clear();
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get Accessibility Manager.
	 */
	public AccessibilityManager getAccessibilityManager() {
		return accessibilityManager;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get ambientStateListeners.
	 */
	public Set<IAmbientStateListener> getAmbientStateListeners() {
		// Returns the live set, not a copy, so changes made by callers affect who is notified.
		return ambientStateListeners;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get bitmapFontManager.
	 */
	public BitmapFontManager getBitmapFontManager() {
		return bitmapFontManager;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get configurationManager.
	 */
	public ConfigurationManager getConfigurationManager() {
		return configurationManager;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get dataManager.
	 */
	public DataManager getDataManager() {
		return dataManager;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get FrameTimer.
	 */
	public FrameTimer getFrameTimer() {
		return frameTimer;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get mode.
	 */
	public Mode getMode() {
		return mode;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get resourceManager.
	 */
	public ResourceManager getResourceManager() {
		return resourceManager;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get runningStateListeners.
	 */
	public Set<IRunningStateListener> getRunningStateListeners() {
		// Returns the live set, so changes made by callers affect who is notified.
		return runningStateListeners;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get updateListener.
	 */
	public IWatchFaceUpdateListener getUpdateListener() {
		return updateListener;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Checks whether all given permissions are granted.
	 * @param permissions The permissions to check.
	 * @return true or false
	 */
	public boolean hasPermissions(String[] permissions) {
		// An empty array returns true, and a null array throws a NullPointerException.
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Get isAmbient.
	 * @return isAmbient(true or false)
	 */
	public boolean isAmbient() {
		return isAmbient;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * IsComplicationEnabled is a flag that tells whether complications are enabled.
	 */
	public boolean isComplicationEnabled() {
		return isComplicationEnabled;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Determine whether the current mode is the preview mode.
	 */
	public boolean isPreviewMode() {
		return mode == Mode.EDITOR;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Indicates if it is running.
	 */
	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Set the running state to false.
	 */
	public void pause() {
		setRunningState(false);
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Remove the ambientStateListeners object passed as an argument.
	 * @param listener Listener to remove.
	 */
	public void removeAmbientStateListener(IAmbientStateListener listener) {
		ambientStateListeners.remove(listener);
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Remove the runningStateListeners object passed as an argument.
	 * @param listener Listener to remove.
	 */
	public void removeRunningStateListener(IRunningStateListener listener) {
		runningStateListeners.remove(listener);
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * If permissionRequester is not null, request, and if there is no requester, print the log.
	 * @param permissions The Array of permissions to request.
	 * @param callback Object to pass the request for permission.
	 */
	public void requestPermissions(String[] permissions, IPermissionRequesterCallback callback) {
		// Without a requester, the callback is never called, so callers must not wait on it.
		if (permissionRequester != null) {
			permissionRequester.request(permissions, callback);
		} else {
			Log.w(TAG, "requestPermission: no requester");
		}
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Set the running state to true.
	 */
	public void resume() {
		setRunningState(true);
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Sets the controller for accessibility functions.
	 * @param accessibilityManager AccessibilityManager instance.
	 */
	public void setAccessibilityManager(AccessibilityManager accessibilityManager) {
		this.accessibilityManager = accessibilityManager;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * SetAmbient is a function that sets the current state of the Ambient mode for the device on and off.
	 */
	public void setAmbient(boolean ambient) {
		// Setting the same value again returns early, so listeners are never notified twice for
		// one state.
		if (isAmbient == ambient) {
			return;
		}
		isAmbient = ambient;
		/**
		 * DWF-DEV-WF-NOTE
		 * When Ambient mode is on or off, pass to onAmbientStateChanged().
		 */
		for (IAmbientStateListener listener : ambientStateListeners) {
			listener.onAmbientStateChanged(ambient);
		}
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * BitmapFontManager Defines a class that manages the BitmapFont.
	 * @param bitmapFontManager BitmapFontManager Class
	 */
	public void setBitmapFontManager(BitmapFontManager bitmapFontManager) {
		this.bitmapFontManager = bitmapFontManager;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * ConfigurationManager Defines a class that manages configurations.
	 * @param configurationManager Class ConfigurationManager
	 */
	public void setConfigurationManager(ConfigurationManager configurationManager) {
		this.configurationManager = configurationManager;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * The instance that fetches the data.
	 * @param dataManager DataManager Class.
	 */
	public void setDataManager(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	/**
	 * DWF-DEV-WF-NOTE
	 * Sets the manager of the resources used by the watch face.
	 * @param resourceManager ResourceManager Class.
	 */
	public void setResourceManager(ResourceManager resourceManager) {
		this.resourceManager = resourceManager;
	}
}
