/*
 * Bundles many unrelated deferred actions into one Runnable: the constructor stores an integer
 * kind and a target object, and run() casts the target to the type that kind expects and performs
 * one short action on it, such as unchecking a button, fading in settings content, reloading
 * settings and their observers, or opening and closing a full-screen dashboard. Any kind other
 * than 10 through 28 takes the default branch, which treats the target as a music progress view. A
 * target whose type does not match its kind fails with a ClassCastException when run() executes.
 */
package androidx.activity;

import app.clock.settings.AbsClockSettingsContainer;
import app.clock.settings.BridaVelSettingsContainer;
import app.clock.settings.LockClockSettings;
import app.clock.settings.SubClockSettingsContainer;
import app.bridavel.BridaVelController;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import aod.settings.SettingsEntry;
import aod.settings2.ShortcutPreferenceAdapter;
import aod.settings2.ShortcutSettingsMainFragment;
import interpolator.InterpolatorImpl;
import util.StringUtils;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.android.systemui.plugins.aod.PluginAODSystemUIConfiguration;
import com.samsung.android.app.aodservice.common.spcm.ScpmReceiver;
import com.samsung.android.app.aodservice.common.utils.settings.SettingsHelper;
import com.samsung.android.app.clockpack.ClockPack;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.clockpack.manager.AodToastCallback;
import com.samsung.android.app.clockpack.manager.MODManager;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.WelvaVikWindowManager;
import com.samsung.android.app.welvavik.dash.DashBoardAnimatorListener;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardViewModel;
import com.samsung.android.app.welvavik.manager.AodRunestoneManager;
import com.samsung.android.app.welvavik.manager.WelvaVikDashBoardManager;
import com.samsung.android.app.welvavik.manager.MusicPageShownManager;
import com.samsung.android.app.welvavik.nio.WelvaVikKeyguardNIOController;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.app.welvavik.pages.calendar.WelvaVikCalendarManager;
import com.samsung.android.app.welvavik.pages.music.MusicMediaData;
import com.samsung.android.app.welvavik.pages.music.MusicProgressView;
import com.samsung.android.app.welvavik.pages.music.PageLayoutListener;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.app.welvavik.utils.WelvaVikAnalytics;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class b_2 implements Runnable {
	/**
	 * Fixed at construction, so one instance always performs the same action each time it runs.
	 */
	public final int kind;
	/**
	 * Its expected type depends on kind; it is cast only inside run(), not when stored.
	 */
	public final Object target;

	public b_2(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		// The id given at construction selects the action run on the held object.
		switch (kind) {
			case 10:
				CompoundButton button = (CompoundButton) this.target;
				button.setChecked(false);
				break;

			case 11:
				View view = (View) target;
				if (view.getBackground() != null) {
					// Centres the touch hotspot: a 200 by 80 view gets a hotspot at (100, 40).
					// Skipped when there is no background, but the press below still runs.
					int width = view.getWidth() / 2;
					int height = view.getHeight() / 2;
					view.getBackground().setHotspot(width, height);
				}

				// Setting pressed on and then straight off replays the pressed-state feedback once
				// without leaving the view pressed.
				view.setPressed(true);
				view.setPressed(false);
				// Resets the static highlight index, which case 12 sets, to -1 once the highlight
				// has been shown.
				ShortcutPreferenceAdapter.highlightPosition = -1;
				break;

			case 12:
				ShortcutSettingsMainFragment fragment = (ShortcutSettingsMainFragment) this.target;
				// The index is looked up before highlightKey is cleared; the key is cleared even
				// when there is no list view or adapter, so the highlight is then dropped, not
				// retried.
				int position = fragment.findShortcutIndex(fragment.highlightKey);
				fragment.highlightKey = null;
				if (fragment.getListView() != null) {
					RecyclerView.Adapter adapter = (ShortcutPreferenceAdapter) fragment.getListView().getAdapter();
					if (adapter != null) {
						// The static position is set before notifyDataSetChanged so the rebinding
						// adapter can read it.
						ShortcutPreferenceAdapter.highlightPosition = position;
						adapter.notifyDataSetChanged();
					}
				}
				break;

			case 13:
				BridaVelController bridaVelController = (BridaVelController) target;
				BridaVelSettingsContainer bridaVelSettingsContainer = (BridaVelSettingsContainer) bridaVelController.secondary;
				com.samsung.context.sdk.samsunganalytics.internal.sender.SenderUtils.makeDeviceDefaultToast(bridaVelSettingsContainer.getContext(), R.string.settings_failed_apply_gif_msg, 0).show();
				break;

			case 14:
				LockClockSettings lockClockSettings = (LockClockSettings) target;
				if (lockClockSettings.contentLayout != null) {
					lockClockSettings.contentLayout.setAlpha(0.0F);
					// Visibility 0 is View.VISIBLE; alpha is zeroed first so the 300 ms animation
					// fades the content from fully transparent to opaque.
					lockClockSettings.contentLayout.setVisibility(0);
					lockClockSettings.contentLayout.animate().setDuration(300L).setInterpolator(new InterpolatorImpl()).alpha(1.0F).start();
					View clockPage = lockClockSettings.clockPage;
					if (clockPage != null) {
						// Clears the minimum heights on the clock page and its clock view and
						// passes -2 as the clock view's height, so an earlier minimum no longer
						// holds them larger.
						clockPage.setMinimumHeight(0);
						View clockView = lockClockSettings.clockPage.getClockView();
						if (clockView != null) {
							clockView.setMinimumHeight(0);
							ClockPackUtils.setHeight(clockView, -2);
						}
					}
				}
				break;

			case 15:
				// Same fade-in as case 14 but without the clock height reset.
				AbsClockSettingsContainer subSettings = (SubClockSettingsContainer) target;
				if (subSettings.contentLayout != null) {
					subSettings.contentLayout.setAlpha(0.0F);
					subSettings.contentLayout.setVisibility(0);
					subSettings.contentLayout.animate().setDuration(300L).setInterpolator(new InterpolatorImpl()).alpha(1.0F).start();
				}
				break;

			case 16:
				ScpmReceiver scpmReceiver = (ScpmReceiver) target;
				throw null;

			case 17:
				SettingsHelper settingsHelper = (SettingsHelper) target;
				// Each phase's elapsed uptime is logged on its own: a start of 1000 ms and an end
				// of 1045 ms logs elapsed= 45.
				long parseStart = SystemClock.uptimeMillis();
				com.bumptech.glide.manager.l_2 settingsMap = settingsHelper.settingsMap;
				// The first pass marks every entry unloaded so the second pass reloads them from
				// the content resolver.
				Iterator iterator = ((ConcurrentHashMap) settingsMap.target).keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					((SettingsEntry) ((ConcurrentHashMap) settingsMap.target).get(key)).loaded = false;
				}
				iterator = ((ConcurrentHashMap) settingsMap.target).keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					// The loaded flag is read again per entry, so an entry already marked loaded
					// when reached is not loaded twice.
					if (!((SettingsEntry) ((ConcurrentHashMap) settingsMap.target).get(key)).loaded) {
						((SettingsEntry) ((ConcurrentHashMap) settingsMap.target).get(key)).loadValue(settingsHelper.contentResolver);
					}
				}
				ClockLog.log("VelmeRiaHelper", "readSettingsDB() COMPLETED elapsed= " + (SystemClock.uptimeMillis() - parseStart), LogLevel.IMPORTANT);
				// Restarting the clock keeps the read phase out of the observer timing.
				parseStart = SystemClock.uptimeMillis();
				iterator = ((ConcurrentHashMap) settingsMap.target).keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					SettingsEntry entry = (SettingsEntry) ((ConcurrentHashMap) settingsMap.target).get(key);
					// An observer is registered only when adding the URI to observedUris returns
					// true, so an already recorded URI does not get a second observer.
					if (entry.settingsHelper.observedUris.add(entry.getUriFor(entry.settingKey))) {
						entry.settingsHelper.contentResolver.registerContentObserver(entry.getUriFor(entry.settingKey), false, entry.settingsHelper.settingsObserver, -2);
					}
				}
				ClockLog.log("VelmeRiaHelper", "registerSettingsObserver() COMPLETED elapsed= " + (SystemClock.uptimeMillis() - parseStart), LogLevel.IMPORTANT);
				// When the today schedule feature is built in and enabled yet not available, its
				// system setting is forced to 0.
				if (FeatureFlags.SUPPORT_TODAY_SCHEDULE && !settingsHelper.isTodayScheduleAvailable() && settingsHelper.isTodayScheduleEnabled()) {
					ContentResolver resolver = settingsHelper.context.getContentResolver();
					Settings.System.putInt(resolver, "add_info_today_schedule", 0);
				}
				break;

			case 18:
				ClockPack clockPack = (ClockPack) this.target;
				PluginAODSystemUIConfiguration systemUIConfiguration = clockPack.systemUIConfiguration;
				clockPack.modManager.showBrariRio(false, systemUIConfiguration);
				break;

			case 19:
				AodToastCallback callback = (AodToastCallback) this.target;
				MODManager.getListener(callback.modManager).onModRequested();
				break;

			case 20:
				WelvaVikWindowManager windowManager = (WelvaVikWindowManager) target;
				windowManager.mWindowManager.removeView(windowManager.mBlurView);
				break;

			case 21:
				WelvaVikDashBoardViewModel viewModel = (WelvaVikDashBoardViewModel) target;
				// isOpen is cleared before the 300 ms full-screen exit starts, so the view model
				// reads as closed during the animation; the listener built with kind 2 receives
				// the animation callbacks.
				viewModel.isOpen = false;
				viewModel.keyguardStatusCallback.setFullScreenMode(false, 300L, new DashBoardAnimatorListener(viewModel, 2));
				break;

			case 22:
				DashBoardAnimatorListener animatorListener = (DashBoardAnimatorListener) this.target;
				WelvaVikDashBoardViewModel dashViewModel = animatorListener.viewModel;
				// If the dashboard is showing again when full-screen mode ends, the close is
				// abandoned and the views are kept.
				if (WelvaVikDashBoardViewModel.isShowing(dashViewModel)) {
					Log.d("WelvaVikDashBoardViewModel", "close() - 7/7 FullScreenMode End : Interrupted");
				} else {
					Log.d("WelvaVikDashBoardViewModel", "close() - 7/7 FullScreenMode End : removeAllViews");
					dashViewModel.windowManager.removeAllViews(false);
					// The pending action runs only after all views are removed and is cleared
					// after running so it fires once; if it throws, it stays set.
					Runnable runnable = dashViewModel.pendingAction;
					if (runnable != null) {
						runnable.run();
						dashViewModel.pendingAction = null;
					}
				}
				break;

			case 23:
				AodRunestoneManager runestoneManager = (AodRunestoneManager) target;
				try {
					ContentResolver contentResolver = runestoneManager.context.getContentResolver();
					Uri runestoneUri = Uri.parse("content://com.samsung.android.app.aodservice.provider.runestone");
					// Asks the provider at this URI to run addRunestoneFence with no argument or
					// extras; an IllegalArgumentException is only logged, other exceptions
					// propagate.
					contentResolver.call(runestoneUri, "addRunestoneFence", null, null);
				} catch (IllegalArgumentException e) {
					FaceLog.logError("AODRunestoneManager", "requestAddRunestoneFence : " + e.getMessage());
				}
				break;

			case 24:
				WelvaVikDashBoardManager dashManager = (WelvaVikDashBoardManager) this.target;
				// Three gates stop the show: emergency or low-power state, a show in progress or a
				// full-screen view already present, and a hidden keyguard.
				if (ClockPackUtils.isEmergencyOrLowPower(dashManager.context)) {
					Log.d("WelvaVikDashboardManager", "showWelvaVikFullScreen() is not supported state");
				} else if (!dashManager.isDashBoardShown && dashManager.windowManager.mFullScreenView == null) {
					boolean isKeyguardVisible = dashManager.keyguardUpdateMonitor.isKeyguardVisible();
					FaceLog.logInfo("WelvaVikDashboardManager", StringUtils.concat("showWelvaVikFullScreen() fromAOD=false, isKeyguardVisible=", isKeyguardVisible));
					if (isKeyguardVisible) {
						// The flag is true only while showFullScreen and the logging run; the
						// finally block resets it even if they throw, so it blocks re-entry rather
						// than recording that the dashboard is open.
						dashManager.isDashBoardShown = true;
						try {
							if (dashManager.windowManager.showFullScreen(dashManager.dashBoardView)) {
								WelvaVikController welvaVikController = dashManager.welvaVikController;
								PageLocation pageLocation = PageLocation.LOCKSCREEN;
								WelvaVikViewModel viewModel2 = welvaVikController.viewModel;
								// Lockscreen remote views are requested only when showFullScreen
								// returns true and the controller has a view model.
								if (viewModel2 != null) {
									viewModel2.sendRequestRemoteViews(pageLocation);
								}
							}
							// The analytics event is logged whenever the keyguard is visible, even
							// if showFullScreen returned false.
							WelvaVikAnalytics analytics = dashManager.analytics;
							analytics.logEventWithDetail("101", "1049", "1");
						} finally {
							dashManager.isDashBoardShown = false;
						}
					} else {
						FaceLog.logInfo("WelvaVikDashboardManager", "showWelvaVikFullScreen() Ignore isDozing =false, isAODState = false");
					}
				} else {
					FaceLog.logInfo("WelvaVikDashboardManager", "showWelvaVikFullScreen() Ignore show fullscreen mode. It is already in progress or showing");
				}
				break;

			case 25:
				MusicPageShownManager pageShownManager = (MusicPageShownManager) this.target;
				MusicMediaData currentData = pageShownManager.currentMediaData;
				// On pause timeout, media that is playing again only refreshes the last-played
				// record instead of hiding the page.
				if (currentData != null && currentData.isPlaying()) {
					FaceLog.debug("WelvaVikMusicPageShownManager", "Media pause time out but mCurrentMediaData is playing. startMusicPanelVisibilityTimer");
					MusicMediaData mediaData = pageShownManager.currentMediaData;
					pageShownManager.updateLastPlayed(mediaData);
				} else {
					// Otherwise the pause state is cleared, the music page is hidden with a reason
					// text, and false is posted to pausedLiveData, which LiveData delivers on the
					// main thread.
					pageShownManager.lastPlayedPackage = null;
					pageShownManager.pauseStartTime = 0L;
					pageShownManager.updateMusicPageShown("Media Pause Time out", false);
					pageShownManager.pausedLiveData.postValue(Boolean.FALSE);
				}
				break;

			case 26:
				WelvaVikKeyguardNIOController nioController = (WelvaVikKeyguardNIOController) this.target;
				WelvaVikKeyguardNIOController.onUpdateUiRunnable(nioController);
				break;

			case 27:
				WelvaVikCalendarManager calendarManager = (WelvaVikCalendarManager) this.target;
				calendarManager.handleCalendarUpdated();
				break;

			case 28:
				PageLayoutListener pageLayoutListener = (PageLayoutListener) this.target;
				pageLayoutListener.page.selectDefaultPage(false);
				break;

			default:
				// Reached by every kind not matched above; clears the paused flag on the progress
				// view.
				MusicProgressView progressView = (MusicProgressView) this.target;
				progressView.paused = false;
				break;
		}
	}
}
