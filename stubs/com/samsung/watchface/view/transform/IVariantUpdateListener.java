// Stand-in for the watch-face engine library this app bundles (absent here): the owner of a Variant: gets each
// attribute update and gives each attribute's current value.
package com.samsung.watchface.view.transform;

import com.samsung.watchface.data.common.DataValue;

public interface IVariantUpdateListener {
    void onVariantUpdated(Transformable.Attribute attribute, DataValue value);

    DataValue getCurrent(Transformable.Attribute attribute);
}
