/*
 * Holds one typed value (integer, long, float, double, boolean, string, color or arbitrary object)
 * and converts it on demand to any other form, so data sources can pass values around without
 * fixed types. The constructor picks the type, which never changes; only the matching field is
 * set, and each getter switches on the type to convert. Static helpers add, negate and blend
 * values, returning either new instances or an input unchanged.
 */
package com.samsung.watchface.data.common;

import android.graphics.Color;

import com.samsung.watchface.utils.StringUtil;

import graphics.ColorAdder;
import graphics.ColorBlender;

import java.text.DecimalFormat;

public class DataValue {
    public enum DataValueType {
        INTEGER, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, COLOR, OBJECT
    }

    // Empty, Null, 0, 1, are immutable.
    public static final DataValue EMPTY_STRING = new DataValue("");
    /**
     * An OBJECT holding null: getBool() is false, numeric getters give 0, getString() gives an
     * empty string and isEmpty() is true.
     */
    public static final DataValue NULL = new DataValue();
    public static final DataValue ZERO = new DataValue(0);

    public static final DataValue ONE = new DataValue(1);

    /**
     * Keeps at most three decimals and drops trailing zeros, so 2.5f prints as 2.5 and 1.23456 as
     * 1.235.
     */
    private static final DecimalFormat sDecimalFormat = new DecimalFormat("#.###");

    private final DataValueType type;
    /**
     * Only the field matching type is assigned; the others keep their defaults and are read only
     * through the type switch.
     */
    private Object object;
    private int intValue;
    private long longValue;
    private float floatValue;
    private double doubleValue;
    private boolean booleanValue;
    private String stringValue;
    private Color colorValue;

    public DataValue() {
        this.type = DataValueType.OBJECT;
        this.object = null;
    }

    /**
     * Linear interpolation: from 10 to 20 with ratio 0.25 gives 10*0.75 + 20*0.25 = 12.5.
     */
    private static double blend(double from, double to, float ratio) {
        return from * (1 - ratio) + to * ratio;
    }

    public DataValue(double doubleValue) {
        this.type = DataValueType.DOUBLE;
        this.doubleValue = doubleValue;
    }

    /**
     * The branch follows v1's type only, and v2 is coerced with the same getter. Numeric inputs
     * always yield a DOUBLE, so blending INTEGER 10 and INTEGER 20 at 0.5 returns DOUBLE 15.0. A
     * COLOR yields a new Color built from the blended ARGB int.
     */
    public static DataValue blend(DataValue v1, DataValue v2, float ratio) {
        switch (v1.getType()) {
            case BOOLEAN:
            case STRING:
            case OBJECT:
                // These types cannot be interpolated, so the result is a new OBJECT holding null.
                return new DataValue();
            case INTEGER:
            case FLOAT:
            case DOUBLE:
            case LONG:
                double v = blend(v1.getDouble(), v2.getDouble(), ratio);
                return new DataValue(v);
            case COLOR:
                // Both values are read as ARGB ints before blending; getInt() of a COLOR is its
                // toArgb().
                int c = ColorBlender.blend(v1.getInt(), ratio, v2.getInt());
                return new DataValue(Color.valueOf(c));
            default:
                return new DataValue();
        }
    }

    public DataValue(float floatValue) {
        this.type = DataValueType.FLOAT;
        this.floatValue = floatValue;
    }

    public DataValue(int intValue) {
        this.type = DataValueType.INTEGER;
        this.intValue = intValue;
    }

    public DataValue(long longValue) {
        this.type = DataValueType.LONG;
        this.longValue = longValue;
    }

    /**
     * The Color reference is stored as given; getColor() returns that same object.
     */
    public DataValue(Color color) {
        this.type = DataValueType.COLOR;
        this.colorValue = color;
    }

    /**
     * Java picks this overload for any reference argument without a closer match, so a boxed
     * Integer lands here as OBJECT, not INTEGER.
     */
    public DataValue(Object object) {
        this.type = DataValueType.OBJECT;
        this.object = object;
    }

