/*
 * Callback for clock face info; a null bundle means the remote query failed.
 */
package app.clock.widget;

import android.os.Bundle;

public interface ClockFaceListener {
    void onInfoReceived(Bundle info);
}
