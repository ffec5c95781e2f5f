package crop;

/** Told each time the crop image view is laid out again. */
public interface LayoutListener {
    void onLayoutChanged();
}
