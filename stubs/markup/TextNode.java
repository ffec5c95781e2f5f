// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the text
// between the tags of a face document's element.
package markup;

import component.Component2;

public class TextNode extends Component2 {
    public final String text;

    public TextNode(String text) {
        super("#text");
        this.text = text;
    }
}
