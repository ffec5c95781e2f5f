// Stand-in for the watch-face engine library this app bundles (absent here): a document element bound to a data
// source: its "source" attribute names the source, "value" the value it reacts to.
package com.samsung.watchface.parser;

public class DataSourceTag extends Tag {
    public DataSourceTag(String name) {
        super(name);
    }

    public String getSource() {
        return getAttribute("source").stringValue();
    }

    public String getValue() {
        return getAttribute("value").stringValue();
    }
}
