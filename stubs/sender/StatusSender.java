// Stand-in for the analytics service's status-log sender (vendor usage-analytics SDK).
package sender;

import java.util.Map;

public class StatusSender {
    /** Sends nothing. */
    public void send(Map status, int type) {
    }
}
