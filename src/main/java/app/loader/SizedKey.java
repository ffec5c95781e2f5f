/*
 * A key that combines a signature object with a width and height. Instances are taken from a
 * shared deque that is locked while it is read.
 */
package app.loader;

import java.util.ArrayDeque;

import app.util.Util;

public final class SizedKey {
    public static final ArrayDeque pool;
    public Object signature;
    public int width;
    public int height;

    static {
        // Reading the table makes sure Util is initialized before the pool.
        char[] table = Util.CHAR_TABLE;
        pool = new ArrayDeque(0);
    }

    /**
     * Takes a pooled instance if one is waiting, otherwise makes a new one, then resets it to the
     * given signature with size 0 by 0.
     */
    public static SizedKey obtain(Object obj) {
        SizedKey sizedKey;
        ArrayDeque arrayDeque = pool;
        synchronized (arrayDeque) {
            sizedKey = (SizedKey) arrayDeque.poll();
        }
        if (sizedKey == null) {
            sizedKey = new SizedKey();
        }
        sizedKey.signature = obj;
        sizedKey.height = 0;
        sizedKey.width = 0;
        return sizedKey;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean areEqual;
        SizedKey sizedKey;
        if (obj instanceof SizedKey) {
            sizedKey = (SizedKey) obj;
            // signature.equals is called directly, so the signature must be non-null.
            areEqual = height == sizedKey.height && width == sizedKey.width && signature.equals(sizedKey.signature);
        } else {
            areEqual = false;
        }
        return areEqual;
    }

    @Override
    public final int hashCode() {
        // For example, width 2 and height 3 give the signature hash plus (2*31+3)*31, which is
        // 2015.
        return signature.hashCode() + (((width * 31) + height) * 31);
    }
}
