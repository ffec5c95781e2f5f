// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): what a text
// renderer tells when the arc it lays text on has changed.
package render;

public interface RenderHost {
    void onArcChanged();
}
