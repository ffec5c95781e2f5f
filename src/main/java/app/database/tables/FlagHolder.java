/*
 * Holds one shared instance carrying a mutable enabled flag, initially false.
 */
package app.database.tables;

public final class FlagHolder {
    public static final FlagHolder instance = new FlagHolder();
    public boolean enabled = false;
}
