package app.tiles;

import java.io.PrintWriter;
import java.util.function.Consumer;

/**
 * Prints each log line of a dump, indented one step deeper than its heading (kind 5).
 */
public final class StringPrinter implements Consumer {
    public final PrintWriter writer;
    public final int kind;

    public StringPrinter(PrintWriter writer, int kind) {
        this.writer = writer;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        this.writer.println("        " + obj);
    }
}
