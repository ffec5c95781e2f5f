/*
 * Hub for cover-related events. start registers two broadcast receivers and a content observer on
 * a fixed set of settings URIs. The receivers post messages to handler, and the static handle
 * methods pass each event to every registered callback still reachable. Callbacks are held by weak
 * reference, so a collected listener just stops receiving events. Its entry stays until an
 * unregister call purges it. The hub also tracks roaming, hands new listeners the stored
 * coverState, and forwards pending intents to the handler or the keyguard.
 */
package cover;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.UserHandle;
import android.provider.Settings;

import app.cover.CoverEventListener;
import app.device.AppShortcutItem;
import app.device.DeviceInfo;
import app.messages.MessageHandler;
import app.observer.ContentChangeObserver;
import app.reflection.ReflectionHelper;
import app.reflect2.PendingIntentReflector;
import app.settings.SecureSettings;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;

import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.cover.CoverState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

import reflection.TelephonyIntentsHelper;
import sem.SemKeyguardManager;
import sem.SemUserHandle;

public final class CoverUpdateMonitor {
	public final Context context;
	public final KeyguardManager keyguard;
	/**
	 * Makes start register the receivers and observer only once; a second call just logs.
	 */
	public boolean started;
	/**
	 * Guarded by synchronizing on the list itself, which every handle, register and unregister
	 * path does.
	 */
	public final ArrayList<WeakReference<CoverCallback>> callbacks;
	public CoverState coverState;
	/**
	 * URIs already handed to the observer. start skips these, and nothing in this class clears the
	 * set.
	 */
	public final HashSet<Uri> registeredUris;
	public final ContentChangeObserver settingsObserver;
	/**
	 * Filter for receiver (type 0). Theme apply is included, but CoverReceiver posts nothing for
	 * it.
	 */
	public final String actions[];
	/**
	 * Filter for timeoutReceiver, which start registers with a permission string, unlike the main
	 * receiver.
	 */
	public final String delayedActions[];
	/**
	 * URIs watched by settingsObserver. start skips any null entry.
	 */
	public final Uri[] settingsUris;
	public final MessageHandler handler;
	/**
	 * Last roaming value seen. It starts false and is compared in handleServiceStateChanged.
	 */
	public boolean networkRoaming;
	public final CoverReceiver receiver;
	public final CoverReceiver timeoutReceiver;

	public CoverUpdateMonitor(Context context) {
		started = false;
		callbacks = new ArrayList();
		registeredUris = new HashSet();
		settingsObserver = new ContentChangeObserver(this, new Handler(), 7);
		actions = (new String[]{"android.intent.action.LOCALE_CHANGED", "android.settings.POWERSAVINGMODE_CHANGED",
				"android.settings.POWERSAVING_MODE_SWITCH_CHANGED",
				"com.samsung.intent.action.EMERGENCY_STATE_CHANGED",
				"com.samsung.android.theme.themecenter.THEME_APPLY",
				TelephonyIntentsHelper.getInstance().actionServiceStateChanged});
		delayedActions = (new String[]{"com.samsung.cover.DELAYED_TIMEOUT"});
		settingsUris = (new Uri[]{Settings.System.getUriFor("time_12_24"),
				Settings.System.getUriFor("dualclock_menu_settings"),
				Settings.System.getUriFor("font_scale"),
				Settings.Secure.getUriFor(SecureSettings.getInstance().displayDensity),
				Settings.System.getUriFor("aod_mode"), Settings.System.getUriFor("cover_text_direction"),
				Uri.parse(
						"content://com.samsung.android.app.clockpack.provider/lock_settings/lock_clock_type"),
				Uri.parse(
						"content://com.samsung.android.app.clockpack.provider/lock_settings/lock_palette_info"),
				Uri.parse(
						"content://com.samsung.android.app.clockpack.provider/lock_settings/lock_theme_clock_package"),
				Uri.parse(
						"content://com.samsung.android.app.clockpack.provider/lock_settings/lock_theme_clock_trial_package"),
				Settings.System.getUriFor("homecity_timezone"), Settings.System.getUriFor("face_widgets_cover"),
				Settings.Secure.getUriFor(SettingsHelper.secureSettingKey)});
		handler = new MessageHandler(15, this);
		receiver = new CoverReceiver(this, 0);
		timeoutReceiver = new CoverReceiver(this, 1);

		Context baseContext;
		// Prefers the wrapped base context, then the application context. The given context is
		// kept only when neither is available.
		if (context instanceof ContextWrapper) {
			baseContext = ((ContextWrapper) context).getBaseContext();
		} else {
			baseContext = context.getApplicationContext();
		}

		if (baseContext != null) {
			context = baseContext;
		}

		this.context = context;
		// getSystemService can return null, which setPendingIntentAfterUnlock checks for.
		keyguard = (KeyguardManager) context.getSystemService("keyguard");
		// Default state given to each new listener in registerCallback. No handler shown here
		// updates it.
		coverState = new CoverState();
	}

