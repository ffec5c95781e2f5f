/*
 * Builds an int hash from a sequence of values. The total starts at 17, each append multiplies it
 * by 37 and adds the hash of the next value, and hashCode returns the total so far. Arrays are
 * walked element by element, and object arrays recurse, so arrays with equal contents give equal
 * hashes.
 */
package util.hash;

public final class HashAccumulator {
    public static final ThreadLocal REGISTRY = new ThreadLocal();
    public final int multiplier;
    public int total;

    @Override
    public final int hashCode() {
        return this.total;
    }

    public final void append(Object object) {
        if (object == null) {
            // Null still shifts the total, so position matters. For example, x alone gives 17*37+x
            // = 629+x, while null then x gives 629*37+x = 23273+x.
            this.total = this.multiplier * this.total;
        } else if (!object.getClass().isArray()) {
            // A non-array object contributes its own hashCode. The int arithmetic wraps silently
            // on overflow.
            this.total = this.multiplier * this.total + object.hashCode();
        } else if (object instanceof long[]) {
            for (long value : (long[]) object) {
                // Folds the high 32 bits into the low 32 bits with an arithmetic shift, then
                // truncates to int.
                this.total = this.multiplier * this.total + (int) (value ^ value >> 32);
            }
        } else if (object instanceof int[]) {
            for (int value2 : (int[]) object) {
                this.total = this.multiplier * this.total + value2;
            }
        } else if (object instanceof short[]) {
            for (short value3 : (short[]) object) {
                this.total = this.multiplier * this.total + value3;
            }
        } else if (object instanceof char[]) {
            for (char value4 : (char[]) object) {
                this.total = this.multiplier * this.total + value4;
            }
        } else if (object instanceof byte[]) {
            for (byte value5 : (byte[]) object) {
                this.total = this.multiplier * this.total + value5;
            }
        } else if (object instanceof double[]) {
            for (double value : (double[]) object) {
                // Each double is hashed by its bit pattern, folded the same way as a long.
                long value6 = Double.doubleToLongBits(value);
                this.total = this.multiplier * this.total + (int) (value6 ^ value6 >> 32);
            }
        } else if (object instanceof float[]) {
            for (float value7 : (float[]) object) {
                this.total = this.multiplier * this.total + Float.floatToIntBits(value7);
            }
        } else if (object instanceof boolean[]) {
            for (boolean value8 : (boolean[]) object) {
                // true adds 0 and false adds 1. For example, {true} gives 17*37 = 629 and {false}
                // gives 630.
                this.total = this.multiplier * this.total + (value8 ? 0 : 1);
            }
        } else {
            // Any array left at this point is an Object[]. Each element goes back through append,
            // so nested arrays feed into the same total.
            for (Object value : (Object[]) object) {
                this.append(value);
            }
        }
    }

    public HashAccumulator() {
        this.multiplier = 37;
        this.total = 17;
    }
}
