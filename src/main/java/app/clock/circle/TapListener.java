package app.clock.circle;

/**
 * What a circle container hands its taps to; the dispatcher that implements it holds the circle
 * animation controller the tap drives.
 */
public interface TapListener {
}
