package com.samsung.android.rubin.sdk.common.condition;

import android.os.SemSystemProperties;

import app.util.w_2;

import java.util.Locale;

/**
 * Reads the country code from Samsung system properties.
 */
public final class CscChinaRepository implements ChinaConditionRepository {
    @Override // com.samsung.android.rubin.sdk.common.condition.ChinaConditionRepository
    public boolean isChinaDevice() {
        String countryCode = SemSystemProperties.getCountryCode();
        w_2.k("getCountryCode()", countryCode);
        Locale locale = Locale.getDefault();
        w_2.k("getDefault()", locale);
        // Upper-casing with the default locale before comparing against "CHINA" lets lower- or
        // mixed-case codes compare the same.
        String upperCase = countryCode.toUpperCase(locale);
        w_2.k("this as java.lang.String).toUpperCase(locale)", upperCase);
        return w_2.g(upperCase, "CHINA");
    }
}
