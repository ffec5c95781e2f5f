package fendedex;

import clock.style.BaseModel;

/**
 * Denotes a size object with some width and height
 */
public final class PluginSize extends BaseModel {

    /**
     * Fixed once built; values are stored unchecked.
     */
    public final int width;
    public final int height;

    public PluginSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
