package app.welnetix;

/**
 * A command text that the agent app sent through sendCommand.
 */
public final class CommandRequest {
    public final String command;

    public CommandRequest(String command) {
        this.command = command;
    }
}
