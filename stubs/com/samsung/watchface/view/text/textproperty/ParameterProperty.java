// Stand-in for the watch-face engine library this app bundles (absent here): one parameter of a text template, whose
// text a data source fills in; a new text is reported to the template and the part.
package com.samsung.watchface.view.text.textproperty;

import com.samsung.watchface.view.Node;

public class ParameterProperty extends TextPropertyBase {
    public ParameterProperty(Node template) {
        super(template);
    }

    @Override
    public void internalProcess() {
    }

    @Override
    public String getText() {
        String text = super.getText();
        return text == null ? "" : text;
    }

    @Override
    public void setText(String text) {
        super.setText(text);
        if (text != null) {
            requestToUpdate();
        }
    }
}
