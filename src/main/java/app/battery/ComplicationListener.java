/*
 * Marker type under which ComplicationProvider stores its callback, which it casts back to
 * ProviderCallback.
 */
package app.battery;

public interface ComplicationListener {}
