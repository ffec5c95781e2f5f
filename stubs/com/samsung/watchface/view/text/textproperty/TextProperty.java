// Stand-in for the watch-face engine library this app bundles (absent here): the text property at the top of a text
// part; the font and template properties below it give the text and its look.
package com.samsung.watchface.view.text.textproperty;

import com.samsung.watchface.view.Node;

public class TextProperty extends TextPropertyBase {
    public TextProperty(Node node) {
        super(node);
    }

    @Override
    public void internalProcess() {
    }
}
