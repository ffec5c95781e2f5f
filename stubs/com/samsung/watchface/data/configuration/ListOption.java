// Stand-in for the watch-face engine library this app bundles (absent here): one choice of a face
// configuration.
package com.samsung.watchface.data.configuration;

public class ListOption {
    public final String id;

    public ListOption(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
