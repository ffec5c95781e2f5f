// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the element an arc
// center belongs to; its key picks the sources drawn around it.
package element;

public class ArcCenterTarget extends ArcCenterSource {
    @Override
    public String describe() {
        return "ArcCenterTarget key=" + key;
    }
}
