// Stand-in for the vendor cover SDK's com.samsung.android.sdk.cover.ScoverState, which stock Android lacks: the
// state of a flip cover. A new state says no cover is attached and the (absent) cover is open.
package com.samsung.android.sdk.cover;

import android.graphics.Rect;

public class ScoverState {
    public boolean attached;
    private boolean switchState = true;
    private int type;
    private final Rect visibleRect = new Rect();

    public boolean getAttachState() {
        return attached;
    }

    public boolean getSwitchState() {
        return switchState;
    }

    public int getType() {
        return type;
    }

    public Rect getVisibleRect() {
        return visibleRect;
    }
}
