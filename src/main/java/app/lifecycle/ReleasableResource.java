/*
 * Holds a released flag; checkNotReleased throws IllegalStateException once it is set, and
 * volatile makes the change visible across threads.
 */
package app.lifecycle;

public final class ReleasableResource {
    public volatile boolean released;

    public final void checkNotReleased() {
        if (this.released) {
            throw new IllegalStateException("Already released");
        }
    }
}
