package app.callbacks;

/**
 * Stateless shared callback whose behaviour is chosen by the index fixed at construction, like
 * the other index-selected callbacks in this package; the shared instances are held in
 * com.bumptech.glide.e_2.
 */
public final class IndexedHandler {

    // Selects which case this instance stands for.
    public final int index;

    public IndexedHandler(int index) {
        this.index = index;
    }
}
