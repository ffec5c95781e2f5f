/*
 * Outline of a preview item, held as PreviewItemSpec's shape.
 */
package app.clock.settings;

public enum PreviewShape {
    RECT,
    CIRCLE
}
