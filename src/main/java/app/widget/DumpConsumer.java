package app.widget;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.function.BiConsumer;

/**
 * Prints one entry of a dump, by kind. Kind 1 prints a log store's tag and then each of its
 * entries on its own line; a time stamp (a Long) is printed in the given date format.
 */
public final class DumpConsumer implements BiConsumer<Object, Object> {
    public final PrintWriter writer;
    public final SimpleDateFormat dateFormat;
    public final int kind;

    public DumpConsumer(PrintWriter writer, SimpleDateFormat dateFormat, int kind) {
        this.writer = writer;
        this.dateFormat = dateFormat;
        this.kind = kind;
    }

    @Override
    public void accept(Object key, Object value) {
        writer.println("  " + key + ":");
        if (value instanceof Iterable) {
            for (Object entry : (Iterable<?>) value) {
                writer.println("    " + format(entry));
            }
        } else {
            writer.println("    " + format(value));
        }
    }

    private String format(Object entry) {
        return entry instanceof Long ? dateFormat.format(entry) : String.valueOf(entry);
    }
}
