/*
 * Holds a slot number and the owning SystemComplicationProvider, and is handed to each built
 * complication provider as its listener.
 */
package app.complication2;

import app.battery.ComplicationListener;

public final class ProviderCallback implements ComplicationListener {

    public final int slot;
    public final SystemComplicationProvider owner;

    public ProviderCallback(SystemComplicationProvider owner, int callbackSlot) {
        slot = callbackSlot;
        this.owner = owner;
    }
}
