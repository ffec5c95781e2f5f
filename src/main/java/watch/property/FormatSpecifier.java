/*
 * Turns the texts of one format specifier into fields and checks them against
 * java.util.Formatter's rules. The texts arrive already split into index, flags, width, precision,
 * date-time prefix and conversion. The first rule broken throws the matching
 * IllegalFormatException subclass. The constructor works in a fixed order: index, flag characters
 * into a FormatFlags bit set, width and precision, the t/T prefix, the conversion character, then
 * per-conversion checks built from checkNoFlags and checkCommon. Both helpers read fields that
 * must already be parsed, and toString rebuilds specifier text for exception messages.
 */
package watch.property;

import app.device.ClockFaceUtils;
import java.util.DuplicateFormatFlagsException;
import java.util.FormatFlagsConversionMismatchException;
import java.util.IllegalFormatFlagsException;
import java.util.IllegalFormatPrecisionException;
import java.util.IllegalFormatWidthException;
import java.util.MissingFormatWidthException;
import java.util.UnknownFormatConversionException;
import java.util.UnknownFormatFlagsException;

/**
 * @see FormatFlags
 */
public final class FormatSpecifier {
    /**
     * -1 means an unparsable index or the '<' flag, 0 means no explicit index, and -2 marks %% and
     * %n, which take no argument; otherwise it holds the parsed number.
     */
    public int index = -1;

    public FormatFlags flags;

    /**
     * -1 means no width was given; a stored width is never negative, since a negative parse
     * throws.
     */
    public int width;

    public int precision;

    public boolean isDateTime = false;

    /**
     * For non-date conversions this ends up lowercase, with an uppercase letter kept as the
     * UPPERCASE flag; date-time suffixes keep their case.
     */
    public char conversion;

