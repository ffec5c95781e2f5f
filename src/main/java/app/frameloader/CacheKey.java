/*
 * Pairs an int with a wrapped image-loader key, so each decoded frame gets its own cache identity.
 * The digest, equality and hash all combine both parts, so two keys match only when the int and
 * the wrapped key both match.
 */
package app.frameloader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Key;

public final class CacheKey implements Key {
    public final Key key;
    public final int width;

    public CacheKey(int width, ObjectKey key) {
        this.key = key;
        this.width = width;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messagedigest) {
        // The int fills the first four bytes of a 12-byte buffer, and the other eight bytes stay
        // zero.
        messagedigest.update(ByteBuffer.allocate(12).putInt(width).array());
        key.updateDiskCacheKey(messagedigest);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean cachekeyEqual = false;

        if (obj instanceof CacheKey) {
            CacheKey cachekey = (CacheKey) obj;
            if (key.equals(cachekey.key)) {
                if (width == cachekey.width) {
                    cachekeyEqual = true;
                }
            }
        }

        return cachekeyEqual;
    }

    @Override
    public final int hashCode() {
        int i = key.hashCode();
        int j = width;

        return i * 31 + j;
    }
}
