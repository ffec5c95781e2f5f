/*
 * Hosts the cover screen and reacts to cover events delivered through updateMonitor. The listener
 * is registered when the view is attached and unregistered when it is detached. onCoverEvent
 * records each state and forwards it to the face-widget container or container list. When the
 * cover is open it then resets and redraws the widgets; when it is closed it wakes the screen.
 * setCoverUiVisibility keeps at most one exact alarm pending, firing a broadcast 30 seconds after
 * the UI is shown.
 */
package cover.faceview;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.cover.CoverState;

import helper.AodHelper;

import java.util.ArrayList;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.cover.CoverEventListener;
import app.plugin.PluginComponentHolder;
import aod.common.AodCommonUtils;
import cover.CoverUpdateMonitor;
import cover2.CoverStateListener;
import app.systemapi.PowerManagerHelper;

public abstract class CoverViewBase extends FrameLayout {
	public boolean coverUiVisible;
	public final PowerManager powerManager;
	public WelvaVikContainerBase containerView;
	public CoverUpdateMonitor updateMonitor;
	public CoverState coverState = new CoverState();
	public AlarmManager alarmManager = null;
	public PendingIntent delayedTimeoutIntent = null;
	public final Context context;
	public boolean delayedTimeoutSent;

	public final CoverEventListener coverStateListener =
			new CoverEventListener(
					2,
					this);

	public static final int DEFAULT_STATE = 0;

	public CoverViewBase(Context context, AttributeSet attrs) {
		super(context, attrs, DEFAULT_STATE);
		powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		delayedTimeoutIntent = null;
		this.context = context;

		PluginComponentHolder.INSTANCE.invokeIfBuilt(new ViewBinder(1, this));
	}

	/**
	 * Creates the broadcast PendingIntent once and caches it, so the alarm that is set and the one
	 * later cancelled are the same object; FLAG_CANCEL_CURRENT therefore only matters on the first
	 * call.
	 */
	private PendingIntent getDelayedTimeoutPendingIntent() {
		if (delayedTimeoutIntent == null) {
			Intent intent = new Intent("com.samsung.cover.DELAYED_TIMEOUT");
			delayedTimeoutIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		return delayedTimeoutIntent;
	}

	public void hideFaceWidgets() {
		containerView.onPagesInitialized(false);
	}

	public final void attachFrameLayout() {
		// Calls FrameLayout's version directly; calling onAttachedToWindow here would loop back
		// into this class's override.
		super.onAttachedToWindow();
	}

	public void setCoverUiVisibility(boolean isShow) {
		ClockLog.logInfo("ViewCoverView", "onChangeCoverUIVisibility isShow = " + isShow);
		coverUiVisible = isShow;

		ClockLog.logInfo("ViewCoverView", "cancelScreenOffTimer, mIsDelayedTimeoutSent = " + delayedTimeoutSent);
		// Any pending alarm is cancelled before a new one is set, so repeated calls never leave
		// two alarms pending, and hiding the UI ends with no alarm at all.
		if (this.delayedTimeoutSent) {
			if (this.alarmManager != null) {
				this.alarmManager.cancel(getDelayedTimeoutPendingIntent());
				ClockLog.log("ViewCoverView", "cancel alarm to turn off cover", LogLevel.IMPORTANT);
			}
			delayedTimeoutSent = false;
		}

		if (isShow) {
			// This is an absolute trigger time on the elapsed-realtime clock, not a duration: with
			// elapsedRealtime at 100000 ms the alarm fires at 130000 ms.
			long delay = SystemClock.elapsedRealtime() + 30000L;
			if (alarmManager != null) {
				alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, delay, getDelayedTimeoutPendingIntent());
			}
			// The flag is set even when alarmManager is null, so the next call still enters the
			// cancel branch, which then only clears the flag.
			delayedTimeoutSent = true;
			ClockLog.log("ViewCoverView", "setting alarm to turn off cover, delay = 30000", LogLevel.IMPORTANT);
		}
	}

