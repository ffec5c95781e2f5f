package clock.style;

/**
 * Base of the plug-in page models (entry, state, size): each change sets its bit in flags, which
 * the page reads with hasChange and clears once it has applied them.
 */
public class BaseModel {
    public int flags;

    public final void notifyChange(int flag) {
        this.flags |= flag;
    }

    public final boolean hasChange(int flag) {
        return (this.flags & flag) != 0;
    }
}
