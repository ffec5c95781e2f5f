/*
 * Shows a step count as a short text complication titled "Steps". The count string is fixed at
 * construction and is the same for preview and live data.
 */
package app.battery;

import android.content.Context;

import app.complication2.ProviderCallback;
import app.watch.data.ComplicationType;
import app.complication.data.EmptyComplicationData;
import app.complication.data.PlainTextBuilder;
import app.complication.data.TextPairBuilder;
import app.complication.ComplicationData;

import java.util.List;

public final class StepCountProvider extends ComplicationProvider {
    /**
     * The constructor always replaces this initial value, even when the argument is null.
     */
    public String stepCount = "3457";

    /**
     * Constructs a StepCountProvider.
     *
     * @param context Application Context
     * @param complicationId The complication associated with this data source
     * @param callback Listen for events
     */
    public StepCountProvider(Context context, int complicationId, String stepCount, ProviderCallback callback) {
        super(context, complicationId, callback);
        this.stepCount = stepCount;
    }

    @Override
    public ComplicationData buildData(ComplicationType type, boolean isPreview) {
        switch (type) {
            case SHORT_TEXT:
                // The count fills both components of the pair. Every type other than SHORT_TEXT
                // gets EmptyComplicationData.
                TextPairBuilder builder = new TextPairBuilder(new PlainTextBuilder(0, stepCount).build(), new PlainTextBuilder(0, stepCount).build());
                builder.title = new PlainTextBuilder(0, "Steps").build();
                return builder.build();

            default:
                return new EmptyComplicationData();
        }
    }

    @Override
    public List<String> getIntentActions() {
        // No intent actions are listed; null is returned.
        return null;
    }
}
