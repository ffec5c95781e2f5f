// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): what the
// text parts of a face hand on while they lay out their spans; the parts here read nothing from it.
package font;

public class FontContext {
}
