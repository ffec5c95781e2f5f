/*
 * An interface with no members.
 */
package app.usage;

public interface StatsMarker {
}
