/*
 * Abstract base that joins the StyleDelegate and StyleListener contracts without adding members.
 */
package clock.style;

import app.data.StyleDelegate;

public abstract class ClockStyleBase implements StyleDelegate, StyleListener {
}
