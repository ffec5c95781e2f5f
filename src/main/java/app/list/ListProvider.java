/*
 * Abstract source of pending and completed item lists, with start and stop hooks.
 */
package app.list;

import java.util.ArrayList;

public abstract class ListProvider {
    public static int instanceCount = 0;

    public static boolean isOverThreshold(int item) {
        // Integer division makes this true from 100000 up: 99999 / 100000 is 0, so false.
        return item / 100_000 > 0;
    }

    public abstract ArrayList getPendingItems();
    public abstract ArrayList getCompletedItems();

   public abstract void onStart();
   public abstract void onStop();
}
