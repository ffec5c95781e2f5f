/*
 * Immutable value holding a grid's span count plus four resource ids for margins, thumbnail size
 * and padding. Equality, hashing and the text form all cover the five fields.
 */
package app.clockstyle;

public final class DecorationInfo {
    public final int bottomMarginResId;
    public final int edgeMarginResId;
    public final int innerVerticalPaddingResId;
    public final int spanCount;
    public final int thumbnailSizeResId;

    public DecorationInfo(int spanCount, int edgeMarginResId, int thumbnailSizeResId, int bottomMarginResId, int innerVerticalPaddingResId) {
        this.spanCount = spanCount;
        this.edgeMarginResId = edgeMarginResId;
        this.thumbnailSizeResId = thumbnailSizeResId;
        this.bottomMarginResId = bottomMarginResId;
        this.innerVerticalPaddingResId = innerVerticalPaddingResId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DecorationInfo)) {
            return false;
        }
        DecorationInfo that = (DecorationInfo) obj;
        // Equal only when all five ints match, which keeps equal instances hashing alike.
        return this.spanCount == that.spanCount &&
                this.edgeMarginResId == that.edgeMarginResId &&
                this.thumbnailSizeResId == that.thumbnailSizeResId &&
                this.bottomMarginResId == that.bottomMarginResId &&
                this.innerVerticalPaddingResId == that.innerVerticalPaddingResId;
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier chain in declaration order: ((((spanCount·31 + edge)·31 + size)·31 +
        // bottom)·31 + padding). Example: with every field 1, the steps give 32, 992, 993, 30783,
        // 30784, 954304 and finally 954305.
        return Integer.hashCode(this.innerVerticalPaddingResId) +
                ((Integer.hashCode(this.bottomMarginResId) +
                        ((Integer.hashCode(this.thumbnailSizeResId) +
                                ((Integer.hashCode(this.edgeMarginResId) +
                                        (Integer.hashCode(this.spanCount) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "DecorationInfo(spanCount=" + this.spanCount +
                ", edgeMarginResId=" + this.edgeMarginResId +
                ", thumbnailSizeResId=" + this.thumbnailSizeResId +
                ", bottomMarginResId=" + this.bottomMarginResId +
                ", innerVerticalPaddingResId=" + this.innerVerticalPaddingResId + ")";
    }
}
