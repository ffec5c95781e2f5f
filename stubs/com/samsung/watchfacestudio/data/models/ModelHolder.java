// Stand-in for the watch-face studio runtime this app bundles (absent here): holds the model a timer task works on.
package com.samsung.watchfacestudio.data.models;

public class ModelHolder {
    public final Object model;

    public ModelHolder(Object model) {
        this.model = model;
    }
}
