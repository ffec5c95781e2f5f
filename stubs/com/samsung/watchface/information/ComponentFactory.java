// Stand-in for the watch-face engine library this app bundles (absent here): the component factory, as far as the app
// calls it.
package com.samsung.watchface.information;

public class ComponentFactory {
}
