package aod.welvavik.page;

/**
 * Declares no methods. It is the type of the listener a page container hands to its view pager;
 * the pager's page-change callback casts it back to reach the container.
 */
public interface PagerChangeListener {
}
