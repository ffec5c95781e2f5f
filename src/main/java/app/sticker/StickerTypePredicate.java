/*
 * Packs many unrelated checks into one predicate chosen by an integer code. Codes 0 to 6 test a
 * StickerPackageData's packageName by exact match or prefix, codes 19 to 22 ask a WelvaVikPage
 * whether it skips its transition, and the remaining codes only test for non-null after casting to
 * a fixed type. An object of the wrong type for its code fails the cast with ClassCastException.
 */
package app.sticker;

import android.widget.RemoteViews;

import app.welvavik.wiring.AbstractTileItem;
import app.welvavik.wiring.TileCallback;
import app.welvavik.wiring.TileHolder;

import com.samsung.android.app.welvavik.WelvaVikClockCallback;
import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.android.app.welvavik.pages.calendar.CalendarObserver;
import com.samsung.android.app.welvavik.pages.remoteview.WelvaVikPageInfo;
import com.samsung.android.clockpack.plugins.tile.TilesDataController;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class StickerTypePredicate implements Predicate {
    public final int type;

    public StickerTypePredicate(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object obj) {
        // Any code outside 0 to 28, negatives included, falls to the default branch.
        switch (type) {
            case 0:
                // Codes 0 and 2 are the same prefix test; startsWith throws on a null packageName,
                // unlike the equals checks below, which return false.
                return ((StickerPackageData) obj).packageName.startsWith("avatarsticker");
            case 1:
                return "aremoji".equals(((StickerPackageData) obj).packageName);
            case 2:
                return ((StickerPackageData) obj).packageName.startsWith("avatarsticker");
            case 3:
                // Prefix and exact match differ: "solterex_pack" passes code 3 but fails code 4.
                return ((StickerPackageData) obj).packageName.startsWith("solterex");
            case 4:
                return "solterex".equals(((StickerPackageData) obj).packageName);
            case 5:
                return "com.bitstrips.imoji".equals(((StickerPackageData) obj).packageName);
            case 6:
                return ((StickerPackageData) obj).packageName.startsWith("aremoji");
            case 7:
                // Casting null succeeds, so these non-null checks return false for null rather
                // than throwing.
                return Objects.nonNull((AbstractTileItem) obj);
            case 8:
                return Objects.nonNull((List) obj);
            case 9:
                return Objects.nonNull((List) obj);
            case 10:
                return Objects.nonNull((AbstractTileItem) obj);
            case 11:
                return Objects.nonNull((List) obj);
            case 12:
                return Objects.nonNull((AbstractTileItem) obj);
            case 13:
                return Objects.nonNull((AbstractTileItem) obj);
            case 14:
                return Objects.nonNull((List) obj);
            case 15:
                return Objects.nonNull((AbstractTileItem) obj);
            case 16:
                return Objects.nonNull((TileHolder) obj);
            case 17:
                return Objects.nonNull((TilesDataController.OnDataChangedCallback) obj);
            case 18:
                return Objects.nonNull((TileCallback) obj);
            case 19:
                return ((WelvaVikPage) obj).shouldSkipTransition();
            case 20:
                // Code 20 is the only negated check; codes 19, 21 and 22 return the same result as
                // each other.
                return !((WelvaVikPage) obj).shouldSkipTransition();
            case 21:
                return ((WelvaVikPage) obj).shouldSkipTransition();
            case 22:
                return ((WelvaVikPage) obj).shouldSkipTransition();
            case 23:
                return Objects.nonNull((WelvaVikPageInfo) obj);
            case 24:
                return Objects.nonNull((RemoteViews) obj);
            case 25:
                return Objects.nonNull((WelvaVikPageInfo) obj);
            case 26:
                return Objects.nonNull((CalendarObserver) obj);
            case 27:
                return Objects.nonNull((CalendarObserver) obj);
            case 28:
                return Objects.nonNull((WelvaVikPage) obj);
            default:
                return Objects.nonNull((WelvaVikClockCallback) obj);
        }
    }
}