    public DataValue(String stringValue) {
        this.type = DataValueType.STRING;
        this.stringValue = stringValue;
    }

    public DataValue(boolean booleanValue) {
        this.type = DataValueType.BOOLEAN;
        this.booleanValue = booleanValue;
    }

    /**
     * Both operands must share a type; otherwise v1 itself is returned, so INTEGER 2 plus LONG 3
     * gives INTEGER 2. Numeric sums use Java arithmetic and wrap on overflow, strings concatenate,
     * and BOOLEAN or OBJECT give a new OBJECT holding null.
     */
    public static DataValue add(DataValue v1, DataValue v2) {
        if (v1.getType() != v2.getType()) {
            return v1;
        }

        switch (v1.getType()) {
            case INTEGER: {
                int n1 = v1.getInt();
                return new DataValue(n1 + v2.getInt());
            }
            case FLOAT: {
                float n1 = v1.getFloat();
                return new DataValue(n1 + v2.getFloat());
            }
            case DOUBLE: {
                double n1 = v1.getDouble();
                return new DataValue(n1 + v2.getDouble());
            }
            case LONG: {
                long n1 = v1.getLong();
                return new DataValue(n1 + v2.getLong());
            }
            case STRING: {
                return new DataValue(v1.getString() + v2.getString());
            }
            case COLOR: {
                Color c1 = v1.getColor();
                Color c2 = v2.getColor();
                return new DataValue(ColorAdder.add(c1, c2));
            }
            default: {
                return new DataValue();
            }
        }
    }

    /**
     * Negates numbers and inverts booleans; strings, colors and objects come back as the same
     * instance. Negating INTEGER Integer.MIN_VALUE yields the same value because of
     * two's-complement overflow.
     */
    public static DataValue opposite(DataValue v) {
        switch (v.getType()) {
            case INTEGER:
                return new DataValue(-v.getInt());

            case FLOAT:
                return new DataValue(-v.getFloat());

            case DOUBLE:
                return new DataValue(-v.getDouble());

            case LONG:
                return new DataValue(-v.getLong());

            case BOOLEAN:
                return new DataValue(!v.getBool());

            default:
                return v;
        }
    }

    /**
     * Truthiness: nonzero numbers, non-empty strings and non-null colors or objects are true.
     */
    public boolean getBool() {
        switch (type) {
            case INTEGER:
                return (intValue != 0);

            case FLOAT:
                return (floatValue != 0);

            case DOUBLE:
                return (doubleValue != 0);

            case LONG:
                return (longValue != 0);

            case BOOLEAN:
                return booleanValue;

            case STRING:
                return (stringValue != null && !stringValue.isEmpty());

            case COLOR:
                return (colorValue != null);

            case OBJECT:
                return (object != null);

            default:
                return false;
        }
    }

    /**
     * Numbers are narrowed to an int and read as an ARGB color, so INTEGER 0xFFFF0000 gives opaque
     * red; strings and objects give null.
     */
    public Color getColor() {
        switch (type) {
            case INTEGER:
                return Color.valueOf(intValue);

            case FLOAT:
                return Color.valueOf((int)floatValue);

            case DOUBLE:
                return Color.valueOf((int)doubleValue);

            // Cast to an ARGB int, since Color.valueOf(long) would read a packed color long.
            case LONG:
                return Color.valueOf((int)longValue);

            case BOOLEAN:
                return Color.valueOf(booleanValue ? Color.WHITE : Color.BLACK);

            case COLOR:
                return colorValue;

            default:
                return null;
        }
    }

    /**
     * Non-numeric types follow the same 0/1 truthiness as getBool(), except that a color returns
     * its ARGB int.
     */
    public double getDouble() {
        switch (type) {
            case INTEGER:
                return intValue;

            case FLOAT:
                return floatValue;

            case DOUBLE:
                return doubleValue;

            case LONG:
                return longValue;

            case BOOLEAN:
                return (booleanValue) ? 1 : 0;

            case STRING:
                return (stringValue != null && !stringValue.isEmpty()) ? 1 : 0;

            case COLOR:
                return (colorValue != null) ? colorValue.toArgb() : 0;

            case OBJECT:
                return (object != null) ? 1 : 0;

            default:
                return 0;
        }
    }

