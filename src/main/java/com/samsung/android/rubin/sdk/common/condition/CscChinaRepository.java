/*
 * Decides China-device status from the system country code property, comparing it against the
 * literal CHINA after upper-casing it.
 */
package com.samsung.android.rubin.sdk.common.condition;

import android.os.SemSystemProperties;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class CscChinaRepository implements ChinaConditionRepository {
    @Override // com.samsung.android.rubin.sdk.common.condition.ChinaConditionRepository
    public boolean isChinaDevice() {
        String countryCode = SemSystemProperties.getCountryCode();
        Intrinsics.checkNotNullExpressionValue(countryCode, "getCountryCode()");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        // Upper-casing lets lower or mixed case values match; for example, china becomes CHINA and
        // the method returns true.
        String upperCase = countryCode.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
        // Any other code, including an empty one, gives false.
        return Intrinsics.areEqual(upperCase, "CHINA");
    }
}
