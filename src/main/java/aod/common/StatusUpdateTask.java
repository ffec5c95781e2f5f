/*
 * Runs in the background to turn one status key and its raw setting value into a readable detail
 * string. It then either registers the full status key set, stores the new detail, or posts it as
 * a status log. With a null value the detail is read from device state for a few keys; otherwise
 * it is mapped from the raw string according to the key. The first run without the registration
 * marker builds and sends the key batch and returns early. Later runs store the detail only when
 * it differs from the copy kept in shared preferences.
 */
package aod.common;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.lifecycle.KeyedMap;

import analytics.AnalyticsManager;
import app.aod2.AodFeatureSupport;
import app.clock.widget.ClockInfoManager;
import app.common.util.CommonUtils;
import app.reflection.ClockController;
import app.util.AnalyticsDebug;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import executor.TaskExecutor;
import sender.StatusSender;
import sender.StatusTask;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.PaletteCode;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.Locale;
import java.util.Map;

public final class StatusUpdateTask extends AsyncTask {
    public final CalviLixLogger owner;
    public final Context context;
    public final String value;
    public final String key;

    /**
     * str is the raw setting value and may be null; str2 is the status key and must not be null,
     * because equals is called on it and it is switched on.
     */
    public StatusUpdateTask(CalviLixLogger eventLogger, Context context, String str, String str2) {
        this.owner = eventLogger;
        this.context = context;
        this.value = str;
        this.key = str2;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        String str;
        Context context = this.context;
        // With no context nothing is computed or stored; only a log line is written.
        if (context != null) {
            String str2 = this.key;
            String str3 = this.value;
            // A null value means the detail is read from current device state. Only keys 1088,
            // 2061, 2105 and 9005 are handled; any other key gives null.
            if (str3 == null) {
                if (str2.equals("1088")) {
                    str = String.valueOf(new ClockController(CalviLixLogger.appContext).getTimeZoneCount());
                } else if (str2.equals("2061")) {
                    // The detail comes from the AOD clock info for a fixed id, or the default
                    // clock info.
                    str = CalviLixLogger.getPreloadGifDetail(context, ClockInfoManager.getInstance(context).getClockInfoOrDefault(50000, Category.AOD));
                } else if (str2.equals("2105")) {
                    int rotationValue = AodCommonSettingsUtils.getRotationValue();
                    // Rotation codes 5, 0 and 8 get names; any other code is reported as its
                    // number, so 3 becomes "3".
                    str = rotationValue == 5 ? "portrait" : rotationValue == 0 ? "landscape" : rotationValue == 8 ? "reverse landscape" : String.valueOf(rotationValue);
                } else if (str2.equals("9005")) {
                    str = CalviLixLogger.getServiceBoxCodes(context);
                } else {
                    str = null;
                }
                if (str == null) {
                    ClockLog.logInfo("SALogging", "getDetailValueStringBySetting: valueStr is null.");
                } else {
                    ClockLog.logInfo("SALogging", "getDetailValueStringBySetting: key = " + str2 + " , valueStr = " + str);
                }
            } else {
                // i stays 0 for an empty or non-numeric value: "abc" under 2103 yields "2nit(1)"
                // and under 2102 yields "1". A digit string beyond int range makes Integer.valueOf
                // throw NumberFormatException, which is not caught here.
                int i = 0;
                if (!TextUtils.isEmpty(str3) && TextUtils.isDigitsOnly(str3)) {
                    i = Integer.valueOf(str3);
                }
                switch (str2) {
                    case "CVSS1523":
                    case "CVSS1535":
                    case "CVSS1551":
                    case "2003":
                    case "2005":
                    case "2006":
                    case "2009":
                    case "2017":
                    case "2035":
                    case "2091":
                    case "2093":
                    case "9014":
                    case "2030S":
                    case "2031S":
                    case "2038S":
                    case "2043S":
                    case "45007":
                    case "45010":
                    case "45023":
                    case "45025":
                    case "45027":
                    case "45029":
                    case "45031":
                    case "45032":
                    case "45033":
                    case "45034":
                    case "45036":
                        // These keys are stored exactly as given.
                        str = str3;
                        break;
                    case "CVSS1530":
                        str = CalviLixLogger.getSubLauncherNotiType(str3);
                        break;
                    case "CVSS1531":
                        // Only the numeric code 8 counts as Off; any other number gives On, and a
                        // non-numeric value gives Off.
                        if (TextUtils.isDigitsOnly(str3) && Integer.parseInt(str3) != 8) {
                            str = "On";
                            break;
                        } else {
                            str = "Off";
                            break;
                        }
                    case "CVSS1532":
                        str = CalviLixLogger.getSubLauncherClockName(context, str3);
                        break;
                    case "CVSS1533":
                        // -1 and non-numeric values are reported as Not defined instead of being
                        // looked up.
                        if ("-1".equals(str3) || !TextUtils.isDigitsOnly(str3)) {
                            str = "Not defined";
                            break;
                        } else {
                            str = CalviLixLogger.getPaletteName(Integer.parseInt(str3), context, PaletteCode.PALETTE_SUB_LAUNCHER);
                            break;
                        }
                    case "CVSS1534":
                        str = CalviLixLogger.getLockFontChar(context, str3);
                        break;
                    case "CVSS1540":
                        str = CalviLixLogger.getFrameTypeName(context, str3);
                        break;
                    case "1011":
                    case "1012":
                        str = CalviLixLogger.getClockStyleDetail(context, ClockInfoManager.getInstance(context).getClockInfoOrDefault(i, Category.AOD), str2);
                        break;
                    case "1021":
                        str = CalviLixLogger.getPaletteName(i, context, PaletteCode.PALETTE_AOD);
                        break;
                    case "2015":
                        // Codes 1 and 2 have their own labels; 0 and every other code take the
                        // default label.
                        switch (i) {
                            case 1:
                                str = "Clock or information(2)";
                                break;
                            case 2:
                                str = "Home button only(3)";
                                break;
                            default:
                                str = "Home button and clock or information(1)";
                                break;
                        }
                        break;
                    case "2023":
                    case "2024":
                        // Zero-pads to two digits, so 7 becomes "07" while 123 stays "123".
                        str = String.format(Locale.ENGLISH, "%02d", Integer.valueOf(i));
                        break;
                    case "2102":
                        // Inverts the flag: 0 is reported as "1" and any other number as "0".
                        str = i == 0 ? "1" : "0";
                        break;
                    case "2103":
                        switch (i) {
                            case 0:
                                str = "2nit(1)";
                                break;
                            case 1:
                                str = "10nit(2)";
                                break;
                            case 2:
                                str = "30nit(3)";
                                break;
                            default:
                                // Codes 3 and higher all map to the last label.
                                str = "60nit(4)";
                                break;
                        }
                        break;
                    case "2104":
                        switch (i) {
                            case 1:
                                str = "Show always";
                                break;
                            case 2:
                                str = "Show as scheduled";
                                break;
                            case 3:
                                str = "Show for new notifications";
                                break;
                            case 4:
                                str = "Auto";
                                break;
                            default:
                                // 0 and codes above 4 fall here.
                                str = "Tap to show";
                                break;
                        }
                        break;
                    case "45012":
                        str = CalviLixLogger.getCoverClockType(i);
                        break;
                    case "45019":
                        str = CalviLixLogger.getCoverWidgetCodes(str3);
                        break;
                    default:
                        // Unknown keys give a null detail, which still goes through the comparison
                        // and storage steps below.
                        str = null;
                        break;
                }
                if (str == null) {
                    ClockLog.logInfo("SALogging", "updateStatusData valueStr is null.");
                } else {
                    ClockLog.logInfo("SALogging", "updateStatusData key: " + str2 + " , value: " + str3 + " , valueInt: " + i + " , valueStr: " + str);
                }
            }
            // The previous detail for this key is read only when logging is enabled; otherwise it
            // stays null.
            String sharedPreference = CalviLixLogger.isLoggingEnabled(context) ? CalviLixLogger.getSharedPreference(context, "pref_name_aod_sa_status", str2) : null;
            if (CalviLixLogger.isLoggingEnabled(context)) {
                boolean registered = false;
                // Counts as registered only if the marker contains "12.1".
                String version = CalviLixLogger.getSharedPreference(context, "pref_name_aod_sa_status_registered", "pref_key_aod_sa_status_registered");
                // A missing marker is treated as empty text, so it counts as not registered.
                registered = (version == null ? "" : version).contains("12.1");
                if (!registered) {
                    // The enabled check is repeated after this call instead of reusing the result
                    // from above.
                    CalviLixLogger.updateCalviLix(context);
                    if (CalviLixLogger.isLoggingEnabled(context) && CalviLixLogger.statusReady) {
                        // register every status key with the analytics service
                        KeyedMap statusBuilder = new KeyedMap(5);
                        statusBuilder.a("2003");
                        statusBuilder.a("1011");
                        statusBuilder.a("1021");
                        statusBuilder.a("2015");
                        statusBuilder.a("2023");
                        statusBuilder.a("2024");
                        // Flag-guarded keys are registered only on devices with the feature: 2102
                        // (auto brightness) needs brightness values, 1012 needs both rotation and
                        // dual clock support.
                        if (AodFeatureSupport.hasBrightnessValues) {
                            statusBuilder.a("2102");
                        }
                        statusBuilder.a("2103");
                        statusBuilder.a("1088");
                        statusBuilder.a("2061");
                        if (AodFeatureSupport.isLockscreenRotationEnabled(context)) {
                            statusBuilder.a("2105");
                            if (ClockPackUtils.isDualClockSupported(context)) {
                                statusBuilder.a("1012");
                            }
                        }
                        statusBuilder.a("2017");
                        statusBuilder.a("2104");
                        statusBuilder.a("2091");
                        statusBuilder.a("2035");
                        statusBuilder.a("2009");
                        statusBuilder.a("2093");
                        statusBuilder.a("2006");
                        statusBuilder.a("2005");
                        statusBuilder.a("9014");
                        statusBuilder.a("9005");
                        if (FeatureFlags.SUPPORT_COVER_WIDGET) {
                            statusBuilder.a("45007");
                            statusBuilder.a("45010");
                            statusBuilder.a("45012");
                            statusBuilder.a("45019");
                            // Every key already present in coverWidgetMap is included, so the
                            // map's contents at this point decide the extra cover keys.
                            for (String coverKey : CalviLixLogger.coverWidgetMap.keySet()) {
                                statusBuilder.a(coverKey);
                            }
                        }
                        if (FeatureFlags.SUPPORT_SUB_LAUNCHER) {
                            statusBuilder.a("CVSS1523");
                            statusBuilder.a("CVSS1530");
                            statusBuilder.a("CVSS1531");
                            statusBuilder.a("CVSS1532");
                            statusBuilder.a("CVSS1533");
                            statusBuilder.a("CVSS1534");
                            statusBuilder.a("CVSS1535");
                            statusBuilder.a("CVSS1540");
                            statusBuilder.a("CVSS1551");
                        }
                        statusBuilder.a("2038S");
                        statusBuilder.a("2043S");
                        if (FeatureFlags.SUPPORT_EXTRA_STATUS) {
                            statusBuilder.a("2030S");
                            statusBuilder.a("2031S");
                        }
                        // Without a permission object nothing is sent, but the marker is still
                        // written below.
                        if (CalviLixLogger.permission == null) {
                            ClockLog.logErrorWithExceptionAt("SALoggingUtils", "insertStatusLog : permission is null", null, LogLevel.IMPORTANT);
                        } else {
                            ClockLog.logInfo("SALoggingUtils", "set Status");
                            try {
                                AnalyticsManager manager = AnalyticsManager.getInstance();
                                Map statusMap = statusBuilder.map;
                                AnalyticsDebug.logDebug(statusMap.toString());
                                try {
                                    StatusSender sender = manager.sender;
                                    // throws NullPointerException when no sender is set
                                    sender.getClass();
                                    // Sending is queued on the shared task executor instead of
                                    // being done on this background thread.
                                    TaskExecutor.getInstance().execute(new StatusTask(sender, statusMap, 1));
                                } catch (NullPointerException e) {
                                    // Only the missing-sender case is caught here; other
                                    // exceptions reach the outer handler and are logged at
                                    // important level.
                                    AnalyticsDebug.logException(AnalyticsManager.class, e);
                                }
                            } catch (Exception e) {
                                ClockLog.logWithLevel("SALoggingUtils", CommonUtils.concatException("insertStatusLog exception = ", e), LogLevel.IMPORTANT);
                            }
                        }
                    }
                    // The marker is written whether or not the batch was sent, so registration is
                    // tried once per marker. The run then ends without comparing or storing this
                    // key's detail.
                    CalviLixLogger.setSharedPreference(context, "pref_name_aod_sa_status_registered", "pref_key_aod_sa_status_registered", "12.1");
                    return null;
                }
            }
            // With logging disabled the stored value is null, so this branch is taken only when
            // the detail is also null.
            if (TextUtils.equals(str, sharedPreference)) {
                ClockLog.logInfo("SALogging", "updateStatusData valueStr is not changed. : " + str);
            } else if (CalviLixLogger.isLoggingEnabled(context)) {
                // Only keys already in the map are updated; new keys are not added here.
                if (CalviLixLogger.coverWidgetMap.containsKey(str2)) {
                    CalviLixLogger.coverWidgetMap.put(str2, str);
                }
                if ("2003".equals(str2)) {
                    // Key 2003 also refreshes CalviLixLogger's state before the new detail is
                    // stored.
                    CalviLixLogger.updateCalviLix(context);
                }
                CalviLixLogger.setSharedPreference(context, "pref_name_aod_sa_status", str2, str);
            } else {
                // With logging disabled, the detail is posted straight away as insertStatusLog,
                // with value -1, the key and the detail, and nothing is kept in preferences.
                CalviLixLogger.postLog(-1L, this.context, "insertStatusLog", (String) null, str2, str);
            }
        } else {
            ClockLog.logInfo("SALogging", "updateStatusData context is null.");
        }
        return null;
    }
}