    public FormatSpecifier(String indexText, String flagsText, String widthText, String precisionText,
            String dateTimeText, String conversionText) {
        this.flags = FormatFlags.NONE;
        this.width = -1;
        this.precision = -1;

        // A null index text stores 0; text that does not parse as an int leaves the default -1.
        if (indexText != null) {
            try {
                this.index = Integer.parseInt(indexText);
            } catch (NumberFormatException nfe) {
                // nop
            }
        } else {
            this.index = 0;
        }

        // A new instance, so the bits OR'd in below never write into the shared NONE constant.
        this.flags = new FormatFlags(0);

        // flagsText must not be null. Each character maps to one flag; any other character throws
        // UnknownFormatFlagsException, and a repeat such as "--" throws
        // DuplicateFormatFlagsException at the second '-'.
        char[] chars = flagsText.toCharArray();
        for (int i = 0, l = chars.length; i < l; i++) {
            char c = chars[i];
            FormatFlags flag;
            switch (c) {
                case '-':
                    flag = FormatFlags.LEFT_JUSTIFY;
                    break;
                case '#':
                    flag = FormatFlags.ALTERNATE;
                    break;
                case '+':
                    flag = FormatFlags.PLUS;
                    break;
                case ' ':
                    flag = FormatFlags.SPACE;
                    break;
                case '0':
                    flag = FormatFlags.ZERO_PAD;
                    break;
                case ',':
                    flag = FormatFlags.GROUPING;
                    break;
                case '(':
                    flag = FormatFlags.PARENTHESES;
                    break;
                case '<':
                    flag = FormatFlags.PREVIOUS;
                    break;
                default:
                    throw new UnknownFormatFlagsException(String.valueOf(c));
            }

            if (this.flags.contains(flag)) {
                throw new DuplicateFormatFlagsException(flag.toString());
            }
            this.flags.bits |= flag.bits;
        }
        // '<' reuses the previous argument, so any explicit index is dropped.
        if (this.flags.contains(FormatFlags.PREVIOUS)) this.index = -1;

        this.width = -1;
        // Non-numeric text is ignored and leaves -1, but a negative number throws:
        // IllegalFormatWidthException is not a NumberFormatException, so the catch lets it
        // through.
        if (widthText != null) {
            try {
                this.width = Integer.parseInt(widthText);
                if (this.width < 0) {
                    throw new IllegalFormatWidthException(this.width);
                }
            } catch (NumberFormatException ignored) {}
        }

        this.precision = -1;
        // Same rule as width: unparsable text leaves -1 and a negative value throws.
        if (precisionText != null) {
            try {
                this.precision = Integer.parseInt(precisionText);
                if (this.precision < 0) {
                    throw new IllegalFormatPrecisionException(this.precision);
                }
            } catch (NumberFormatException ignored) {}
        }

        final FormatFlags up = FormatFlags.UPPERCASE;
        // Any non-null prefix marks a date-time conversion; only "T" also sets UPPERCASE, so "%TH"
        // and "%tH" differ only in that flag.
        if (dateTimeText != null) {
            this.isDateTime = true;
            if (dateTimeText.equals("T")) {
                this.flags.bits |= up.bits;
            }
        }

        // conversionText must be non-empty; only its first character is read.
        conversion = conversionText.charAt(0);

        // Outside date-time the conversion must be b, h or s in either case, an integer or float
        // conversion as ClockFaceUtils decides, %, n, t, c or C; anything else throws
        // UnknownFormatConversionException.
        if (!isDateTime) {
            boolean needs_arg = false;
            switch (conversion) {
                case 'B':
                case 'H':
                case 'S':
                case 'b':
                case 'h':
                case 's': {
                    needs_arg = true;
                    break;
                }
            }

            if (!needs_arg && !ClockFaceUtils.isIntegerConversion(conversion)) {
                if (!ClockFaceUtils.isFloatConversion(conversion) &&
                        (conversion != '%' && conversion != 'n') &&
                        !((conversion == 't') ||
                                (conversion == 'C' || conversion == 'c'))) {
                    throw new UnknownFormatConversionException(String.valueOf(conversion));
                }
            }

            // An uppercase letter becomes the UPPERCASE flag plus its lowercase form, e.g. 'S' is
            // stored as 's' with UPPERCASE set.
            if (Character.isUpperCase(conversion)) {
                this.flags.bits |= up.bits;
            }

            conversion = Character.toLowerCase(conversion);

            // %% and %n consume no argument; index -2 lets callers skip them when counting
            // arguments.
            switch (conversion) {
                case '%':
                case 'n':
                    this.index = -2;
            }
        }

        final char conv = conversion;
        if (isDateTime) {
            // Date-time conversions take no precision, e.g. "%.2tH" throws.
            if (precision != -1) {
                throw new IllegalFormatPrecisionException(precision);
            }
            boolean b = false;
            // Accepted date-time suffixes; any other character throws, with "t" plus the suffix in
            // the message.
            switch (conv) {
                case 'A':
                case 'a':
                case 'B':
                case 'b':
                case 'C':
                case 'c':
                case 'D':
                case 'd':
                case 'e':
                case 'F':
                case 'H':
                case 'h':
                case 'I':
                case 'j':
                case 'k':
                case 'l':
                case 'L':
                case 'M':
                case 'm':
                case 'N':
                case 'p':
                case 'Q':
                case 'R':
                case 'r':
                case 'S':
                case 's':
                case 'T':
                case 'Y':
                case 'y':
                case 'Z':
                case 'z':
                    b = true;
                default:
            }
            if (!b) {
                throw new UnknownFormatConversionException("t" + conversion);
            }

            // Only '-' and '<' may remain for date-time, and '-' still needs a width.
            checkNoFlags(FormatFlags.ALTERNATE, FormatFlags.PLUS, FormatFlags.SPACE, FormatFlags.ZERO_PAD, FormatFlags.GROUPING, FormatFlags.PARENTHESES);

            if ((width == -1) && flags.contains(FormatFlags.LEFT_JUSTIFY)) {
                throw new MissingFormatWidthException(toString());
            }
        } else {
            boolean o = false;
            switch (conv) {
                case 'B':
                case 'b':
                case 'S':
                case 's':
                case 'H':
                case 'h':
                    o = true;
            }
            // For b, h and s: '#' is rejected for b and h but allowed for s, '-' needs a width,
            // and no numeric flag is allowed.
            if (o) {
                char c = conversion;
                if (c == 'b' || c == 'h') {
                    if (flags.contains(FormatFlags.ALTERNATE)) {
                        throw new FormatFlagsConversionMismatchException(FormatFlags.ALTERNATE.toString(), c);
                    }
                }

                if ((width == -1) && flags.contains(FormatFlags.LEFT_JUSTIFY)) {
                    throw new MissingFormatWidthException(toString());
                }

                checkNoFlags(FormatFlags.PLUS, FormatFlags.SPACE, FormatFlags.ZERO_PAD, FormatFlags.GROUPING, FormatFlags.PARENTHESES);
            } else if (conv == 'C' || conv == 'c') {
                // Characters take no precision and only the '-' and '<' flags, with '-' needing a
                // width.
                if (precision != -1) {
                    throw new IllegalFormatPrecisionException(precision);
                }

                checkNoFlags(FormatFlags.ALTERNATE, FormatFlags.PLUS, FormatFlags.SPACE, FormatFlags.ZERO_PAD, FormatFlags.GROUPING, FormatFlags.PARENTHESES);

                if ((width == -1) && flags.contains(FormatFlags.LEFT_JUSTIFY)) {
                    throw new MissingFormatWidthException(toString());
                }
            } else {
                // Integers pass checkCommon and take no precision; 'd' rejects '#', and every
                // other integer conversion rejects ','.
                if (ClockFaceUtils.isIntegerConversion(conversion)) {
                    checkCommon();
                    if (precision != -1) {
                        throw new IllegalFormatPrecisionException(precision);
                    }

                    if (conversion == 'd') {
                        checkNoFlags(FormatFlags.ALTERNATE);
                    } else {
                        checkNoFlags(FormatFlags.GROUPING);
                    }
                } else if (ClockFaceUtils.isFloatConversion(conversion)) {
                    // Floats pass checkCommon; 'f' adds no further limit, 'a' rejects '(' and ',',
                    // 'e' rejects ',' and 'g' rejects '#'.
                    checkCommon();
                    char c = conversion;
                    if (c != 'f') {
                        if (c == 'a') {
                            checkNoFlags(FormatFlags.PARENTHESES, FormatFlags.GROUPING);
                        } else if (c == 'e') {
                            checkNoFlags(FormatFlags.GROUPING);
                        } else if (c == 'g') {
                            checkNoFlags(FormatFlags.ALTERNATE);
                        }
                    }
                } else {
                    // Only %% and %n are left here, and neither takes a precision.
                    boolean o1 = conv == '%' || conv == 'n';
                    if (!o1) {
                        throw new UnknownFormatConversionException(String.valueOf(conversion));
                    }
                    if (precision != -1) {
                        throw new IllegalFormatPrecisionException(precision);
                    }

                    switch (conversion) {
                        case '%': {
                            // %% allows no flags or exactly '-', so "%-5%" passes and "%+%" throws
                            // IllegalFormatFlagsException.
                            if (flags.bits != FormatFlags.LEFT_JUSTIFY.bits &&
                                    flags.bits != FormatFlags.NONE.bits) {
                                throw new IllegalFormatFlagsException(flags.toString());
                            }
                            // if '-' then width is required
                            if (width == -1 && flags.contains(FormatFlags.LEFT_JUSTIFY)) {
                                throw new MissingFormatWidthException(toString());
                            }
                            break;
                        }
                        case 'n': {
                            // %n allows neither a width nor any flag, e.g. "%5n" throws
                            // IllegalFormatWidthException.
                            if (width != -1) {
                                throw new IllegalFormatWidthException(width);
                            }
                            if (flags.bits != FormatFlags.NONE.bits) {
                                throw new IllegalFormatFlagsException(flags.toString());
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Throws for the first listed flag that is set, naming that flag and the current conversion;
     * an empty list checks nothing.
     */
    public final void checkNoFlags(final FormatFlags... flggs) {
        for (int i = 0; i < flggs.length; ++i) {
            if (flags.contains(flggs[i])) {
                throw new FormatFlagsConversionMismatchException(flggs[i].toString(), conversion);
            }
        }
    }

    /**
     * Rejects a negative width or precision, '-' or '0' without a width, and the pairs '+' with '
     * ' or '-' with '0'; e.g. "%+ d" and "%-05d" both throw IllegalFormatFlagsException.
     */
    public final void checkCommon() {
        if ((width != -1) && width < 0) {
            throw new IllegalFormatWidthException(width);
        }

        if ((precision != -1) && precision < 0) {
            throw new IllegalFormatPrecisionException(precision);
        }

        if ((width == -1) && (flags.contains(FormatFlags.LEFT_JUSTIFY) ||
                flags.contains(FormatFlags.ZERO_PAD))) {
            throw new MissingFormatWidthException(toString());
        }

        if (flags.contains(FormatFlags.PLUS) && flags.contains(FormatFlags.SPACE) ||
                flags.contains(FormatFlags.LEFT_JUSTIFY) && flags.contains(FormatFlags.ZERO_PAD)) {
            throw new IllegalFormatFlagsException(flags.toString());
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("%");
        // UPPERCASE is cleared on a copy because it shows as the case of the conversion or the T
        // prefix, not as '^'.
        FormatFlags tmp = new FormatFlags(flags.bits);
        tmp.bits &= ~FormatFlags.UPPERCASE.bits;
        sb.append(tmp.toString());
        // Only a positive index is printed, so 0, -1 and -2 add nothing.
        if (index > 0) {
            sb.append(index).append('$');
        }
        if (width != -1) sb.append(width);
        if (precision != -1) sb.append('.').append(precision);
        // E.g. flags '-', width 5 and conversion 's' with UPPERCASE give "%-5S"; a date-time 'H'
        // with UPPERCASE gives "%TH".
        if (isDateTime)
            sb.append(flags.contains(FormatFlags.UPPERCASE) ? 'T' : 't');
        char c = flags.contains(FormatFlags.UPPERCASE) && !isDateTime ?
                Character.toUpperCase(conversion) : conversion;
        return sb.append(c).toString();
    }
}
