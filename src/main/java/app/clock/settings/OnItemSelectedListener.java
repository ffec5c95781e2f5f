package app.clock.settings;

/**
 * Custom entries report their adapter position minus one as the index.
 */
public interface OnItemSelectedListener {
    void onItemSelected(ColorSupplier type, int index);
}
