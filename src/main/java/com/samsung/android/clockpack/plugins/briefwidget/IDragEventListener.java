/*
 * Callbacks for a drag gesture. Start, enter and exit receive the IDraggableView involved; end and
 * drop receive nothing.
 */
package com.samsung.android.clockpack.plugins.briefwidget;

public interface IDragEventListener {
    void onDragEnd();

    void onDragEnter(IDraggableView iDraggableView);

    void onDragExit(IDraggableView iDraggableView);

    void onDragStart(IDraggableView iDraggableView);

    void onDrop();
}