	public static void handleUriChanged(CoverUpdateMonitor coverUpdateMonitor, Uri uri) {
		// Index loop under the list lock. Entries whose referent was collected are skipped here,
		// not removed. The other handle methods follow the same pattern.
		synchronized (coverUpdateMonitor.callbacks) {
			for (int i = 0; i < coverUpdateMonitor.callbacks.size(); i++) {
				CoverCallback callback = coverUpdateMonitor.callbacks
						.get(i).get();
				if (callback != null) {
					callback.onSettingsChanged(uri);
				}

			}

		}
	}

	public static void handleCoverAppCovered(CoverUpdateMonitor coverUpdateMonitor, boolean covered) {
		synchronized (coverUpdateMonitor.callbacks) {
			for (int i = 0; i < coverUpdateMonitor.callbacks.size(); i++) {
				CoverCallback callback = coverUpdateMonitor.callbacks.get(i).get();
				if (callback != null) {
					callback.onCoverAppCovered(covered);
				}

			}

		}
	}

	/**
	 * seq is not passed on; every callback gets the same onCoverDelayedTimeout.
	 */
	public static void handleDelayedTimeout(CoverUpdateMonitor coverUpdateMonitor, int seq) {
		synchronized (coverUpdateMonitor.callbacks) {
			for (int i2 = 0; i2 < coverUpdateMonitor.callbacks.size(); i2++) {
				CoverCallback callback = coverUpdateMonitor.callbacks.get(i2).get();
				if (callback != null) {
					callback.onCoverDelayedTimeout();
				}

			}

		}
	}

	/**
	 * Passes the given state along but does not store it in the coverState field.
	 */
	public static void handleCoverStateChanged(CoverUpdateMonitor coverUpdateMonitor, CoverState coverState) {
		synchronized (coverUpdateMonitor.callbacks) {
			for (int i = 0; i < coverUpdateMonitor.callbacks.size(); i++) {
				CoverCallback callback = coverUpdateMonitor.callbacks
						.get(i).get();
				if (callback != null) {
					callback.onCoverStateChanged(coverState);
				}

			}

		}
	}

	public static void handleEmergencyStateChanged(CoverUpdateMonitor coverUpdateMonitor, int reason) {
		synchronized (coverUpdateMonitor.callbacks) {
			for (int i2 = 0; i2 < coverUpdateMonitor.callbacks.size(); i2++) {
				CoverCallback callback = coverUpdateMonitor.callbacks.get(i2).get();
				if (callback != null) {
					callback.onEmergencyStateChanged(reason);
				}

			}

		}
	}

	/**
	 * Recomputes the roaming state. Callbacks get onRoamingStateChanged only when it differs from the
	 * last value, which starts as false.
	 */
	public static void handleServiceStateChanged(CoverUpdateMonitor coverUpdateMonitor) {
		// The field is updated before the lock is taken, so only the flip itself is guarded by the
		// comparison.
		boolean isNetworkRoaming = ClockPackUtils.isNetworkRoaming(coverUpdateMonitor.context);
		if (coverUpdateMonitor.networkRoaming != isNetworkRoaming) {
			coverUpdateMonitor.networkRoaming = isNetworkRoaming;
			synchronized (coverUpdateMonitor.callbacks) {
				for (int i = 0; i < coverUpdateMonitor.callbacks.size(); i++) {
					CoverCallback callback = coverUpdateMonitor.callbacks.get(i)
							.get();
					if (callback != null) {
						callback.onRoamingStateChanged();
					}

				}

			}
		}

	}

