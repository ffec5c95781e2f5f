// Stand-in for the analytics service's status-log task (vendor usage-analytics SDK): it hands the
// status map to the sender.
package sender;

import java.util.Map;

public final class StatusTask implements Runnable {
    public final StatusSender sender;
    public final Map status;
    public final int type;

    public StatusTask(StatusSender sender, Map status, int type) {
        this.sender = sender;
        this.status = status;
        this.type = type;
    }

    @Override
    public void run() {
        sender.send(status, type);
    }
}
