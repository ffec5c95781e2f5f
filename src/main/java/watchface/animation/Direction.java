/*
 * Turn directions that Animation2 looks up by exact name; KeyframeAnimation treats NONE as
 * CLOCKWISE.
 */
package watchface.animation;

public enum Direction {
    NONE,
    CLOCKWISE,
    COUNTER_CLOCKWISE
}
