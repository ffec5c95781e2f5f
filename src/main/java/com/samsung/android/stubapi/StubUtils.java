/*
 * Static helpers that read device and environment values: ABI width, sales code, model, device
 * ids, SIM country and network codes, boot time and installed package versions. Further helpers
 * mask long digit runs and host names in log text, and hash a device id into SHA-256 hex. No state
 * is kept between calls.
 */
package com.samsung.android.stubapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SemSystemProperties;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubUtils {

    private static final String TAG = "StubUtils";

    /**
     * 64-bit is checked first, so a device with both ABI lists reports 64; ex is returned only
     * when both lists are empty.
     */
    public static String getAbiType() {
        if (Build.SUPPORTED_64_BIT_ABIS.length > 0) {
            return "64";
        } else if (Build.SUPPORTED_32_BIT_ABIS.length > 0) {
            return "32";
        }

        return "ex";
    }

    public static String getCSC() {
        String cscVersion = SemSystemProperties.getSalesCode();
        if (cscVersion == null || cscVersion.isEmpty()) {
            cscVersion = "NONE";
        }

        Log.i(TAG, "getCSC() cscVersion[" + cscVersion + "]");

        return cscVersion;
    }

    /**
     * replaceFirst removes only the first occurrence of the prefix, wherever it appears in the
     * model string.
     */
    public static String getDeviceId() {
        return Build.MODEL.replaceFirst("SAMSUNG-", "");
    }

    public static String getExTuk(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Any exception, such as a missing permission or a missing manager, leaves the empty string;
     * the id is read for slot 0.
     */
    public static String getIMEI(Context context) {
        String deviceId = "";
        try {
            deviceId = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(0);
        } catch (Exception ignored) {
        }

        return deviceId;
    }

    public static String getMCC(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr == null) {
            Log.e(TAG, "getMCC::telMgr is null.");
            return "";
        }

        String networkOperator = telMgr.getSimOperator();
        // A string shorter than three characters counts as empty; otherwise the first three
        // characters are returned, for example "45005" gives "450", in both phone-type branches.
        if (networkOperator == null || networkOperator.length() < 3) {
            networkOperator = "";
        }

        if (telMgr.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            if (TextUtils.isEmpty(networkOperator)) {
                return "";
            }

            try {
                return networkOperator.substring(0, 3);
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "getMCC::IndexOntOfBoundsException 1");
            }
        } else {
            if (TextUtils.isEmpty(networkOperator)) {
                return "";
            }

            try {
                return networkOperator.substring(0, 3);
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "getMCC::IndexOntOfBoundsException 2");
            }
        }

        return "";
    }

    public static String getMNC(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telMgr == null) {
            Log.e(TAG, "getMNC::telMgr is null.");
            return "00";
        }

        String networkOperator = telMgr.getSimOperator();
        if (networkOperator != null && networkOperator.length() != 0) {
            try {
                // Everything after the first three characters, for example "45005" gives "05"; a
                // one- or two-character operator throws and ends with the empty string, while a
                // missing manager gives "00".
                return networkOperator.substring(3);
            } catch (IndexOutOfBoundsException e) {
                Log.e(TAG, "getMNC::IndexOutOfBoundsException");
            }
        }

        return "";
    }

    public static String getSafeReplace(String source) {
        if (source == null || source.isEmpty()) {
            return source;
        }

        Matcher m;
        // Each match includes the non-digit on both sides, so "id=12345678&x" becomes "id...x";
        // runs at the very start or end of the string are kept, and so are runs of other lengths.
        m = Pattern.compile("[^0-9][0-9]{28}[^0-9]").matcher(source);
        source = m.replaceAll("...");
        m = Pattern.compile("[^0-9][0-9]{8}[^0-9]").matcher(source);
        source = m.replaceAll("...");
        return source;
    }

    public static String getSafeReplaceWithUrl(String source) {
        if (source == null || source.isEmpty()) {
            return source;
        }

        source = getSafeReplace(source);
        Matcher m;
        m = Pattern.compile("(http://|https://)?([-_a-zA-Z0-9]+).[-_a-zA-Z0-9]*.com/").matcher(source);
        source = m.replaceAll(".../");
        return source;
    }

    public static String getStduk(Context context) {
        String tuk = getIMEI(context);
        // ANDROID_ID is used when the device id is null or empty.
        if (tuk == null || tuk.isEmpty()) {
            tuk = getExTuk(context);
        }

        try {
            tuk = tuk + "SALT_PLACEHOLDER";
            byte[] bytes = tuk.getBytes();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] digestBytes = digest.digest(bytes);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digestBytes.length; ++i) {
                // Adding 256 gives a three-digit hex value whose leading 1 is cut off, leaving two
                // zero-padded digits per byte: 0x0A gives 266, then "10a", then "0a". The 32
                // digest bytes make 64 characters.
                String hex = Integer.toString((digestBytes[i] & 0xFF) + 256, 16).substring(1);
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            Log.e(TAG, "getStduk() %s" + e);
        }

        return "";
    }

    public static long getSystemId() {
        // Wall-clock time minus time since boot, which is the boot moment in epoch milliseconds;
        // the value shifts when the wall clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * Returns "0" when the package is not installed.
     */
    public static String getVersionCode(Context context, String str) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(str, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e.toString());
            return "0";
        }
    }

    /**
     * Returns false when the lookup throws NameNotFoundException.
     */
    public static boolean isPackageExist(Context context, String str) {
        try {
            if (context.getPackageManager().getPackageInfo(str, PackageManager.GET_META_DATA) != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }
}
