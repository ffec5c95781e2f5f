package app.welnetix;

import android.util.Log;

import app.device.ClockFaceUtils;
import app.welnetix.model.Request;

/**
 * A command text that the agent app sent through sendCommand: one app state of the assistant's
 * path rule, as JSON. Run on the main thread, it reads the state; no action of this app takes an
 * assistant state, so the state is only logged.
 */
public final class CommandRequest implements Runnable {
    public final String command;

    public CommandRequest(String command) {
        this.command = command;
    }

    @Override
    public void run() {
        Request state = ClockFaceUtils.parseAppState(command);
        Log.d("WelnetixAppService_0.2.7", "state " + state.detail + " of " + state.label + " (rule " + state.hint
                + "): no action of this app handles it");
    }
}
