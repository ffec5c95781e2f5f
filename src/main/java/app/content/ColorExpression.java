/*
 * Immutable wrapper around one int color value, compared and hashed by that int alone. Two
 * instances holding the same value are equal and can stand in for each other as map keys.
 */
package app.content;

import app.common.util.CommonUtils;

public final class ColorExpression extends ExpressionValue {

    public final int value;

    public ColorExpression(int i) {
        this.value = i;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ColorExpression) && this.value == ((ColorExpression) obj).value;
        }
        return true;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        return CommonUtils.appendToBuilder(new StringBuilder("Color(value="), this.value, ")");
    }
}
