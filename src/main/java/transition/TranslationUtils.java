package transition;

/**
 * Translation for a view that is also scaled: scaling about a pivot moves the view's top edge,
 * which the translation has to make up for.
 */
public final class TranslationUtils {
    private TranslationUtils() {
    }

    /**
     * The translation that puts the top edge of a view of the given height, scaled by scale about
     * its top (pivot 0), centre (pivot 1) or bottom (pivot 2), at offset from where it stands.
     * For example a 400 px view scaled by 0.8 about its centre moves its top down by 40, so an
     * offset of 60 needs a translation of 20.
     */
    public static float getScaledTranslation(float scale, int pivot, float height, float offset) {
        float pivotY = height * pivot / 2.0f;
        return offset - pivotY * (1.0f - scale);
    }
}
