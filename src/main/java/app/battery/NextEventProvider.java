/*
 * Shows the next calendar event as a short or long text complication with an event icon.
 * onIntentReceived copies the start time and title from broadcast extras. It notifies the base
 * class only when one of them changed. buildData then reads those fields and falls back to the "no
 * events" strings when they are unusable.
 */
package app.battery;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import com.samsung.android.app.clockpack.R;

import app.common.util.CommonUtils;
import app.complication2.ProviderCallback;
import app.util.ClockLog;
import app.util.LogLevel;
import app.watch.data.ComplicationType;
import app.complication.data.EmptyComplicationData;
import app.complication.data.LongTextBuilder;
import app.complication.data.PlainTextBuilder;
import app.complication.data.TextPairBuilder;
import app.complication.ComplicationData;
import app.complication.icon.ComplicationIcon;

import java.util.List;

public final class NextEventProvider extends ComplicationProvider {
    /**
     * Both fields start null and are set only by onIntentReceived.
     */
    public String startTime;
    public String title;

    /**
     * Constructs a NextEventProvider.
     *
     * @param context Application context
     * @param complicationId The complication to update
     * @param callback Listener for handling events
     */
    public NextEventProvider(Context context, int complicationId, ProviderCallback callback) {
        super(context, complicationId, callback);
    }

    @Override
    public ComplicationData buildData(ComplicationType type, boolean isPreview) {
        String text1 = context.getString(R.string.honeyface_complication_no_events_short);
        String longText = context.getString(R.string.common_face_widget_event_no_events);
        // The event text is used only when both fields are non-empty. For example, "9:00" and
        // "Standup" give the short text "9:00" and the long text "9:00 Standup".
        if (startTime != null && !startTime.isEmpty() && title != null && !title.isEmpty()) {
            text1 = startTime;
            longText = startTime + " " + title;
        }

        switch (type) {
            case SHORT_TEXT:
                // The short text shows only the start time, in both components of the pair.
                TextPairBuilder builder = new TextPairBuilder(new PlainTextBuilder(0, text1).build(), new PlainTextBuilder(0, text1).build());
                Icon icon = Icon.createWithResource(context, R.drawable.ic_event_vector);
                // The same icon is passed as both images of the ComplicationIcon.
                builder.icon = new ComplicationIcon(icon, icon, 3);
                return builder.build();

            case LONG_TEXT:
                LongTextBuilder longBuilder = new LongTextBuilder(new PlainTextBuilder(0, longText).build(), new PlainTextBuilder(0, longText).build());
                Icon icon2 = Icon.createWithResource(context, R.drawable.ic_event_vector);
                longBuilder.icon = new ComplicationIcon(icon2, icon2, 3);
                return longBuilder.build();

            default:
                return new EmptyComplicationData();
        }
    }

    @Override
    public List<String> getIntentActions() {
        // No intent actions are listed; null is returned.
        return null;
    }

    @Override
    public void onIntentReceived(Intent intent) {
        if (intent == null)
            return;

        final String startTime = intent.getStringExtra("next_event_start_time");
        final String title = intent.getStringExtra("next_event_title");
        // A change is detected only from a non-null extra that differs from the stored value. Both
        // fields are then overwritten, so a missing extra clears its field. For example, a new
        // start time sent without a title sets title to null, and buildData falls back to the
        // no-events text.
        if ((startTime != null && !startTime.equals(this.startTime)) || (title != null && !title.equals(this.title))) {
            this.startTime = startTime;
            this.title = title;
            ClockLog.logDebugAt("NextEventProvider", CommonUtils.concatStrings("onActionReceived: startTime=", startTime, " title=", title), LogLevel.IMPORTANT);
            // The base handler is reached only after a field changes, so repeated identical
            // broadcasts are not forwarded.
            super.onIntentReceived(intent);
        }
    }
}
