package androidx.picker.widget;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface PickerObserver {
}
