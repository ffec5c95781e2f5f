package androidx.picker.widget;

/**
 * Marker interface with no methods; implementers need to provide nothing.
 */
public interface PickerListener {
}
