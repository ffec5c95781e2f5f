/*
 * Keeps one eagerly created shared instance that holds a list of observers.
 */
package app.clock.widget;

import java.util.ArrayList;

public final class ObserverHolder {
    public static final ObserverHolder instance = new ObserverHolder();
    public final ArrayList observers = new ArrayList();
}
