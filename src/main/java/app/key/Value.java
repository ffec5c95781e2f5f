/*
 * Wraps a non-null model as a Glide cache key: memory lookups compare models by equals and
 * hashCode, while the disk key hashes the model's text.
 */
package app.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A cache key that is the loaded model itself: equal models give equal keys.
 */
public final class Value implements Key {
    public final Object model;

    public Value(Object model) {
        if (model == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.model = model;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk key is the model's toString bytes in Key.CHARSET, so models with equal text
        // share one disk entry.
        messageDigest.update(model.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Value && model.equals(((Value) other).model);
    }

    @Override
    public int hashCode() {
        return model.hashCode();
    }

    @Override
    public String toString() {
        return "Value{model=" + model + '}';
    }
}
