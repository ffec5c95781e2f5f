package app.compat;

/**
 * The item type that {@code CommonUtils.throwCast(CompatItem)} takes; nothing else in the app names it, so it
 * holds no members.
 */
public class CompatItem {
}
