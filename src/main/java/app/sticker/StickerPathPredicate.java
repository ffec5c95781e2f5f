/*
 * Matches package entries whose packageName equals the reference's; both branches compare the same
 * way, so mode never changes the result, and two null names count as equal.
 */
package app.sticker;

import android.text.TextUtils;

import java.util.function.Predicate;

public final class StickerPathPredicate implements Predicate {
    public final int mode;
    public final StickerPackageData reference;

    public StickerPathPredicate(StickerPackageData stickerPackageData, int mode) {
        this.mode = mode;
        this.reference = stickerPackageData;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return TextUtils.equals(((StickerPackageData) obj).packageName, this.reference.packageName);
            default:
                return TextUtils.equals(((StickerPackageData) obj).packageName, this.reference.packageName);
        }
    }
}
