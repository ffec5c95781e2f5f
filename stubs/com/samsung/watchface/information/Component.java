// Stand-in for the watch-face engine library this app bundles (absent here): a face component, as far as the app
// calls it.
package com.samsung.watchface.information;

public class Component {
}
