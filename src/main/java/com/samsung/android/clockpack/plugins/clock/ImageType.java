/*
 * Three kinds of image a clock can hold: none, a still image, or a GIF.
 */
package com.samsung.android.clockpack.plugins.clock;

public enum ImageType {
    Empty, StillImage, Gif
}
