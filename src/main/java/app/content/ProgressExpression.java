/*
 * Immutable progress value holding a current value, min, max and name, the same shape as
 * LevelExpression without step. All four fields decide equality. The constructor does not check
 * that value lies between min and max.
 */
package app.content;

import app.common.util.CommonUtils;
import app.util.ResourceUtils;

import util.StringUtils;

public final class ProgressExpression extends ExpressionValue {

    public final int max;

    public final int min;

    public final String name;

    public final int value;

    public ProgressExpression(int i, int i2, int i3, String str) {
        this.value = i;
        this.min = i2;
        this.max = i3;
        this.name = str;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ProgressExpression) && this.value == ((ProgressExpression) obj).value && this.min == ((ProgressExpression) obj).min && this.max == ((ProgressExpression) obj).max && ResourceUtils.areEqual(this.name, ((ProgressExpression) obj).name);
        }
        return true;
    }

    public final int hashCode() {
        // Chains hashCombine over value, min and max with factor 31, then adds the name's hash, or
        // 0 when name is null.
        return (this.name != null ? this.name.hashCode() : 0) + StringUtils.hashCombine(this.max, StringUtils.hashCombine(this.min, Integer.hashCode(this.value) * 31, 31), 31);
    }

    public final String toString() {
        // For value 3, min 0 and max 10 the text begins Progress(value=3, min=0, max=10, name=,
        // and CommonUtils appends the name and closing parenthesis.
        StringBuilder sb = new StringBuilder("Progress(value=");
        sb.append(this.value);
        sb.append(", min=");
        sb.append(this.min);
        sb.append(", max=");
        sb.append(this.max);
        sb.append(", name=");
        return CommonUtils.appendStringToBuilder(sb, this.name, ")");
    }
}
