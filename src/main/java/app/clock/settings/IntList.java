/*
 * Collects int values in an ArrayList, boxing each one as an Integer.
 */
package app.clock.settings;

import java.util.ArrayList;

public final class IntList {
    public final ArrayList values = new ArrayList<>();

    public final void add(int value) {
        this.values.add(Integer.valueOf(value));
    }
}
