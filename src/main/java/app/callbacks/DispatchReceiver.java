/*
 * Routes each received broadcast to one of many unrelated owners. The branch is chosen by the kind
 * fixed at construction, and target is cast to the type that branch expects. Most branches log the
 * action and call into the owner. A few also read intent extras, keep state on the owner, or hand
 * the work to a handler, a posted runnable or a task queue instead of doing it inline. The
 * receiver's own fields are all final, so the pairing of kind and target is set once. A target of
 * the wrong type fails with a ClassCastException when its branch casts it.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.UserManager;
import android.util.Log;

import com.samsung.android.app.welvavik.manager.AodRunestoneManager;
import com.samsung.android.app.welvavik.pages.music.WelvaVikMusicViewModel;
import com.samsung.android.app.welvavik.utils.AODTileStateController;
import com.samsung.android.app.welvavik.utils.FaceLog;
import com.samsung.android.clockpack.plugins.clock.util.city.City;
import com.samsung.android.sdk.clockface.ClockFaceConfigManager;
import com.samsung.android.uniform.widget.clock.ClockFaceCustomView;
import com.samsung.android.uniform.widget.clock.ClockFaceView;
import com.samsung.watchfacestudio.data.models.BatteryModel;
import com.samsung.watchfacestudio.data.models.LocaleModel;
import com.samsung.watchfacestudio.data.models.TimezoneModel;

import aod.welvavik.page.AlarmWelvaVikPage;
import app.avatar.AvatarDataManager;
import app.avatar.CustomClockAdapter;
import app.avatar.CustomClockPickerView;
import app.avatar.PackageAction;
import battery.ui.BatteryMonitor;
import calendar.HijriCalendarManager;
import category.CategoryUtils;
import app.clock.settings.PreviewTab;
import app.clock.settings.SelectorViewBuilder;
import app.clock.settings.WorldClockContainer;
import aod.common.AodCommonUtils;
import aod.common.CalviLixLogger;
import aod.common.ExclusiveFeatureType;
import datetime.DateTimeManager;
import app.bridavel.BridaVelController;
import java.util.List;
import app.rx.RxActions;
import aod.settings2.AodBaseActivity;
import app.complication2.SystemComplicationProvider;
import util.StringUtils;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;

/** Broadcast receiver shared by several components; {@code kind} selects which target handles the intent. */
public final class DispatchReceiver extends BroadcastReceiver {
	/**
	 * Selects the branch in onReceive. Values 0 to 18 each have a case, and any other value takes
	 * the timezone branch at the end.
	 */
	public final int kind;
	/**
	 * The owner the chosen branch acts on. Its runtime type must match the cast in that branch.
	 */
	public final Object target;
	/** For kind 16 the target is the analytics config that the submitted sending task reads. */
	public final Object config;

