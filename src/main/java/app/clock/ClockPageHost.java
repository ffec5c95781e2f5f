package app.clock;

import android.view.View;

/** A host that slides its clock page out of view (MessageHandler kind 5, message 100). */
public class ClockPageHost {
    /** The page that slides down; null until the host shows one. */
    public View pageView;
}
