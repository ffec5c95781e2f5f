package clock.style;

/**
 * A model whose changes are recorded as bit flags: each setter ORs its flag in with notifyChange,
 * and the page that consumes the model reads them with hasChange and then clears flags.
 */
public class BaseModel {
    public int flags;

    public final void notifyChange(int flag) {
        flags |= flag;
    }

    public final boolean hasChange(int flag) {
        return (flags & flag) != 0;
    }
}
