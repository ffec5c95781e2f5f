// Stand-in for the watch-face engine library this app bundles (absent here): the drawing visitor, as far as the app
// calls it.
package com.samsung.watchface.information;

public class ClockStyleGridSpec implements com.samsung.watchface.view.INodeVisitor {
}
