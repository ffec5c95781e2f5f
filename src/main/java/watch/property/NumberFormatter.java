/*
 * Formats a numeric string in two steps. When truncate is set, the part after the first '.' is cut
 * or zero-filled to exactly maxDecimals digits, or removed with the point when maxDecimals is 0 or
 * less. The text is then left-padded with the first character of padding up to minWidth.
 */
package watch.property;

/**
 * Truncates the decimals of a number and pads it to a minimum width.
 */
public final class NumberFormatter {
    public final TextItem span;
    public final boolean truncate;
    public final int maxDecimals;
    public final int minWidth;
    public final String padding;

    /**
     * @see NumberProperty
     */
    public NumberFormatter(TextItem span, boolean truncate, int maxDecimals, int minWidth, String padding) {
        this.span = span;
        this.truncate = truncate;
        this.maxDecimals = maxDecimals;
        this.minWidth = minWidth;
        this.padding = padding;
    }

    public final String format(String value) {
        // Format to fixed decimals
        if (this.truncate) {
            // Text without '.' is left as is. With maxDecimals 2, "3.14159" becomes "3.14"; with
            // 3, "3.1" becomes "3.100"; with 0, "3.9" becomes "3", since digits are dropped, not
            // rounded.
            int f = value.indexOf('.');
            if (0 <= f) {
                if (0 < this.maxDecimals) {
                    f++;
                    if (f + this.maxDecimals > value.length()) {
                        StringBuilder sb = new StringBuilder(value);
                        int count = f + this.maxDecimals - value.length();
                        for (int z = 0; z < count; z++)
                            sb.append("0");
                        value = sb.toString();
                    } else {
                        value = value.substring(0, f + this.maxDecimals);
                    }
                } else {
                    value = value.substring(0, f);
                }
            }
        }

        // In case of the minimum width has specified
        if (!this.padding.isEmpty() && 0 < this.minWidth && value.length() < this.minWidth) {
            for (int cur = value.length(); cur < this.minWidth; cur++)
                // Padding
                value = this.padding.charAt(0) + value;
        }

        return value;
    }

}
