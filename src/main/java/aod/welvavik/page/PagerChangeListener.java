package aod.welvavik.page;

/**
 * Marks the object a face widget pager reports page changes to; the pager's PageChangeListener
 * hands each change to it.
 */
public interface PagerChangeListener {
}
