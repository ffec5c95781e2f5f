// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): where a face
// runs: on the device, or in an editor where nothing animates.
package runtime;

public enum RunMode {
    DEVICE,
    EDITOR
}
