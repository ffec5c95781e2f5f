// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): what a
// face's draw parts are drawn into; the parts only keep a reference to it.
package drawing;

public interface DrawTarget {
}
