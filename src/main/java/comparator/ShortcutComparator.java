package comparator;

import java.text.Collator;
import java.util.Comparator;

import aod.settings2.AppListItem;
import typeface.TypefaceData;

/**
 * Orders list entries by their shown name, by kind: 9 app picker items by label, 11 typefaces by
 * name (the collator of the default locale).
 */
public final class ShortcutComparator implements Comparator<Object> {
    public final int kind;
    public final Collator collator = Collator.getInstance();

    public ShortcutComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 9) {
            return collator.compare(String.valueOf(((AppListItem) a).label), String.valueOf(((AppListItem) b).label));
        }
        return collator.compare(String.valueOf(((TypefaceData) a).name), String.valueOf(((TypefaceData) b).name));
    }
}
