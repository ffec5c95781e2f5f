// Stand-in for the watch-face engine library this app bundles (absent here): a parsed face document element, as far as the app
// calls it.
package com.samsung.watchface.parser;

public class Tag {
}
