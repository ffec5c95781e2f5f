/*
 * Holds one value of a tagged type. Each constructor sets type and fills only the matching field,
 * leaving the others at their Java defaults. The conversion methods switch on type to read that
 * one field, so a value built as a float still reads 0 from intValue. Strings and objects convert
 * to true or 1 when they are non-null and, for strings, non-empty; their content is never parsed.
 */
package app.watch.data;

import java.text.DecimalFormat;

public final class DataValue2 {

    /**
     * Typed STRING, so every conversion gives false, 0 or "".
     */
    public static final DataValue2 EMPTY_STRING = new DataValue2("");

    /**
     * An untyped null resolves to the String constructor, the most specific overload, so this
     * constant is STRING, not OBJECT.
     */
    public static final DataValue2 NULL_VALUE = new DataValue2(null);

    public static final DataValue2 ZERO = new DataValue2(0);

    /**
     * Selects which of the fields below carries the value; it is the only final field.
     */
    public final ValueType type;

    /**
     * The payload fields are public and writable, so a write is seen by every holder of the
     * instance, including holders of the shared constants.
     */
    public int intValue;

    public long longValue;

    public float floatValue;

    public double doubleValue;

    public boolean booleanValue;

    public String stringValue;

    public Object objectValue;

    public DataValue2(final int value) {
        this.type = ValueType.INTEGER;
        this.intValue = value;
    }

    public DataValue2(final long value) {
        this.type = ValueType.LONG;
        this.longValue = value;
    }

    public DataValue2(final float value) {
        this.type = ValueType.FLOAT;
        this.floatValue = value;
    }

    public DataValue2(final double value) {
        this.type = ValueType.DOUBLE;
        this.doubleValue = value;
    }

    public DataValue2(final boolean value) {
        this.type = ValueType.BOOLEAN;
        this.booleanValue = value;
    }

    public DataValue2(final String value) {
        this.type = ValueType.STRING;
        this.stringValue = value;
    }

    public DataValue2(final Object value) {
        this.type = ValueType.OBJECT;
        this.objectValue = value;
    }

    public final boolean toBoolean() {
        switch (this.type) {
            case INTEGER:
                return this.intValue != 0;
            case LONG:
                return this.longValue != 0;
            case FLOAT:
                // NaN counts as true here, because NaN != 0 holds.
                return this.floatValue != 0;
            case DOUBLE:
                return this.doubleValue != 0;
            case BOOLEAN:
                return this.booleanValue;
            case STRING:
                return this.stringValue != null && !this.stringValue.isEmpty();
            case OBJECT:
                return this.objectValue != null;
        }

        // The switch returns for each ValueType constant, so this line only satisfies Java's
        // definite-return rule.
        return false;
    }

    public final long toLong() {
        switch (this.type) {
            case INTEGER:
                return this.intValue;
            case LONG:
                return this.longValue;
            case FLOAT:
                // The cast truncates toward zero: 2.9f gives 2 and -2.9f gives -2. NaN gives 0,
                // and out-of-range values clamp to Long.MIN_VALUE or Long.MAX_VALUE.
                return (long) this.floatValue;
            case DOUBLE:
                return (long) this.doubleValue;
            case BOOLEAN:
                return this.booleanValue ? 1 : 0;
            case STRING:
                // A string such as "42" gives 1, not 42.
                return this.stringValue != null && !this.stringValue.isEmpty() ? 1 : 0;
            case OBJECT:
                return this.objectValue != null ? 1 : 0;
        }

        return 0;
    }

    public final float toFloat() {
        switch (this.type) {
            case INTEGER:
                return this.intValue;
            case LONG:
                // Large longs lose precision as float: 16777217L becomes 16777216.0f.
                return this.longValue;
            case FLOAT:
                return this.floatValue;
            case DOUBLE:
                return (float) this.doubleValue;
            case BOOLEAN:
                return this.booleanValue ? 1 : 0;
            case STRING:
                return this.stringValue != null && !this.stringValue.isEmpty() ? 1 : 0;
            case OBJECT:
                return this.objectValue != null ? 1 : 0;
        }

        return 0;
    }

    /**
     * Boxes primitives into Integer, Long, Float, Double or Boolean, so callers can test the
     * runtime class.
     */
    public final Object getValue() {
        switch (this.type) {
            case INTEGER:
                return this.intValue;
            case LONG:
                return this.longValue;
            case FLOAT:
                return this.floatValue;
            case DOUBLE:
                return this.doubleValue;
            case BOOLEAN:
                return this.booleanValue;
            case STRING:
                return this.stringValue;
            case OBJECT:
                return this.objectValue;
        }

        return null;
    }

    /**
     * Keeps at most three fraction digits and drops trailing zeros: 2.5 gives "2.5", 1.23456 gives
     * "1.235" and 3.0 gives "3". The decimal separator follows the default locale.
     */
    public static final DecimalFormat FORMAT = new DecimalFormat("#.###");

    public final String asString() {
        switch (this.type) {
            case INTEGER:
                return Integer.toString(this.intValue);
            case LONG:
                return Long.toString(this.longValue);
            case FLOAT:
                return FORMAT.format(this.floatValue);
            case DOUBLE:
                return FORMAT.format(this.doubleValue);
            case BOOLEAN:
                return Boolean.toString(this.booleanValue);
            case STRING:
                // A null string or null object gives an empty string.
                return this.stringValue != null ? this.stringValue : "";
            case OBJECT:
                return this.objectValue != null ? this.objectValue.toString() : "";
            default:
                return "";
        }
    }

}
