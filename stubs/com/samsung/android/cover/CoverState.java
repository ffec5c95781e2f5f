// Stand-in for the vendor platform's com.samsung.android.cover.CoverState, which stock Android lacks: the state
// of a flip cover as the cover service reports it. A new state says no cover is attached and the (absent)
// cover is open.
package com.samsung.android.cover;

import android.graphics.Rect;

public class CoverState {
    public boolean switchState = true;
    public int type;
    public int color;
    public int widthPixel;
    public int heightPixel;
    public boolean attached;
    public int model;

    public CoverState() {
    }

    public CoverState(boolean switchState, int type, int color, int widthPixel, int heightPixel, boolean attached,
            int model) {
        this.switchState = switchState;
        this.type = type;
        this.color = color;
        this.widthPixel = widthPixel;
        this.heightPixel = heightPixel;
        this.attached = attached;
        this.model = model;
    }

    public void copyFrom(CoverState other) {
        switchState = other.switchState;
        type = other.type;
        color = other.color;
        widthPixel = other.widthPixel;
        heightPixel = other.heightPixel;
        attached = other.attached;
        model = other.model;
    }

    public boolean getSwitchState() {
        return switchState;
    }

    public boolean getAttachState() {
        return attached;
    }

    public int getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public int getWindowWidth() {
        return widthPixel;
    }

    public int getWindowHeight() {
        return heightPixel;
    }

    /** The part of the screen the cover's window shows. */
    public Rect getVisibleRect() {
        return new Rect(0, 0, widthPixel, heightPixel);
    }

    @Override
    public String toString() {
        return "CoverState(switch=" + switchState + ", type=" + type + ", color=" + color + ", " + widthPixel + "x"
                + heightPixel + ", attached=" + attached + ", model=" + model + ")";
    }
}
