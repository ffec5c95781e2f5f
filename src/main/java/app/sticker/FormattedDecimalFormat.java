/*
 * Configures a DecimalFormat entirely in its constructor: the affix becomes the positive prefix or
 * suffix, grouping is on or off, fraction digits are forced to zero when there is no decimal
 * point, and the first character of each separator string replaces the locale's symbol.
 */
package app.sticker;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class FormattedDecimalFormat extends DecimalFormat {
    public FormattedDecimalFormat(String affix, boolean hasPrefix, boolean hasGroupingSeparator, String groupingSeparator, boolean hasDecimalPoint, String decimalSeparator) {
        if (hasPrefix) {
            setPositivePrefix(affix);
        } else {
            setPositiveSuffix(affix);
        }
        setGroupingUsed(hasGroupingSeparator);
        // With hasDecimalPoint true, the fraction digit limits keep the DecimalFormat defaults.
        if (!hasDecimalPoint) {
            setMinimumFractionDigits(0);
            setMaximumFractionDigits(0);
        }
        DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        // A null or empty separator keeps the default locale's symbol; longer strings contribute
        // only their first character.
        if (!TextUtils.isEmpty(decimalSeparator)) {
            dfs.setDecimalSeparator(decimalSeparator.charAt(0));
        }
        if (!TextUtils.isEmpty(groupingSeparator)) {
            dfs.setGroupingSeparator(groupingSeparator.charAt(0));
        }
        setDecimalFormatSymbols(dfs);
    }
}
