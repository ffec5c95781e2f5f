package dwfcomplication;

import android.content.Context;
import android.content.Intent;

/**
 * Calendar complication of a downloadable watch face: the next event is handed to the face as an
 * intent through its sender.
 */
public class ComplicationProvider {
    public final Context context;
    public final Sender sender;

    /** Delivers a complication update to the watch face. */
    public interface Sender {
        void send(Intent intent);
    }

    public ComplicationProvider(Context context, Sender sender) {
        this.context = context;
        this.sender = sender;
    }
}
