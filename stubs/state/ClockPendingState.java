// Stand-in for the nexus rendering library (bundled with the vendor's clock faces, absent here): a
// transition asked for before the clock layer exists, applied once it is created.
package state;

import android.animation.TimeInterpolator;

public class ClockPendingState {
    public int initialState;
    public int targetState;
    public int color;
    public long duration;
    public TimeInterpolator interpolator;
}
