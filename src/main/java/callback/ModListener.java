package callback;

/**
 * What a ChargingInfoOnlyContainer reports its shown and hidden charging info to (MODManager's
 * ModManagerListener); the container's TypedDelegate reads it back and calls the manager.
 */
public interface ModListener extends charging.ChargingListener {
}
