/*
 * Decides whether a package may supply a tile. isAllowedTile looks the package up and allows it if
 * it is a system app, if it is signed with the platform key (both asked through AppResourceRef by
 * name), or if isAllowNonPlatformKey passes. That last check hashes each signing certificate of
 * the package with SHA-256 and writes each digest as lowercase hex. It passes if any digest
 * appears in the list that SupplierContract.allowedProviders keeps for the package. Lookup and
 * hashing failures are logged under the tag and end in false.
 */
package app.widget;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.hardware.display.DisplayManager;

import com.samsung.android.uniform.feature.RuneWrapper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;

import app.appinfo.AppResourceRef;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.ResourceUtils;
import app.reflection.ReflectionHelper;
import app.scpm.ScpmManager;
import util.StringUtils;
import app.tile.TileUtils;

public final class TilePolicy {
    public final String tag;
    public final AppResourceRef refApplicationInfo;
    public final PackageManager packageManager;
    public final TileUtils tileUtils;
    public final DisplayManager displayManager;
    public final RuneWrapper runeWrapper;
    public final ScpmManager scpmManager;

    public TilePolicy(final AppResourceRef refApplicationInfo, final PackageManager packageManager, final TileUtils tileUtils, final DisplayManager displayManager, final RuneWrapper runeWrapper, final ScpmManager scpmManager) {
        // Each dependency is checked for null up front, so a missing one fails at construction
        // instead of during a later check.
        ResourceUtils.checkParameterNotNull("refApplicationInfo", refApplicationInfo);
        ResourceUtils.checkParameterNotNull("packageManager", packageManager);
        ResourceUtils.checkParameterNotNull("tileUtils", tileUtils);
        ResourceUtils.checkParameterNotNull("displayManager", displayManager);
        ResourceUtils.checkParameterNotNull("runeWrapper", runeWrapper);
        ResourceUtils.checkParameterNotNull("scpmManager", scpmManager);
        this.refApplicationInfo = refApplicationInfo;
        this.packageManager = packageManager;
        this.tileUtils = tileUtils;
        this.displayManager = displayManager;
        this.runeWrapper = runeWrapper;
        this.scpmManager = scpmManager;
        this.tag = "AppWidgetPolicy";
    }

    public final boolean isAllowedTile(final String s) {
        final AppResourceRef refApplicationInfo = this.refApplicationInfo;
        final String tag = this.tag;
        try {
            final ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(s, 0);
            ResourceUtils.checkExpressionValueIsNotNull("packageManager.getApplicationInfo(pkgName, 0)", applicationInfo);
            // This runs before the system and platform-key answers, so the signature hashing
            // happens even for system apps.
            final boolean allowNonPlatformKey = this.isAllowNonPlatformKey(s);
            final boolean b = ReflectionHelper.asBoolean(refApplicationInfo.invoke("isSystemApp", applicationInfo));
            final boolean b2 = ReflectionHelper.asBoolean(refApplicationInfo.invoke("isSignedWithPlatformKey", applicationInfo));
            // Denies only when all three answers are false, and logs each answer with the denial.
            // Any single true answer allows the tile.
            if (!b && !b2 && !allowNonPlatformKey) {
                ClockLog.logWithLevel(tag, "isAllowedTile : " + s + ", isSystemApp = " + b + ", isSignedWithPlatformKey = " + b2 + ", isAllowNonPlatformKeyApp = " + allowNonPlatformKey, LogLevel.HIGH_IMPORTANT);
                return false;
            }
        }
        catch (PackageManager.NameNotFoundException ex) {
            // An unknown package is denied instead of being thrown to the caller.
            final String tag2 = this.tag;
            final StringBuilder sb = new StringBuilder("error ");
            sb.append(ex.getMessage());
            ClockLog.logInfo(tag2, sb.toString());
            return false;
        }
        return true;
    }

    public final boolean isAllowNonPlatformKey(String s) {
        // A package with no entry in allowedProviders is refused at once, before any package
        // lookup or hashing.
        if ((!SupplierContract.allowedProviders.containsKey(s))) {
            return false;
        }
        final ArrayList<String> list = new ArrayList<String>();
        try {
            final MessageDigest instance = MessageDigest.getInstance("SHA-256");
            final PackageInfo packageInfo = this.packageManager.getPackageInfo(s, 134217728);
            ResourceUtils.checkExpressionValueIsNotNull("packageManager.getPackag\u2026GET_SIGNING_CERTIFICATES)", packageInfo);
            final SigningInfo signingInfo = packageInfo.signingInfo;
            Signature[] array;
            // With several signers, the current APK signers are hashed. With one signer, its whole
            // certificate history is hashed, so any certificate in that history can match.
            if (signingInfo.hasMultipleSigners()) {
                array = signingInfo.getApkContentsSigners();
                ResourceUtils.checkExpressionValueIsNotNull("{\n                signin\u2026entsSigners\n            }", array);
            }
            else {
                array = signingInfo.getSigningCertificateHistory();
                ResourceUtils.checkExpressionValueIsNotNull("{\n                signin\u2026cateHistory\n            }", array);
            }
            for (final Signature signature : array) {
                final StringBuilder sb = new StringBuilder();
                // The hash input is the certificate's character form encoded in the default
                // charset, not the raw certificate bytes. Listed digests must be produced the same
                // way to match.
                final String chars = signature.toCharsString();
                ResourceUtils.checkExpressionValueIsNotNull("signature.toCharsString()", chars);
                final Charset defaultCharset = Charset.defaultCharset();
                ResourceUtils.checkExpressionValueIsNotNull("defaultCharset()", defaultCharset);
                final byte[] bytes = chars.getBytes(defaultCharset);
                ResourceUtils.checkExpressionValueIsNotNull("this as java.lang.String).getBytes(charset)", bytes);
                // digest also resets the MessageDigest, so one instance serves each signature in
                // turn.
                final byte[] digest = instance.digest(bytes);
                ResourceUtils.checkExpressionValueIsNotNull("md.digest(signature.toCh\u2026harset.defaultCharset()))", digest);
                final byte[] array2 = digest;
                for (int length2 = array2.length, j = 0; j < length2; ++j) {
                    final byte b = array2[j];
                    com.bumptech.glide.e_2.checkRadix(16);
                    // Adding 256 forces three hex digits, and substring(1) drops the leading 1,
                    // leaving two lowercase digits per byte. For example, byte 0x0A gives 266,
                    // which is hex 10a, kept as 0a.
                    final String hex = Integer.toString((b & 0xFF) + 256, 16);
                    ResourceUtils.checkExpressionValueIsNotNull("toString(this, checkRadix(radix))", hex);
                    final String part = hex.substring(1);
                    ResourceUtils.checkExpressionValueIsNotNull("this as java.lang.String).substring(startIndex)", part);
                    sb.append(part);
                }
                list.add(sb.toString());
            }
        }
        catch (Exception ex) {
            // Failures are logged, not rethrown. Digests collected before the failure are still
            // compared below, and an empty list gives false.
            final String message = StringUtils.concat("isAllowNonPlatformKeyApp : ", ex.getMessage());
            ClockLog.logError(this.tag, message);
        }
        final ArrayList allowed = (ArrayList) SupplierContract.allowedProviders.get(s);
        if (allowed != null) {
            // The comparison is an exact string match, so listed digests must be lowercase hex
            // with no separators.
            for (final String anObject : (Iterable<String>) allowed) {
                if (list.contains(anObject)) {
                    return true;
                }
            }
        }
        return false;
    }
}
