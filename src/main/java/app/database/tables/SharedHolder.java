/*
 * Exposes one static l_2 instance, created once when this class loads.
 */
package app.database.tables;

public abstract class SharedHolder {
    public static final com.bumptech.glide.manager.l_2 sharedManager = new com.bumptech.glide.manager.l_2();
}
