// Stand-in for the watch-face engine library this app bundles (absent here): a face setting with
// its list of choices, as named in the face document.
package com.samsung.watchface.data.configuration;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    public final String id;
    public final List<ListOption> listOptions = new ArrayList<>();
    public String defaultValue;

    public Configuration(String id, String defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public String getId() {
        return id;
    }

    public List<ListOption> getListOptions() {
        return listOptions;
    }
}
