/*
 * Single-method interface returning an untyped value that callers cast.
 */
package app.lifecycle;

public interface ValueSupplier {
    Object getValue();
}
