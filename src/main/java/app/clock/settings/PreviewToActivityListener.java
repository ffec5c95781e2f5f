/*
 * A listener type with no methods, handed to the preview containers through
 * setPreviewToActivityListener.
 */
package app.clock.settings;

public interface PreviewToActivityListener {
}
