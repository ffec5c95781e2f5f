package animation;

/**
 * Trigger Mode of animation
 */

public enum TriggerMode { NONE, ON_VISIBLE, ON_NEXT_SECOND, ON_NEXT_MINUTE, ON_NEXT_HOUR }