	public void onCoverEvent(CoverState coverState) {
		// Stored first because showCoverUI reads this field rather than the argument.
		this.coverState = coverState;

		StringBuilder sb = new StringBuilder();
		sb.append("onCoverEvent : ");
		if (coverState == null) {
			sb.append(" state is null");
		} else {
			sb.append(" isCoverOpen:").append(ClockPackUtils.isCoverOpen(coverState)).
					append(" coverType:").append(coverState.getType()).
					append(" coverColor:").append(coverState.getColor());
		}
		ClockLog.log("CoverView", sb.toString(), LogLevel.IMPORTANT);

		// A null state is treated like an attached cover and still reports user activity.
		if (coverState == null || coverState.getAttachState()) {
			AodHelper.userActivity(powerManager);
		}

		ClockLog.log("ViewCoverView", "onCoverEvent", LogLevel.IMPORTANT);
		boolean isCoverOpen = ClockPackUtils.isCoverOpen(coverState);
		// Containers receive the new state before the open or closed handling below.
		updateWelvaVikContainers(coverState);
		if (isCoverOpen) {
			ClockLog.log("CoverView", "hideCoverUI", LogLevel.IMPORTANT);
			// Both calls dereference containerView, so it must be set before an open-cover event
			// arrives.
			hideFaceWidgets();
			refreshFaceWidgets();
		} else {
			showCoverUI();
			onScreenWake();
		}
	}

	public final void detachFrameLayout() {
		super.onDetachedFromWindow();
		ClockLog.log("CoverView", "onDetachedFromWindow", LogLevel.IMPORTANT);
	}

	public final void inflateFrameLayout() {
		super.onFinishInflate();
		setVisibility(View.VISIBLE);
	}

	public void onContainerReady() {
	}

	public CoverStateListener getWelvaVikContainer() {
		return containerView;
	}

	/**
	 * Returning null makes updateWelvaVikContainers fall back to the single container; a subclass
	 * returning a list takes over instead.
	 */
	public ArrayList<CoverStateListener> getWelvaVikContainerList() {
		return null;
	}

	public void onCoverHide() {
	}

	public final void showCoverUI() {
		ClockLog.log("CoverView", "showCoverUI", LogLevel.IMPORTANT);

		// The screen is woken only when the cover is closed and the screen is off.
		if (ClockPackUtils.isCoverOpen(coverState)) {
			ClockLog.log("CoverView", "showCoverUi : Cover is opened -> Ignore showCoverUi()", LogLevel.IMPORTANT);
		} else if (AodHelper.isScreenOff(powerManager)) {
			ClockLog.log("CoverPowerUtils", "wakeUpByCoverSwitch", LogLevel.IMPORTANT);
			ClockPackUtils.wakeUpScreen(powerManager, PowerManagerHelper.getInstance().wakeReasonCoverOpen, "wakeUpByCoverSwitch CoverPowerUtils");
			AodHelper.userActivity(powerManager);
		}
	}

	public void onScreenWake() {
	}

	public final void updateWelvaVikContainers(CoverState coverState) {
		CoverStateListener container = getWelvaVikContainer();
		ArrayList<CoverStateListener> containers = getWelvaVikContainerList();
		// A non-null list wins over the single container even when it is empty, in which case no
		// listener is told.
		if (containers == null) {
			if (container != null) {
				container.onCoverStateChanged(coverState);
			}
		} else {
			for (CoverStateListener coverView : containers) {
				coverView.onCoverStateChanged(coverState);
			}
		}
	}

	public void refreshFaceWidgets() {
		containerView.updateWelvaVikLayout();
	}

	@Override
	public void onAttachedToWindow() {
		attachFrameLayout();
		ClockLog.log("ViewCoverView", "onAttachedToWindow", LogLevel.IMPORTANT);
		// Views are scaled to the screen density before cover events start arriving.
		// updateMonitor must be set before attach.
		AodCommonUtils.scaleViewRecursive(ClockPackUtils.getScreenDensityRateBaseDefault(context), this, false);
		updateMonitor.registerCallback(coverStateListener);
	}

	@Override
	public final void onDetachedFromWindow() {
		detachFrameLayout();
		ClockLog.log("ViewCoverView", "onDetachedFromWindow", LogLevel.IMPORTANT);
		updateMonitor.unregisterCallback(coverStateListener);
	}

	@Override
	public void onFinishInflate() {
		inflateFrameLayout();
		ClockLog.log("ViewCoverView", "onFinishInflate()", LogLevel.IMPORTANT);
	}
}
