// Stand-in for the watch-face engine library this app bundles (absent here): math helpers, as far as the app
// calls it.
package com.samsung.watchface.utils;

public class MathUtil {
}
