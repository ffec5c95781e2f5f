/*
 * Wraps an object so that equality and hashing use reference identity instead of the object's own
 * equals and hashCode.
 */
package util.hash;

public final class IdentityKey {
    public final Object value;
    public final int hash;

    public IdentityKey(Object v) {
        hash = System.identityHashCode(v);
        value = v;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IdentityKey)) {
            return false;
        }
        IdentityKey identityKey = (IdentityKey) o;
        // Differing identity hashes reject early, and the reference comparison makes the final
        // decision.
        if (hash != identityKey.hash) {
            return false;
        }
        return value == identityKey.value;
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
