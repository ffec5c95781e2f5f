/*
 * Callback through which an implementer receives a new VeltaZoState value.
 */
package app.clock.ext;

import app.veltazo.VeltaZoState;

public interface VeltaZoStateListener {
    void setVeltaZoState(VeltaZoState veltaZoState);
}
