// Stand-in for the watch-face engine library this app bundles (absent here): told when a part's property changes.
package com.samsung.watchface.view;

public interface IPartPropertyUpdateListener {
    void onPropertyUpdated(PartPropertyBase changedProperty);
}
