// Stand-in for the watch-face engine library this app bundles (absent here): the screen shapes a face is made for.
package com.samsung.watchface.information;

public enum ShapeType {
    CIRCLE,
    RECTANGLE
}
