// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the state a face is
// shown in; an element keyed to an arc center is shown when the context selects that key.
package element;

public class ElementContext {
    /** The arc-center key this context shows, or null to show every keyed element. */
    public String selectedKey;
}