	/**
	 * A listener already registered is logged with a stack trace and ignored. A new listener
	 * immediately receives the current cover state and a roaming update, outside the lock.
	 */
	public final void registerCallback(CoverEventListener listener) {
		ClockLog.logWithLevel("CoverUpdateMonitor", "*** register callback for " + listener,
				LogLevel.IMPORTANT);
		synchronized (callbacks) {
			for (int i = 0; i < callbacks.size(); i++) {
				// Identity comparison against live referents only.
				if (callbacks.get(i).get() == listener) {
					ClockLog.logErrorWithException("CoverUpdateMonitor",
							"Object tried to add another callback", new Exception("Called by"));
					return;
				}
			}

			// Held weakly, so the caller must keep its own strong reference to go on receiving
			// events.
			callbacks.add(new WeakReference<>(listener));
		}

		// Passing null removes every cleared reference, since a collected referent reads as null.
		unregisterCallback(null);
		// Runs outside the lock. A duplicate register returned earlier, so it gets no initial
		// state.
		listener.onCoverStateChanged(coverState);
		listener.onRoamingStateChanged();
	}

	public final void sendPendingIntent(PendingIntent pendingIntent) {
		// flag is true when the reflected isActivity call reports the intent is not an activity.
		// It becomes 1 in the second int argument of message 372, with the intent as the message
		// object.
		boolean flag = !ReflectionHelper.toBoolean(
				PendingIntentReflector.getInstance().actionOfInstance("isActivity", pendingIntent));
		Message arg = handler.obtainMessage(372, 0, flag ? 1 : 0, pendingIntent);
		handler.sendMessage(arg);
	}

	public final void setPendingIntentAfterUnlock(PendingIntent pendingIntent, Intent intent) {
		ClockLog.logWithLevel("CoverUpdateMonitor", "setPendingIntentAfterUnlock ", LogLevel.IMPORTANT);
		// Without a keyguard service, the call is only logged.
		if (keyguard == null) {
			return;
		}
		SemKeyguardManager.semSetPendingIntentAfterUnlock(keyguard, pendingIntent, intent);
	}

	public final void start() {
		if (started) {
			ClockLog.logWithLevel("CoverUpdateMonitor", "start: already started", LogLevel.IMPORTANT);
			return;
		}
		ClockLog.logWithLevel("CoverUpdateMonitor", "start: ", LogLevel.IMPORTANT);
		started = true;
		IntentFilter intentFilter = new IntentFilter();
		for (String str : actions) {
			intentFilter.addAction(str);
		}
		// The main receiver is registered for the current user with no permission. The timeout
		// receiver below passes a permission string.
		DeviceInfo.getInstance().registerReceiver(context, receiver, SemUserHandle.SEM_CURRENT, intentFilter, null);
		IntentFilter intentFilter2 = new IntentFilter();
		for (String str2 : delayedActions) {
			intentFilter2.addAction(str2);
		}
		DeviceInfo.getInstance()
				.registerReceiver(context, timeoutReceiver, SemUserHandle.SEM_CURRENT, intentFilter2,
						"com.android.systemui.permission.SELF");
		ContentResolver contentResolver = context.getContentResolver();
		for (Uri uri2 : settingsUris) {
			// Skips null and already registered URIs, so each URI gets one observer registration.
			if (uri2 != null && !registeredUris.contains(uri2)) {
				registeredUris.add(uri2);
				AppShortcutItem.getInstance().registerObserver(contentResolver, uri2, false, settingsObserver,
						-2);
			}
		}
	}

	public final void unregisterCallback(CoverEventListener listener) {
		ClockLog.logWithLevel("CoverUpdateMonitor", "*** unregister callback for " + listener,
				LogLevel.IMPORTANT);
		synchronized (callbacks) {
			// Walks backward so removing an index does not shift entries not yet visited. Every
			// match is removed, including all cleared references when listener is null.
			for (int index = callbacks.size() - 1; index >= 0; index--) {
				WeakReference<CoverCallback> weakReference = callbacks.get(index);
				if (weakReference.get() == listener) {
					callbacks.remove(index);
				}
			}
		}
	}

}
