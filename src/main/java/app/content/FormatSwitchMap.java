/*
 * Builds a table, filled once when the class loads, that turns a DataFormat's ordinal into a small
 * case number, so code can branch on a plain int.
 */
package app.content;

public abstract class FormatSwitchMap {
    // Maps each DataFormat ordinal to its 1-based switch case index
    public static final int[] FORMAT_SWITCH_MAP = new int[DataFormat.values().length];

    static {
        // Indexing by ordinal() keeps each slot matched to its constant even if DataFormat is
        // reordered; a constant given no line here reads 0.
        FORMAT_SWITCH_MAP[DataFormat.FORMAT_TEXT.ordinal()] = 1;
        FORMAT_SWITCH_MAP[DataFormat.FORMAT_BOOLEAN.ordinal()] = 2;
        FORMAT_SWITCH_MAP[DataFormat.FORMAT_INT.ordinal()] = 3;
        FORMAT_SWITCH_MAP[DataFormat.FORMAT_LONG.ordinal()] = 4;
        FORMAT_SWITCH_MAP[DataFormat.FORMAT_DOUBLE.ordinal()] = 5;
        FORMAT_SWITCH_MAP[DataFormat.FORMAT_URI.ordinal()] = 6;
        FORMAT_SWITCH_MAP[DataFormat.FORMAT_URL.ordinal()] = 7;
    }
}
