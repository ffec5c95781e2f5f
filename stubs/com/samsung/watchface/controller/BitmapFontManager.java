// Stand-in for the watch-face engine library this app bundles (absent here): the face's bitmap fonts, as far as the app
// calls it.
package com.samsung.watchface.controller;

public class BitmapFontManager {
}
