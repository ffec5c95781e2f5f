package animation;

/**
 * Renderer effect the controller applies on ready and on stop.
 */
public enum FrameAction { DO_NOTHING, FIRST_FRAME, THUMBNAIL, HIDE }
