/*
 * Immutable icon value pairing a bitmap with an enlargeable flag. Equality uses areEqual on the
 * bitmap and compares the flag.
 */
package app.content;

import android.graphics.Bitmap;

import app.util.ResourceUtils;

public final class IconExpression extends ExpressionValue {

    public final Bitmap value;

    public final boolean enlargeable;

    public IconExpression(Bitmap bitmap, boolean z) {
        this.value = bitmap;
        this.enlargeable = z;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof IconExpression) && ResourceUtils.areEqual(this.value, ((IconExpression) obj).value) && this.enlargeable == ((IconExpression) obj).enlargeable;
        }
        return true;
    }

    public final int hashCode() {
        Bitmap bitmap = this.value;
        int hash = (bitmap != null ? bitmap.hashCode() : 0) * 31;
        // A bitmap hash of 10 with enlargeable true gives 10*31+1 = 311; a null bitmap counts as
        // 0.
        return hash + (this.enlargeable ? 1 : 0);
    }

    public final String toString() {
        return "Icon(value=" + this.value + ", enlargeable=" + this.enlargeable + ")";
    }
}
