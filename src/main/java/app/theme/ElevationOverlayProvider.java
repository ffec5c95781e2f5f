/*
 * Tints surface colors to show elevation. It uses overlay and accent colors and an enabled flag,
 * all read from the theme when the provider is built. Only a color whose opaque form equals the
 * theme's surface color is changed. The overlay strength grows with the logarithm of elevation
 * measured in density-independent units, and the color's original alpha is restored at the end.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import com.bumptech.glide.e_2;
import com.google.android.material.color.MaterialColors;
import com.samsung.android.app.clockpack.R;

import app.color.ColorBlender;
import app.common.LockWidgetRepository;

public final class ElevationOverlayProvider {
    /**
     * Rounds to 5, the alpha given to the accent layer.
     */
    public static final int OVERLAY_ALPHA = (int) Math.round(5.1000000000000005d);
    public final float density;
    public final boolean enabled;
    public final int surfaceColor;
    public final int accentColor;
    public final int elevationColor;

    public ElevationOverlayProvider(Context context) {
        this.enabled = LockWidgetRepository.getBooleanAttr(context, R.attr.elevationOverlayEnabled, false);
        this.elevationColor = e_2.resolveColorOr(context, R.attr.elevationOverlayColor, 0);
        this.accentColor = e_2.resolveColorOr(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = e_2.resolveColorOr(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public final int applyElevationOverlay(float elevation, int color) {
        // Alpha is set aside for the match, so a half-transparent surface color still qualifies.
        if (this.enabled && ColorBlender.withAlpha(color, 255) == this.surfaceColor) {
            final float density = this.density;
            float overlayAmount;
            if (density > 0.0f && elevation > 0.0f) {
                // Example: elevation 8 at density 2 gives log1p(4), about 1.609, then
                // (4.5*1.609+2)/100, about 0.092. The result is capped at 1.
                overlayAmount = Math.min((4.5f * ((float) Math.log1p(elevation / density)) + 2.0f) / 100.0f, 1.0f);
            }
            else {
                overlayAmount = 0.0f;
            }
            // The alpha is saved here because both layering steps work on the opaque color.
            final int alpha = Color.alpha(color);
            int blendedColor = MaterialColors.layer(ColorBlender.withAlpha(color, 255), this.elevationColor, overlayAmount);
            if (overlayAmount > 0.0f) {
                final int accentColor = this.accentColor;
                int applyTint = blendedColor;
                // An accent of 0 is the fallback used when the theme gives no accent, so no accent
                // layer is added.
                if (accentColor != 0) {
                    applyTint = MaterialColors.layer(blendedColor, ColorBlender.withAlpha(accentColor, ElevationOverlayProvider.OVERLAY_ALPHA));
                }
                blendedColor = applyTint;
            }
            return ColorBlender.withAlpha(blendedColor, alpha);
        }
        return color;
    }
}
