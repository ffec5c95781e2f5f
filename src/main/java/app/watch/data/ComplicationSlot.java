package app.watch.data;

/**
 * One complication slot of a face and the data source it shows: data.type is the ordinal of the
 * source kind, which picks the provider that fills the slot.
 */
public class ComplicationSlot {
    public final SlotData data = new SlotData();

    public static final class SlotData {
        public int type;
    }
}
