/*
 * Maps a colour scheme to one of its colours, as a one-argument Kotlin function. There are five
 * shared instances, one per kind, and the private constructor keeps any other from being made, so
 * kind is always 0 to 4.
 */
package androidx.lifecycle;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorScheme;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Picks one colour of a media colour scheme for the music page: the primary text, the
 * secondary text, the gradient end, the gradient start or the accent.
 */
public final class SchemeColorSelector extends Lambda<Object> implements Function1<Object, Object> {
    public static final SchemeColorSelector TEXT_PRIMARY = new SchemeColorSelector(0);
    public static final SchemeColorSelector TEXT_SECONDARY = new SchemeColorSelector(1);
    public static final SchemeColorSelector GRADIENT_END = new SchemeColorSelector(2);
    public static final SchemeColorSelector GRADIENT_START = new SchemeColorSelector(3);
    public static final SchemeColorSelector ACCENT = new SchemeColorSelector(4);

    public final int kind;

    private SchemeColorSelector(int kind) {
        // The 1 passed to Lambda is the function's arity, matching the single scheme argument of
        // invoke.
        super(1);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scheme) {
        PluginFaceWidgetColorScheme colorScheme = (PluginFaceWidgetColorScheme) scheme;
        switch (kind) {
            case 0:
                return colorScheme.getTextColorPrimary();
            case 1:
                return colorScheme.getTextColorSecondary();
            case 2:
                return colorScheme.getGradientEndColor();
            case 3:
                return colorScheme.getGradientStartColor();
            // The default arm serves kind 4, ACCENT; since only kinds 0 to 4 exist, no other kind
            // reaches it.
            default:
                return colorScheme.getAccentColor();
        }
    }
}
