/*
 * Command with ID 2 that sends the current wall-clock time to the live clock node. The 24-hour
 * flag is read from the time_12_24 system setting once, at construction. Hour, minute and second
 * are read again in execute, so the node gets the time of execution, not of construction. mode
 * defaults to 3 and may be set before execution, as AnalogClockCommand does.
 */
package app.veltazo;

import android.content.Context;
import android.provider.Settings;

import app.clock.widget.AodManagerWrapper;
import app.util.ClockLog;
import app.util.LogLevel;
import app.util.TimeFormatUtils;

import com.samsung.android.uniform.feature.FeatureFlags;

import java.util.Calendar;

public final class TimeSyncCommand extends VeltaZoCommand {
    public int hour;
    public int minute;
    public int second;
    public final int format24h;
    public int mode;


    @Override
    public final int getCommandId() {
        return 2;
    }

    @Override
    public final boolean isEnabled() {
        // Always false, whatever the fields hold.
        return false;
    }

    public TimeSyncCommand(Context context) {
        super(context);
        this.mode = 3;
        Calendar unit = Calendar.getInstance();
        this.hour = unit.get(Calendar.HOUR_OF_DAY);
        this.minute = unit.get(Calendar.MINUTE);
        this.second = unit.get(Calendar.SECOND);
        String s3 = Settings.System.getString(context.getContentResolver(), "time_12_24");
        // Fixed for the command's life; a settings change needs a new command.
        this.format24h = (TimeFormatUtils.is24HourFormat(context, s3)) ? 1 : 0;
    }

    @Override
    public final int execute() {
        // e.g. built at 10:59:58 and run at 11:00:01, the command sends 11, 0, 1.
        Calendar unit = Calendar.getInstance();
        this.hour = unit.get(Calendar.HOUR_OF_DAY);
        this.minute = unit.get(Calendar.MINUTE);
        this.second = unit.get(Calendar.SECOND);
        // Six ints in this order, with a 0 after the seconds and format24h as 1 or 0, sent under
        // command code 3.
        int[] args = new int[]{this.hour, this.minute, this.second, 0, this.format24h, this.mode};
        String s = "StarVeltaZoTimeSyncCommand veltaZoVersion = " + FeatureFlags.LIVE_CLOCK_VERSION;
        ClockLog.i(this.tag, s, LogLevel.IMPORTANT);
        return AodManagerWrapper.getInstance(this.context).setVeltaZo(VeltaZoController.getCommandNode(), 3, 6, args);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("StarVeltaZoTimeSyncCommand{hour=").append(this.hour).append(", min=").append(this.minute).append(", sec=").append(this.second).append(", ms=").append(0).append(", format24h=").append(this.format24h).append('}');
        return builder.toString();
    }

}
