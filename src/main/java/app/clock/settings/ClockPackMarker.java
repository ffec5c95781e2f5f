/*
 * Empty marker interface: it declares no members, so implementing it adds nothing.
 */
package app.clock.settings;

public interface ClockPackMarker {
}
