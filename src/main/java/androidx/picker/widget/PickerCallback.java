/*
 * An empty interface that declares no methods for implementers to provide.
 */
package androidx.picker.widget;

public interface PickerCallback {
}