    /**
     * A DOUBLE may lose precision, and a COLOR returns its ARGB int as a float.
     */
    public float getFloat() {
        switch (type) {
            case INTEGER:
                return intValue;

            case FLOAT:
                return floatValue;

            case DOUBLE:
                return (float)doubleValue;

            case LONG:
                return longValue;

            case BOOLEAN:
                return (booleanValue) ? 1 : 0;

            case STRING:
                return (stringValue != null && !stringValue.isEmpty()) ? 1 : 0;

            case COLOR:
                return (colorValue != null) ? colorValue.toArgb() : 0;

            case OBJECT:
                return (object != null) ? 1 : 0;

            default:
                return 0;
        }
    }

    /**
     * Narrowing casts truncate toward zero, so FLOAT 3.9 gives 3 and DOUBLE -3.9 gives -3; a LONG
     * keeps only its low 32 bits.
     */
    public int getInt() {
        switch (type) {
            case INTEGER:
                return intValue;

            case FLOAT:
                return (int)floatValue;

            case DOUBLE:
                return (int)doubleValue;

            case LONG:
                return (int)longValue;

            case BOOLEAN:
                return (booleanValue) ? 1 : 0;

            case STRING:
                return (stringValue != null && !stringValue.isEmpty()) ? 1 : 0;

            case COLOR:
                return (colorValue != null) ? colorValue.toArgb() : 0;

            case OBJECT:
                return (object != null) ? 1 : 0;

            default:
                return 0;
        }
    }

    /**
     * Fractions truncate toward zero as in getInt(), but a LONG keeps its full range.
     */
    public long getLong() {
        switch (type) {
            case INTEGER:
                return intValue;

            case FLOAT:
                return (long)floatValue;

            case DOUBLE:
                return (long)doubleValue;

            case LONG:
                return longValue;

            case BOOLEAN:
                return (booleanValue) ? 1 : 0;

            case STRING:
                return (stringValue != null && !stringValue.isEmpty()) ? 1 : 0;

            case COLOR:
                return (colorValue != null) ? colorValue.toArgb() : 0;

            case OBJECT:
                return (object != null) ? 1 : 0;

            default:
                return 0;
        }
    }

    /**
     * Primitives come back boxed, so an INTEGER returns an Integer.
     */
    public Object getObject() {
        switch (type) {
            case INTEGER:
                return intValue;

            case FLOAT:
                return floatValue;

            case DOUBLE:
                return doubleValue;

            case LONG:
                return longValue;

            case BOOLEAN:
                return booleanValue;

            case STRING:
                return stringValue;

            case COLOR:
                return colorValue;

            case OBJECT:
                return object;

            default:
                return null;
        }
    }

    /**
     * Integers print plainly, floats and doubles go through the three-decimal format, and null
     * strings, colors or objects print as an empty string.
     */
    public String getString() {
        switch (type) {
            case INTEGER:
                return Integer.toString(intValue);

            case FLOAT:
                return sDecimalFormat.format(floatValue);

            case DOUBLE:
                return sDecimalFormat.format(doubleValue);

            case LONG:
                return Long.toString(longValue);

            case BOOLEAN:
                return Boolean.toString(booleanValue);

            case STRING:
                return (stringValue != null) ? stringValue : "";

            case COLOR:
                return (colorValue != null) ? colorValue.toString() : "";

            case OBJECT:
                return (object != null) ? object.toString() : "";

            default:
                return "";
        }
    }

    public DataValueType getType() {
        return type;
    }

    /**
     * Only reference-backed types can be empty; ZERO and a false BOOLEAN are not empty.
     */
    public boolean isEmpty() {
        switch (type) {
            case STRING:
                return StringUtil.isNullOrEmpty(stringValue);

            case COLOR:
                return (colorValue == null);

            case OBJECT:
                return (object == null);

            default:
                return false;
        }
    }
}
