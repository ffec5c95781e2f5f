package rotation;

/**
 * The way an arc turns from its start angle to its end angle: clockwise sweeps are positive,
 * counter-clockwise ones negative (f_2.arcStartAndSweep).
 */
public enum ArcDirection {
    CLOCKWISE,
    COUNTER_CLOCKWISE
}
