/*
 * Declares an empty interface that adds no methods, constants or defaults.
 */
package app.welvavik.injection;

public interface PluginMarker {
}
