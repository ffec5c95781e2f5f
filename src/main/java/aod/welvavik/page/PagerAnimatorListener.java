package aod.welvavik.page;

/**
 * Marks a listener for a face widget pager's page animations.
 */
public interface PagerAnimatorListener {
}
