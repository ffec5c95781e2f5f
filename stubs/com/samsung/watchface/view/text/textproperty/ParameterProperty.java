// Stand-in for the watch-face engine library this app bundles (absent here): one parameter of a text template, whose
// text a data source fills in.
package com.samsung.watchface.view.text.textproperty;

public class ParameterProperty {
    public final Object template;
    private String text = "";

    public ParameterProperty(Object template) {
        this.template = template;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }
}
