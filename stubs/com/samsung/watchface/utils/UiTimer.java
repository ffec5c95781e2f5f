// Stand-in for the watch-face engine library this app bundles (absent here): a UI tick timer, as far as the app
// calls it.
package com.samsung.watchface.utils;

public class UiTimer {
}
