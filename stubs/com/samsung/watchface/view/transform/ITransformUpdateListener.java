// Stand-in for the watch-face engine library this app bundles (absent here): the listener of a Transform.
package com.samsung.watchface.view.transform;

import com.samsung.watchface.data.common.DataValue;

public interface ITransformUpdateListener {
    void onTransformUpdated(Transformable.Attribute attribute, DataValue value);

    DataValue getCurrent(Transformable.Attribute attribute);
}
