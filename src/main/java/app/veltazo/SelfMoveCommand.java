/*
 * Command with ID 5 that turns the live clock's self-move on or off. execute logs
 * FeatureFlags.LIVE_CLOCK_VERSION and sends one argument to the node from
 * VeltaZoController.getCommandNode, returning whatever setVeltaZo returns.
 */
package app.veltazo;

import android.content.Context;

import app.clock.widget.AodManagerWrapper;
import app.util.ClockLog;
import app.util.LogLevel;

import com.samsung.android.uniform.feature.FeatureFlags;

public final class SelfMoveCommand extends VeltaZoCommand {
    public boolean enabled = false;

    @Override
    public final int getCommandId() {
        return 5;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    public SelfMoveCommand(Context context, boolean enabled) {
        super(context);
        this.enabled = enabled;
    }

    @Override
    public final int execute() {

        String s = "StarSelfMoveCommand veltaZoVersion = " + FeatureFlags.LIVE_CLOCK_VERSION;
        ClockLog.i(this.tag, s, LogLevel.IMPORTANT);
        int[] args = new int[]{0};
        // Command code 1 when enabled and 2 when disabled; the single argument is always 0.
        int command = this.enabled ? 1 : 2;
        return AodManagerWrapper.getInstance(this.context).setVeltaZo(VeltaZoController.getCommandNode(), command,
                1, args);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("StarSelfMoveCommand{en=").append(this.enabled).append('}');
        return builder.toString();
    }
}
