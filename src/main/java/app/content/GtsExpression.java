/*
 * Immutable record of one expression item: a key, title, subtitle and primary value, plus a
 * boolean state and a list of sub-values. The constructor passes the four reference arguments
 * through checkParameterNotNullArg but not the list, which is kept as the same reference the
 * caller passed. equals compares all six fields, using areEqual for references, and hashCode folds
 * the same six fields, so equal items hash equally.
 */
package app.content;

import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public final class GtsExpression {
    public final ExpressionValue expressionValue;

    public final List expressionSubValues;

    public final String itemKey;
    public final boolean state;

    public final String subTitle;

    public final String title;

    public GtsExpression(String str, String str2, String str3, boolean z, ExpressionValue expressionValue, ArrayList arrayList) {
        ResourceUtils.checkParameterNotNullArg("itemKey", str);
        ResourceUtils.checkParameterNotNullArg("title", str2);
        ResourceUtils.checkParameterNotNullArg("subTitle", str3);
        ResourceUtils.checkParameterNotNullArg("expressionValue", expressionValue);
        this.itemKey = str;
        this.title = str2;
        this.subTitle = str3;
        this.state = z;
        this.expressionValue = expressionValue;
        this.expressionSubValues = arrayList;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof GtsExpression) && ResourceUtils.areEqual(this.itemKey, ((GtsExpression) obj).itemKey) && ResourceUtils.areEqual(this.title, ((GtsExpression) obj).title) && ResourceUtils.areEqual(this.subTitle, ((GtsExpression) obj).subTitle) && this.state == ((GtsExpression) obj).state && ResourceUtils.areEqual(this.expressionValue, ((GtsExpression) obj).expressionValue) && ResourceUtils.areEqual(this.expressionSubValues, ((GtsExpression) obj).expressionSubValues);
        }
        return true;
    }

    /**
     * Folds the fields in declaration order, multiplying the running total by 31 before each next
     * field. State adds 1 when true, and a null list adds 0, so only the last field is added
     * without the multiplier.
     */
    public final int hashCode() {
        String str = this.itemKey;
        int hash = (str != null ? str.hashCode() : 0) * 31;
        hash = (hash + (this.title != null ? this.title.hashCode() : 0)) * 31;
        hash = (hash + (this.subTitle != null ? this.subTitle.hashCode() : 0)) * 31;
        hash = (hash + (this.state ? 1 : 0)) * 31;
        hash = (hash + (this.expressionValue != null ? this.expressionValue.hashCode() : 0)) * 31;
        return hash + (this.expressionSubValues != null ? this.expressionSubValues.hashCode() : 0);
    }

    public final String toString() {
        // The state field is printed under the label disabled.
        return "GtsExpression(itemKey=" + this.itemKey + ", title=" + this.title + ", subTitle=" + this.subTitle + ", disabled=" + this.state + ", expressionValue=" + this.expressionValue + ", expressionSubValues=" + this.expressionSubValues + ")";
    }
}
