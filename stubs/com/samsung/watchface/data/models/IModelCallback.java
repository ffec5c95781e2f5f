// Stand-in for the watch-face engine library this app bundles (absent here): told when a data model's values change.
package com.samsung.watchface.data.models;

import java.util.List;

public interface IModelCallback {
    void onDataChanged(List list);
}
