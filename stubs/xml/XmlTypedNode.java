// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): an XML element that
// also names the type of what it describes.
package xml;

import component.Component2;

public class XmlTypedNode extends Component2 {
    public final String type;

    public XmlTypedNode(String name, String type) {
        super(name);
        this.type = type;
    }
}
