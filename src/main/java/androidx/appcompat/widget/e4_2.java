/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package androidx.appcompat.widget;

public interface e4_2 {
}
