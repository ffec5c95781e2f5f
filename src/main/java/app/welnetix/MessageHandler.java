/*
 * Handler on a given Looper that forwards commands to VeltaZoController. Codes 1 to 6 carry one
 * command in obj and run it with the flag false. Code 100 replays the shared static pending list
 * with the flag true while holding that list's lock. dispatchMessage only defers to the framework.
 */
package app.welnetix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import app.veltazo.VeltaZoCommand;
import app.veltazo.VeltaZoController;

public final class MessageHandler extends Handler {
    public MessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void dispatchMessage(Message message) {
        super.dispatchMessage(message);
    }

    @Override
    public final void handleMessage(Message message) {
        Object commandObj;
        if (message.what == 100) {
            // Replay the pending commands until one of them fails.
            ArrayList pendingCommands = VeltaZoController.sPendingCommands;
            // Holding the list's lock stops other code that locks it from changing it during the
            // replay. The list is cleared only if no command set sOccurredError, so a failed batch
            // stays queued in full, including commands that already ran.
            synchronized (pendingCommands) {
                ArrayList commands = VeltaZoController.sPendingCommands;
                for (Object pending : commands) {
                    VeltaZoController.setCommandInternal((VeltaZoCommand) pending, true);
                    if (VeltaZoController.sOccurredError) {
                        break;
                    }
                }
                if (!VeltaZoController.sOccurredError) {
                    VeltaZoController.sPendingCommands.clear();
                }
            }
        } else {
            // Codes other than 1 to 6 and 100 are ignored, as are 1 to 6 when obj is not a
            // VeltaZoCommand.
            switch (message.what) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    commandObj = message.obj;
                    if (commandObj != null && (commandObj instanceof VeltaZoCommand)) {
                        VeltaZoController.setCommandInternal((VeltaZoCommand) commandObj, false);
                    }
                    break;
            }
        }
    }
}
