/*
 * Holds one attribute resource id in a shared static array.
 */
package app.clock.settings;

public abstract class StyleableAttrs {
    public static final int[] attrs = {2130968802};
}
