/*
 * Holds one boxed constant (boolean, int, long, float or double) and evaluates operators on it,
 * returning new tokens rather than changing this one. Each constructor sets both the ValueType
 * passed to Token2 and typeIndex, and every method switches on typeIndex to cast value back to its
 * boxed class, so the two must stay paired. A boolean is recast as an int token before any
 * operator runs. The other operand is read only through its to* conversions, and its type picks
 * the result type in some cases.
 */
package expr;

import android.util.Log;

import java.math.BigDecimal;
import java.math.MathContext;

public final class LiteralToken extends Token2 {
    /**
     * Its boxed class must match typeIndex, or the casts in every switch throw ClassCastException.
     */
    public final Object value;
    // 0 boolean, 1 double, 2 float, 3 integer, otherwise long
    public final int typeIndex;

    public LiteralToken(Boolean value) {
        super(ValueType.BOOLEAN);
        this.value = value;
        typeIndex = 0;
    }

    public LiteralToken(Integer value) {
        super(ValueType.INTEGER);
        this.value = value;
        typeIndex = 3;
    }

    public LiteralToken(Long value) {
        super(ValueType.LONG);
        this.value = value;
        typeIndex = 4;
    }

    public LiteralToken(Float value) {
        super(ValueType.FLOAT);
        this.value = value;
        typeIndex = 2;
    }

    public LiteralToken(Double value) {
        super(ValueType.DOUBLE);
        this.value = value;
        typeIndex = 1;
    }

    @Override
    public boolean toBoolean() {
        // For floating values only positive zero gives false; Double.compare and Float.compare
        // order -0.0 below 0.0, so -0.0 and NaN both give true.
        return switch (typeIndex) {
            case 0 -> (Boolean) value;
            case 1 -> Double.compare((Double) value, 0.0) != 0;
            case 2 -> Float.compare((Float) value, 0.0f) != 0;
            case 3 -> (Integer) value != 0;
            default -> (Long) value != 0L;
        };
    }

    @Override
    public int toInt() {
        // Floating values use Java narrowing, which truncates toward zero and clamps, so -2.9
        // gives -2 and NaN gives 0; a long keeps only its low 32 bits, so 4294967297L gives 1.
        return switch (typeIndex) {
            case 0 -> ((Boolean) value ? 1 : 0);
            case 1 -> ((Double) value).intValue();
            case 2 -> ((Float) value).intValue();
            case 3 -> (Integer) value;
            default -> ((Long) value).intValue();
        };
    }

    @Override
    public long toLong() {
        return switch (typeIndex) {
            // Booleans pass through toInt, so true gives 1 and false gives 0.
            case 0 -> toInt();
            case 1 -> ((Double) value).longValue();
            case 2 -> ((Float) value).longValue();
            case 3 -> ((Integer) value).longValue();
            default -> (Long) value;
        };
    }

    @Override
    public double toDouble() {
        return switch (typeIndex) {
            case 0 -> toInt();
            case 1 -> (Double) value;
            case 2 -> ((Float) value).doubleValue();
            case 3 -> ((Integer) value).doubleValue();
            default -> ((Long) value).doubleValue();
        };
    }

    @Override
    public float toFloat() {
        return switch (typeIndex) {
            case 0 -> toInt();
            case 1 -> ((Double) value).floatValue();
            case 2 -> (Float) value;
            case 3 -> ((Integer) value).floatValue();
            default -> ((Long) value).floatValue();
        };
    }

    @Override
    public String toText() {
        return switch (typeIndex) {
            case 0 -> value.toString();
            case 1 -> value.toString();
            case 2 -> value.toString();
            case 3 -> value.toString();
            default -> Long.toString((Long) value);
        };
    }

    @Override
    public Token2 applyUnary(Operator operator) {
        return switch (typeIndex) {
            // A boolean is first recast as an int token, so -true gives INTEGER -1 and ~false
            // gives INTEGER -1.
            case 0 -> new LiteralToken(this.toInt()).applyUnary(operator);
            // Floating tokens handle only unary minus here; bitwise NOT falls through to Token2,
            // which yields a NoneToken.
            case 1 -> switch (operator.type) {
                case ARITHMETIC_UNARY_MINUS -> new LiteralToken(-toDouble());
                default -> super.applyUnary(operator);
            };
            case 2 -> switch (operator.type) {
                case ARITHMETIC_UNARY_MINUS -> new LiteralToken(-this.toFloat());
                default -> super.applyUnary(operator);
            };
            case 3 -> switch (operator.type) {
                // Negation wraps as Java int arithmetic does, so Integer.MIN_VALUE negates to
                // itself.
                case ARITHMETIC_UNARY_MINUS -> new LiteralToken(-this.toInt());
                case BITWISE_NOT -> new LiteralToken(~this.toInt());
                default -> super.applyUnary(operator);
            };
            default -> switch (operator.type) {
                case ARITHMETIC_UNARY_MINUS -> new LiteralToken(-this.toLong());
                case BITWISE_NOT -> new LiteralToken(~this.toLong());
                default -> super.applyUnary(operator);
            };
        };
    }

