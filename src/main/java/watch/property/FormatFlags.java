/*
 * A bit set of format-string flags that FormatSpecifier builds and checks. Each constant holds one
 * bit, and NONE holds none. contains tests whether every bit of its argument is set, and toString
 * prints each set flag as its specifier character in a fixed order.
 */
package watch.property;

/**
 * @see FormatSpecifier
 */
public final class FormatFlags {
    public static final FormatFlags
            NONE = new FormatFlags(0),
            LEFT_JUSTIFY = new FormatFlags(1 << 0),
            UPPERCASE = new FormatFlags(1 << 1),
            ALTERNATE = new FormatFlags(1 << 2),
            PLUS = new FormatFlags(1 << 3),
            SPACE = new FormatFlags(1 << 4),
            ZERO_PAD = new FormatFlags(1 << 5),
            GROUPING = new FormatFlags(1 << 6),
            PARENTHESES = new FormatFlags(1 << 7),
            PREVIOUS = new FormatFlags(1 << 8);

    public int bits;

    public FormatFlags(int bits) {
        this.bits = bits;
    }

    public final boolean contains(FormatFlags f) {
        // True only when all bits of f are set, so NONE (0) is contained in every value.
        return (bits & f.bits) == f.bits;
    }

    @Override
    public final String toString() {
        // Characters come out in bit order, e.g. bits 33 (LEFT_JUSTIFY and ZERO_PAD) give "-0";
        // UPPERCASE prints as '^'.
        StringBuilder sb = new StringBuilder();
        if (contains(LEFT_JUSTIFY)) sb.append('-');
        if (contains(UPPERCASE)) sb.append('^');
        if (contains(ALTERNATE)) sb.append('#');
        if (contains(PLUS)) sb.append('+');
        if (contains(SPACE)) sb.append(' ');
        if (contains(ZERO_PAD)) sb.append('0');
        if (contains(GROUPING)) sb.append(',');
        if (contains(PARENTHESES)) sb.append('(');
        if (contains(PREVIOUS)) sb.append('<');
        return sb.toString();
    }
}
