/*
 * Immutable level value holding a current value, min, max, step and name, with equality over all
 * five fields and toString listing them in that order. The constructor takes them in the order
 * value, min, max, step, name. It does not check that value lies between min and max or that step
 * is positive.
 */
package app.content;

import app.common.util.CommonUtils;
import app.util.ResourceUtils;

import util.StringUtils;

public final class LevelExpression extends ExpressionValue {

    public final int max;

    public final int min;

    public final String name;

    public final int step;

    public final int value;

    public LevelExpression(int i, int i2, int i3, int i4, String str) {
        this.value = i;
        this.min = i2;
        this.max = i3;
        this.step = i4;
        this.name = str;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof LevelExpression) && this.value == ((LevelExpression) obj).value && this.min == ((LevelExpression) obj).min && this.max == ((LevelExpression) obj).max && this.step == ((LevelExpression) obj).step && ResourceUtils.areEqual(this.name, ((LevelExpression) obj).name);
        }
        return true;
    }

    public final int hashCode() {
        // Chains StringUtils.hashCombine from value through min, max and step, each with factor
        // 31, then adds the name's hash, or 0 when name is null.
        return (this.name != null ? this.name.hashCode() : 0) + StringUtils.hashCombine(this.step, StringUtils.hashCombine(this.max, StringUtils.hashCombine(this.min, Integer.hashCode(this.value) * 31, 31), 31), 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Level(value=");
        sb.append(this.value);
        sb.append(", min=");
        sb.append(this.min);
        sb.append(", max=");
        sb.append(this.max);
        sb.append(", step=");
        sb.append(this.step);
        sb.append(", name=");
        return CommonUtils.appendStringToBuilder(sb, this.name, ")");
    }
}
