package androidx.lifecycle;

import com.android.systemui.plugins.keyguardstatusview.PluginFaceWidgetColorScheme;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Picks one colour of a media colour scheme for the music page: e the primary text, f the
 * secondary text, g the gradient end, h the gradient start and i the accent.
 */
public final class h0_2 extends Lambda<Object> implements Function1<Object, Object> {
    public static final h0_2 e = new h0_2(0);
    public static final h0_2 f = new h0_2(1);
    public static final h0_2 g = new h0_2(2);
    public static final h0_2 h = new h0_2(3);
    public static final h0_2 i = new h0_2(4);

    public final int kind;

    private h0_2(int kind) {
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
            default:
                return colorScheme.getAccentColor();
        }
    }
}
