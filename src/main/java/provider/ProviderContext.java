package provider;

/** Ties a renderer complication source to its controller; slotId is fixed per source kind. */
public final class ProviderContext {
    public final providers.ComplicationProvider state;
    public final int slotId;

    public ProviderContext(providers.ComplicationProvider state, int slotId) {
        this.state = state;
        this.slotId = slotId;
    }
}
