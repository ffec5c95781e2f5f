/*
 * Empty final class with no fields, methods or state.
 */
package app.clock.settings;

public final class NoOpHolder {
}
