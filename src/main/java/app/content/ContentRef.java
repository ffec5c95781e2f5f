package app.content;

/**
 * The reference type that {@code CommonUtils.assertNull(ContentRef)} takes; nothing else in the app names it, so
 * it holds no members.
 */
public class ContentRef {
}
