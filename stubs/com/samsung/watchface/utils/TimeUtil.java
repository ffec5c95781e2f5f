// Stand-in for the watch-face engine library this app bundles (absent here): time helpers, as far as the app
// calls it.
package com.samsung.watchface.utils;

public class TimeUtil {
}
