package app.effect;

/**
 * Plain mutable holder of one text effect (stroke or outer glow) that KeyguardFontEffect reads when
 * it adds the effect. The constructor argument is not used.
 */
public final class TextEffectParams {
    public float size;
    public int color;
    public float offset;

    public TextEffectParams(Object unused) {
    }
}
