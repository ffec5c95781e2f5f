package charging;

/**
 * The charging-info listener as TypedDelegate reads it from a ChargingInfoOnlyContainer; the container stores a
 * callback.ModListener, which is this type.
 */
public interface ChargingListener {
}
