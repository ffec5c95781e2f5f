// Stand-in for the watch-face engine library this app bundles (absent here): what gives the face's components and
// snapshots of the layers around them.
package com.samsung.watchface.view;

import android.graphics.Bitmap;

import com.samsung.watchface.information.Component;
import com.samsung.watchface.information.ComponentMode;
import com.samsung.watchface.information.ComponentType;

import java.util.EnumSet;
import java.util.List;

public interface IComponentProvider {
    List<Component> getComponents(EnumSet<ComponentType> filter, ComponentMode componentMode);

    Bitmap getSnapshotAbove(Component component, ComponentMode componentMode);

    Bitmap getSnapshotBetween(Component startComp, Component endComp, ComponentMode componentMode);

    Bitmap getSnapshotBelow(Component component, ComponentMode componentMode);
}
