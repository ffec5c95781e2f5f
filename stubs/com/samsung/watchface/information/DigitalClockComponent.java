// Stand-in for the watch-face engine library this app bundles (absent here): the digital clock component's kinds of
// time-text font.
package com.samsung.watchface.information;

public class DigitalClockComponent {
    public static class TimeText {
        public enum FontType {
            TTF_FONT, BITMAP_FONT
        }
    }
}