    @Override
    public Token2 applyBinary(Operator operator, Token2 other) {
        return switch (typeIndex) {
            // Because a boolean becomes an int token first, true + 2 gives INTEGER 3.
            case 0 -> new LiteralToken(this.toInt()).applyBinary(operator, other);
            // A DOUBLE left operand gives a DOUBLE result whatever the other type is, and a zero
            // divisor gives 0.0 where Java would give Infinity or NaN.
            case 1 -> switch (operator.type) {
                case ARITHMETIC_PLUS -> new LiteralToken(toDouble() + other.toDouble());
                case ARITHMETIC_MINUS -> new LiteralToken(toDouble() - other.toDouble());
                case ARITHMETIC_MULTIPLY -> new LiteralToken(toDouble() * other.toDouble());
                case ARITHMETIC_DIVISION -> other.toDouble() == 0.0 ? new LiteralToken(0.0) :
                        new LiteralToken(toDouble() / other.toDouble());
                case ARITHMETIC_MODULO -> other.toDouble() == 0.0 ? new LiteralToken(0.0) :
                        new LiteralToken(toDouble() % other.toDouble());
                default -> super.applyBinary(operator, other);
            };
            case 2 -> switch (operator.type) {
                case ARITHMETIC_PLUS -> new LiteralToken(this.toFloat() + other.toFloat());
                // Subtraction widens to DOUBLE only when the other token is DOUBLE; plus and
                // multiply read the other as float and give FLOAT.
                case ARITHMETIC_MINUS -> other.type == ValueType.DOUBLE ? new LiteralToken(
                        this.toFloat() - other.toDouble()) : new LiteralToken(
                        this.toFloat() - other.toFloat());
                case ARITHMETIC_MULTIPLY -> new LiteralToken(this.toFloat() * other.toFloat());
                case ARITHMETIC_DIVISION -> other.toFloat() == 0.0f ? new LiteralToken(0.0f) :
                        (other.type == ValueType.DOUBLE) ?
                                new LiteralToken(toFloat() / other.toDouble()) :
                                new LiteralToken(toFloat() / other.toFloat());
                case ARITHMETIC_MODULO -> other.toFloat() == 0.0f ? new LiteralToken(0.0f) :
                        (other.type == ValueType.DOUBLE) ?
                                new LiteralToken(toFloat() % other.toDouble()) :
                                new LiteralToken(toFloat() % other.toFloat());
                // Equality compares in float precision, so 0.1f equals the double 0.1 here, while
                // Token2's double comparison would see them as different.
                case COMPARISON_EQUAL -> new LiteralToken(
                        Float.compare(toFloat(), other.toFloat()) == 0);
                case COMPARISON_NOT_EQUAL -> new LiteralToken(
                        Float.compare(toFloat(), other.toFloat()) != 0);
                default -> super.applyBinary(operator, other);
            };
            case 3 -> switch (operator.type) {
                // Plus and multiply read the other operand through toInt, so the result stays
                // INTEGER and wraps on overflow.
                case ARITHMETIC_PLUS -> new LiteralToken(toInt() + other.toInt());
                // Subtraction takes its result type from the other token: 5 - 2.5 gives DOUBLE 2.5
                // and 5 - 2L gives LONG 3.
                case ARITHMETIC_MINUS -> switch (other.type) {
                    case DOUBLE -> new LiteralToken(toInt() - other.toDouble());
                    case FLOAT -> new LiteralToken(toInt() - other.toFloat());
                    case LONG -> new LiteralToken(toInt() - other.toLong());
                    default -> new LiteralToken(toInt() - other.toInt());
                };
                case ARITHMETIC_MULTIPLY -> new LiteralToken(toInt() * other.toInt());
                // A divisor whose float value is zero gives INTEGER 0. Otherwise the quotient is
                // never integral: a DOUBLE divisor gives DOUBLE and any other divisor gives FLOAT,
                // so 7 / 2 gives 3.5f.
                case ARITHMETIC_DIVISION -> other.toFloat() == 0.0f ?
                        new LiteralToken(0) :
                        switch (other.type) {
                            case DOUBLE -> new LiteralToken(toInt() / other.toDouble());
                            default -> new LiteralToken(toInt() / other.toFloat());
                        };
                // Modulo follows the divisor's type, so 7 % 2 gives INTEGER 1 and 7 % 2.5f gives
                // FLOAT 2.0f; a zero divisor gives INTEGER 0.
                case ARITHMETIC_MODULO -> other.toFloat() == 0.0f ?
                        new LiteralToken(0) :
                        switch (other.type) {
                            case DOUBLE -> new LiteralToken(toInt() % other.toDouble());
                            case FLOAT -> new LiteralToken(toInt() % other.toFloat());
                            case LONG -> new LiteralToken(toInt() % other.toLong());
                            default -> new LiteralToken(toInt() % other.toInt());
                        };
                // Bitwise operators read the other operand through toInt, so a fractional value is
                // truncated first.
                case BITWISE_AND -> new LiteralToken(toInt() & other.toInt());
                case BITWISE_OR -> new LiteralToken(toInt() | other.toInt());
                default -> super.applyBinary(operator, other);
            };
            // This branch covers typeIndex 4. Plus and multiply read the other as long and give
            // LONG, while subtraction widens to FLOAT or DOUBLE when the other token is one of
            // those.
            default -> switch (operator.type) {
                case ARITHMETIC_PLUS -> new LiteralToken(toLong() + other.toLong());
                case ARITHMETIC_MINUS -> switch (other.type) {
                    case FLOAT -> new LiteralToken(toLong() - other.toFloat());
                    case DOUBLE -> new LiteralToken(toLong() - other.toDouble());
                    default -> new LiteralToken(toLong() - other.toLong());
                };
                case ARITHMETIC_MULTIPLY -> new LiteralToken(toLong() * other.toLong());
                case ARITHMETIC_DIVISION -> {
                    // a zero divisor throws ArithmeticException and yields 0
                    try {
                        // The divisor passes through its double value. For a FLOAT or DOUBLE
                        // divisor DECIMAL64 keeps 16 significant digits. For any other divisor the
                        // exact quotient is truncated, so 7L / 2 gives 3.
                        BigDecimal number = new BigDecimal(toLong());
                        // BigDecimal.valueOf throws NumberFormatException for a NaN or infinite
                        // divisor, and the catch below turns that into 0 as well.
                        BigDecimal divisor = BigDecimal.valueOf(other.toDouble());
                        number = (other.type == ValueType.FLOAT || other.type == ValueType.DOUBLE)
                                ? number.divide(divisor, MathContext.DECIMAL64)
                                : number.divideToIntegralValue(divisor);
                        // The result type follows the divisor: 7L / 2.0 gives DOUBLE 3.5, 7L /
                        // 2.0f gives FLOAT 3.5f, and other divisors give LONG.
                        yield switch (other.type) {
                            case FLOAT -> new LiteralToken(number.floatValue());
                            case DOUBLE -> new LiteralToken(number.doubleValue());
                            default -> new LiteralToken(number.longValue());
                        };
                    } catch (ArithmeticException | NumberFormatException e) {
                        Log.w("Watch::TokenLong",
                                toText() + " / " + other.toText() + " failed : " + e.getMessage());
                        // The fallback is LONG 0 even when a FLOAT or DOUBLE divisor would
                        // otherwise give a floating result.
                        yield new LiteralToken(0L);
                    }
                }
                // BigDecimal.remainder keeps the sign of the dividend. So -7L % 2 gives LONG -1
                // and 7L % 2.5 gives DOUBLE 2.0, while a zero divisor throws ArithmeticException
                // and yields LONG 0.
                case ARITHMETIC_MODULO -> {
                    try {
                        BigDecimal number = new BigDecimal(toLong());
                        BigDecimal divisor = BigDecimal.valueOf(other.toDouble());
                        number = number.remainder(divisor, MathContext.DECIMAL64);
                        yield switch (other.type) {
                            case FLOAT -> new LiteralToken(number.floatValue());
                            case DOUBLE -> new LiteralToken(number.doubleValue());
                            default -> new LiteralToken(number.longValue());
                        };
                    } catch (ArithmeticException | NumberFormatException e) {
                        Log.w("Watch::TokenLong",
                                toText() + " % " + other.toText() + " failed : " + e.getMessage());
                        yield new LiteralToken(0L);
                    }
                }
                // The other operand is read through toLong, so an INTEGER -1 sign-extends to all
                // ones before AND or OR.
                case BITWISE_AND -> new LiteralToken(toLong() & other.toLong());
                case BITWISE_OR -> new LiteralToken(toLong() | other.toLong());
                default -> super.applyBinary(operator, other);
            };
        };
    }
}
