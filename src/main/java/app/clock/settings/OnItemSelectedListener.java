/*
 * Callback told which preview tab and item index were chosen.
 */
package app.clock.settings;

public interface OnItemSelectedListener {
    void onItemSelected(PreviewTab type, int index);
}
