/*
 * Wraps an output target and prints whole lines to it, casting the target by kind; a target that
 * does not match its kind throws ClassCastException when printing.
 */
package watchface.util;

import com.bumptech.glide.d_2;

public final class PrintConsumer extends d_2 {
    public final int kind;
    public final Object target;

    public PrintConsumer(int kind, Object target) {this.kind=kind;this.target=target;}

    // Kind 0 writes to a PrintStream, any other kind to a PrintWriter
    public final void printLine(final String line) {
        switch (kind) {
            case 0: {
                ((java.io.PrintStream)target).println(line);
                return;
            }
            default: {
                ((java.io.PrintWriter)target).println(line);
            }
        }
    }
}
