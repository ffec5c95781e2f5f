/*
 * Marker type for a widget's music status listener; it declares no methods.
 */
package app.musicwidget;

public interface MusicStatusListener {
}