	/**
	 * config always refers to the same object as target.
	 */
	public DispatchReceiver(int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.config = target;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (kind) {
			case 0: {
				((BroadcastHandler) target).onBroadcast();
			}
			break;
			case 1: {
				StringUtils.requireNonNull(target);
				throw null;
			}
			case 2: {
				String action = intent.getAction();
				AodBaseActivity activity = (AodBaseActivity) target;
				ClockLog.log(activity.tag, StringUtils.concat("onReceive : ", action), LogLevel.IMPORTANT);
				// The feature state is refreshed from the context before isEnabled is read. Only a
				// switch to power saving ends the activity, and listening is turned off before
				// finish is called.
				if (PowerManager.ACTION_POWER_SAVE_MODE_CHANGED.equals(action)) {
					ExclusiveFeatureType feature = ExclusiveFeatureType.POWER_SAVING_MODE_ON;
					ExclusiveFeatureType.updateFeatureState(context, feature);
					if (feature.isEnabled()) {
						ClockLog.log(activity.tag, "onReceive : POWER_SAVING_MODE is activated. finish.", LogLevel.IMPORTANT);
						activity.setPowerSaveListening(false);
						activity.finish();
					}
				}
			}
			break;
			case 3: {
				Bundle bundle = intent.getExtras();
				// Without extras the request carries no slot or city, so the broadcast is dropped.
				if (bundle == null) {
					return;
				}
				// Bundle.getInt returns 0 for a missing key. The value -1 means the last existing
				// slot, so with three cities it becomes 2.
				int slot = bundle.getInt("homezone");
				if (slot == -1)
					slot = ((WorldClockContainer) this.target).mCityArray.size() - 1;
				int id = bundle.getInt("uniqueid");
				String where = bundle.getString("where");
				// Only requests whose where is menu_dualclock_aod are handled. Any other value is
				// ignored.
				if ("menu_dualclock_aod".equals(where)) {
					City city = null;
					// The unique ID is resolved to a name first, and the city is then looked up by
					// that name.
					String name = ((WorldClockContainer) this.target).mCityStore.getCityNameByIndex(id);
					city = ((WorldClockContainer) this.target).mCityStore.getCity(name, false);
					boolean existingCity = false;
					// A slot equal to cities.size() is allowed as an append position, but it must
					// stay below mMaxCityCount.
					if ((city == null) || (slot < 0) || (slot > ((WorldClockContainer) this.target).mCityArray.size()) || (slot >= ((WorldClockContainer) this.target).mMaxCityCount))
						return;
					else if (city.getUniqueID() != id) {
						// When the city found carries a different unique ID, a second lookup uses
						// the name with one trailing space. A miss on that lookup abandons the
						// request.
						city = ((WorldClockContainer) this.target).mCityStore.getCity(name + " ", false);
						if (city == null) {
							ClockLog.log("AODWorldClockContainer", "City data is null", LogLevel.IMPORTANT);
							return;
						}
					}
					// The pair is written under the adapter lock, the same lock the update block
					// below takes, so that block reads both values together.
					synchronized (((WorldClockContainer) this.target).mAdapter) {
						((WorldClockContainer) this.target).mSelectedCity = city;
						((WorldClockContainer) this.target).mSelectedIndex = slot;
					}
					ClockLog.log("AODWorldClockContainer", StringUtils.newBuilder("onReceive [dualclock.add_city]:  index = ", slot, " ,  size = ").append(((WorldClockContainer) this.target).mCityArray.size()).toString(), LogLevel.IMPORTANT);
					String screenId, eventId;
					// existingCity is decided before the list changes. It is true when slot lies
					// inside the list and that entry has a name, and it only chooses which screen
					// and event IDs are logged.
					if ((slot < ((WorldClockContainer) this.target).mCityArray.size()) && (((WorldClockContainer) this.target).mCityArray.get(slot) != null) && (((WorldClockContainer) this.target).mCityArray.get(slot).name != null)) {
						existingCity = true;
					}
					if (existingCity) {
						screenId = "110";
						eventId = "1088";
					} else {
						screenId = "109";
						eventId = "1083";
					}
					CalviLixLogger.logEvent(((WorldClockContainer) this.target).getContext(), screenId, eventId);
					synchronized (((WorldClockContainer) this.target).mAdapter) {
						// The selection is checked again under the lock because it lives in shared
						// fields. An index equal to size is still accepted, and there it means
						// append.
						if ((((WorldClockContainer) this.target).mSelectedIndex < 0) || (((WorldClockContainer) this.target).mSelectedIndex > ((WorldClockContainer) this.target).mCityArray.size()) || (((WorldClockContainer) this.target).mSelectedCity == null)) {
							ClockLog.log("AODWorldClockContainer", new StringBuilder().append("updateNewCity : skipped. ").append(((WorldClockContainer) this.target).mSelectedIndex).append("/").append(((WorldClockContainer) this.target).mCityArray.size()).append(" newCity :").append(((WorldClockContainer) this.target).mSelectedCity == null ? false : true).toString(), LogLevel.IMPORTANT);
							return;
						}
						((WorldClockContainer) this.target).mAdapter.setNotifyOnChange(true);
						// If mColorIndex points at an occupied slot, that city is replaced.
						// Otherwise the new city goes into selectedIndex.
						if ((((WorldClockContainer) this.target).mColorIndex < ((WorldClockContainer) this.target).mCityArray.size()) && (((WorldClockContainer) this.target).mCityArray.get(((WorldClockContainer) this.target).mColorIndex) != null) && (((WorldClockContainer) this.target).mCityArray.get(((WorldClockContainer) this.target).mColorIndex).name != null)) {
							((WorldClockContainer) this.target).mCityArray.set(((WorldClockContainer) this.target).mColorIndex, ((WorldClockContainer) this.target).mSelectedCity);
							ClockLog.log("AODWorldClockContainer", "updateNewCity modify City index :" + ((WorldClockContainer) this.target).mColorIndex, LogLevel.IMPORTANT);
						} else {
							// Worked example with cities [A, empty], max 4, mColorIndex 1 and
							// selected index 1. Entry 1 has no name, so C is set there, giving [A,
							// C]. Because 2 < 4, an empty City is then added, giving [A, C,
							// empty].
							ClockLog.log("AODWorldClockContainer", "updateNewCity added new City " + ((WorldClockContainer) this.target).mSelectedIndex, LogLevel.IMPORTANT);
							if (((WorldClockContainer) this.target).mSelectedIndex < ((WorldClockContainer) this.target).mCityArray.size())
								((WorldClockContainer) this.target).mCityArray.set(((WorldClockContainer) this.target).mSelectedIndex, ((WorldClockContainer) this.target).mSelectedCity);
							else
								((WorldClockContainer) this.target).mCityArray.add(((WorldClockContainer) this.target).mSelectedCity);
							// Below the limit, an empty City is appended as the next slot to fill,
							// and mAddedEmptyCity records whether that happened.
							if (((WorldClockContainer) this.target).mCityArray.size() < ((WorldClockContainer) this.target).mMaxCityCount) {
								((WorldClockContainer) this.target).mCityArray.add(new City());
								((WorldClockContainer) this.target).mAddedEmptyCity = true;
							} else {
								((WorldClockContainer) this.target).mAddedEmptyCity = false;
							}
						}
						((WorldClockContainer) this.target).mSelectedIndex = -1;
						((WorldClockContainer) this.target).mSelectedCity = null;
						((WorldClockContainer) this.target).mAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
			case 4: {
				String action = intent.getAction();
				String type = intent.getStringExtra("extra_type");
				// Only completion broadcasts whose extra_type is TypeD2 are handled. Other actions
				// or types are ignored.
				if (("samsung.stickercenter.intent.PROCESS_COMPLETE".equals(action)) && ("TypeD2".equals(type))) {
					PackageAction processState;
					// A missing extra reads as -1. Like any number other than 1, 2 or 3, it maps
					// to NONE.
					int i = intent.getIntExtra("extra_process_no", -1);
					switch (i) {
						case 1: {
							processState = PackageAction.INSTALL;
						}
						break;
						case 2: {
							processState = PackageAction.UNINSTALL;
						}
						break;
						case 3: {
							processState = PackageAction.UPDATE;
						}
						break;
						default: {
							processState = PackageAction.NONE;
						}
					}
					String packageName = intent.getStringExtra("extra_package_name");
					ClockLog.log("ARCustomClockStyleController", "onReceive: processState = " + processState + ", packageName = " + packageName, LogLevel.IMPORTANT);
					SelectorViewBuilder picker = (CustomClockPickerView) this.target;
					AvatarDataManager manager = AvatarDataManager.getInstance(picker.context);
					manager.updateAvatarDataList(processState, packageName);
					// After an uninstall the selection moves to default_package instead of the
					// removed package. For every other outcome the package just processed becomes
					// selected.
					String selectedPackage = processState.equals(PackageAction.UNINSTALL) ? "default_package" : packageName;
					picker.dataSource.arCustomClockPackageName = selectedPackage;
					// The position is looked up after updateAvatarDataList, so it refers to the
					// updated list.
					int index = manager.indexOfAvatarData(selectedPackage);
					// Without an adapter only the stored package name changes. With one, the
					// adapter's position is set, the listener is told of the selection in the
					// custom tab, and the list is redrawn.
					if (picker.adapter != null) {
						((CustomClockAdapter) picker.adapter).selectedPosition = index;
						picker.listener.onItemSelected(PreviewTab.CUSTOM_INDEX, index);
						picker.adapter.notifyDataSetChanged();
					}
				}
			}
			break;
			case 5: {
				FaceLog.logInfo("AODRunestoneManager", "mRubinStateReceiver onReceive");
				AodRunestoneManager manager = (AodRunestoneManager) target;
				// The work is posted through a new Handler bound to the receiving thread's looper,
				// so it runs after onReceive returns rather than inside it.
				new Handler().post(new androidx.activity.b_2(23, manager));
			}
			break;
			case 6: {
				// A missing extra counts as disabled. The flag is pushed straight into widgetData.
				boolean enabled = intent.getBooleanExtra("enable", false);
				Log.d("WelvaVikMusicViewModel", "DualPlayModeReceiver onReceive() = " + enabled);
				((WelvaVikMusicViewModel) target).widgetData.setValue(enabled);
			}
			break;
			case 7: {
				ResourceUtils.checkParameterNotNull("context", context);
				ResourceUtils.checkParameterNotNull("intent", intent);
				ClockLog.log("AODTileStateController", StringUtils.concat("onReceive: BR = [", intent.getAction(), "]"), LogLevel.IMPORTANT);
				String action = intent.getAction();
				if (action != null) {
					// A matching hash only narrows the choice, and the equals check decides. A
					// theme apply or a power save change refreshes the tile at once and returns.
					switch (action.hashCode()) {
						case 1294398883: {
							if (action.equals("com.samsung.android.theme.themecenter.THEME_APPLY")) {
								Uri[] URIS = AODTileStateController.URIS;
								CategoryUtils.refreshTile(context);
								return;
							}
						}
						break;
						case 1779291251: {
							if (action.equals("android.os.action.POWER_SAVE_MODE_CHANGED")) {
								Uri[] URIS = AODTileStateController.URIS;
								CategoryUtils.refreshTile(context);
								return;
							}
						}
						break;
					}
				}
				// Any other action, and a null action, falls through to here. The tile is
				// refreshed only when the no_ambient_display restriction has changed.
				AODTileStateController controller = (AODTileStateController) target;
				Uri[] URIS = AODTileStateController.URIS;
				UserManager userManager = controller.userManager;
				ResourceUtils.checkNotNullNoMessage(userManager);
				Boolean lockScreenDisabled = AodCommonUtils.sLockScreenDisabled;
				boolean restricted = userManager.hasUserRestriction("no_ambient_display");
				// controller.registered holds the last restriction value seen. Starting from
				// false, a change to true stores true, logs and refreshes the tile. A second
				// broadcast that still reads true returns here without doing anything.
				if (controller.registered == restricted) {
					return;
				}
				controller.registered = restricted;
				ClockLog.log("AODTileStateController", new StringBuilder().append("onReceive: changed ").append(restricted).toString(), LogLevel.IMPORTANT);
				Uri[] uris = AODTileStateController.URIS;
				CategoryUtils.refreshTile(context);
			}
			break;
			case 8: {
				ClockLog.logInfo("AODBatteryManager", "onReceive: action = " + intent.getAction());
				((BatteryMonitor) target).onBatteryIntent(intent);
			}
			break;
			case 9: {
				String action = intent.getAction();
				boolean added = Intent.ACTION_PACKAGE_ADDED.equals(action);
				boolean changed = Intent.ACTION_PACKAGE_CHANGED.equals(action);
				Bundle extras = intent.getExtras();
				// Missing extras are treated as not replacing.
				boolean replacing = (extras != null) && (extras.getBoolean(Intent.EXTRA_REPLACING, false));
				ClockFaceCustomView view = (ClockFaceCustomView) target;
				ClockLog.log(view.tag, "mClockFaceReceiver: action = " + action + ", isReplacing = " + replacing, LogLevel.IMPORTANT);
				// Any action other than add or change that is not part of a replace reverts the
				// view to the default clock type.
				if ((added) || (changed)) {
					// A fresh install is an add that is not part of a replace. For it, only the
					// installed version is recorded.
					boolean freshInstall = added && !replacing;
					int clockFaceVersion = ClockFaceConfigManager.getClockFaceVersion(view.getContext());
					if (!freshInstall) {
						// A stored version above the installed one reverts the view to the default
						// clock type. For example, stored 5 and installed 4 reverts. Otherwise a
						// pending default type is written to the provider once and the flag is
						// cleared.
						if (view.clockFaceVersion > clockFaceVersion) {
							ClockFaceCustomView.changeToDefaultClockType(view);
						} else if (view.defaultClockTypePending) {
							ClockLog.log(view.tag, "refreshClockFaceView category = " + view.getCategory() + " type = " + view.getClockType(), LogLevel.IMPORTANT);
							AodCommonUtils.updateProviderClockType(view.getClockType(), view.getContext(), view.getCategory());
							view.defaultClockTypePending = false;
						}
					}
					// The installed version is stored on every add or change, so the next
					// broadcast compares against it.
					view.clockFaceVersion = clockFaceVersion;
				} else if (!replacing) {
					ClockFaceCustomView.changeToDefaultClockType(view);
				}
			}
			break;
			case 10: {
				String action = intent.getAction();
				boolean added = Intent.ACTION_PACKAGE_ADDED.equals(action);
				boolean changed = Intent.ACTION_PACKAGE_CHANGED.equals(action);
				Bundle extras = intent.getExtras();
				boolean replacing = (extras != null) && (extras.getBoolean(Intent.EXTRA_REPLACING, false));
				// Follows the same steps as the previous branch, on a ClockFaceView whose pending
				// flag is needsDefaultClockType.
				ClockFaceView view = (ClockFaceView) target;
				ClockLog.log(view.tag, "mClockFaceReceiver: action = " + action + ", isReplacing = " + replacing, LogLevel.IMPORTANT);
				if ((added) || (changed)) {
					boolean freshInstall = added && !replacing;
					int clockFaceVersion = ClockFaceConfigManager.getClockFaceVersion(view.getContext());
					if (!freshInstall) {
						if (view.clockFaceVersion > clockFaceVersion) {
							ClockFaceView.changeToDefaultClockType(view);
						} else if (view.needsDefaultClockType) {
							ClockLog.log(view.tag, "refreshClockFaceView category = " + view.getCategory() + " type = " + view.getClockType(), LogLevel.IMPORTANT);
							AodCommonUtils.updateProviderClockType(view.getClockType(), view.getContext(), view.getCategory());
							view.needsDefaultClockType = false;
						}
					}
					view.clockFaceVersion = clockFaceVersion;
				} else if (!replacing) {
					ClockFaceView.changeToDefaultClockType(view);
				}
			}
			break;
			case 11: {
				ResourceUtils.checkParameterNotNull("context", context);
				ResourceUtils.checkParameterNotNull("intent", intent);
				ClockLog.log("HijriCalendarManager", StringUtils.concat("onReceive: action = ", intent.getAction()), LogLevel.IMPORTANT);
				// Only correction value changes are handled.
				if (ResourceUtils.areEqual("com.samsung.android.calendar.ACTION_ISLAM_CORRECTION_VALUE_CHANGED", intent.getAction())) {
					// A missing position reads as 5. The value is used directly as an index into
					// CORRECTION_VALUES.
					int position = intent.getIntExtra("com.samsung.android.calendar.EXTRA_ISLAM_CORRECTION_POSITION", 5);
					HijriCalendarManager alternateCalendar = (HijriCalendarManager) target;
					alternateCalendar.setCorrection(HijriCalendarManager.CORRECTION_VALUES[position]);
					ClockLog.log("HijriCalendarManager", "notifyChangeAlternateCalendarDate", LogLevel.IMPORTANT);
					// Observers of the alternate calendar URI are notified after the correction is
					// set, so a re-query reads the new value.
					alternateCalendar.context.getContentResolver().notifyChange(Uri.parse("content://com.samsung.android.app.clockpack.provider/alternate_calendar"), null);
				}
			}
			break;
			case 12: {
				ClockLog.logInfo("DateTimeManager", "action = " + intent.getAction());
				DateTimeManager manager = ((DateTimeManager) target);
				// With no callbacks registered, the intent is dropped. Otherwise it is sent as
				// message 1 with the intent as obj, and it is handled on the handler's thread
				// after onReceive returns.
				if (!manager.callbacks.isEmpty()) {
					Message obtainMessage = manager.handler.obtainMessage(1, intent);
					manager.handler.sendMessage(obtainMessage);
				}
			}
			break;
			case 13: {
				if (intent != null) {
					String action = intent.getAction();
					// Providers are grouped by action. An action with no list is ignored, and each
					// provider in the list gets the same intent, in list order.
					List<app.complication.ComplicationProvider> providers = (List<app.complication.ComplicationProvider>) ((providers.ComplicationProvider) target).providersByAction.get(action);
					if (providers != null) {
						ClockLog.log("SystemComplicationProvider:Dwf", StringUtils.newBuilder("onReceive: action=", action, " receiver=").append(((providers.ComplicationProvider) target).receiver.hashCode()).toString(), LogLevel.IMPORTANT);
						for (app.complication.ComplicationProvider it : providers) {
							it.onIntentReceived(intent);
						}
					}
				}
			}
			break;
			case 14: {
				if (intent != null) {
					String action = intent.getAction();
					// Uses the same dispatch as the previous branch, on the provider lists of a
					// SystemComplicationProvider.
					List<app.battery.ComplicationProvider> providers = (List<app.battery.ComplicationProvider>) ((SystemComplicationProvider) target).providersByAction.get(action);
					if (providers != null) {
						ClockLog.log("SystemComplicationProvider", StringUtils.newBuilder("onReceive: action=", action, " mReceiver=").append(((SystemComplicationProvider) target).receiver.hashCode()).toString(), LogLevel.IMPORTANT);
						for (app.battery.ComplicationProvider it : providers) {
							it.onIntentReceived(intent);
						}
					}
				}
			}
			break;
			case 15: {
				ClockLog.log("AODWelvaVikAlarmPage", "onReceive: " + intent.getAction(), LogLevel.IMPORTANT);
				AlarmWelvaVikPage page = (AlarmWelvaVikPage) target;
				page.refreshAlarmStatus();
			}
			break;
			case 16: {
				ResourceUtils.logDebugNonUser(new StringBuilder().append("receive BR ").append(intent != null ? intent.getAction() : "null").toString());
				// Only a power connected broadcast submits the sending task. The task receives
				// this receiver, which gives it access to config, together with the context.
				if (intent != null && Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
					RxActions.getInstance().submitTask(new BridaVelController(this, context, 20));
				}
			}
			break;
			case 17: {
				String action = intent.getAction();
				// Only BATTERY_CHANGED is acted on. Any other action leaves the switch without
				// effect.
				switch (action) {
					case "android.intent.action.BATTERY_CHANGED": {
						((BatteryModel) target).onBatteryChanged(intent);
					}
					break;
				}
			}
			break;
			case 18: {
				if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
					((LocaleModel) target).onLocaleChanged();
				}
			}
			break;
			default: {
				// Every kind without its own case lands here and treats target as a TimezoneModel.
				if (intent.getAction().equals("android.intent.action.TIMEZONE_CHANGED")) {
					((TimezoneModel) target).onTimezoneChanged();
				}
			}
		}
	}
}
