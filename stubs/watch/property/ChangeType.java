// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the changes
// of the device that a text part asks to be told of.
package watch.property;

public enum ChangeType {
    LANGUAGE_CHANGED
}
