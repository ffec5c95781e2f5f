package animation;

/**
 * Controller playback states; PAUSED keeps elapsed time for resuming.
 */
public enum PlaybackState2 { STOP, RUNNING, PAUSED }
