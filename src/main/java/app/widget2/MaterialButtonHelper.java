/*
 * Builds and maintains a MaterialButton's background drawable. createBackground stacks two g_2
 * drawables in a LayerDrawable, insets it by the four inset fields, and wraps it in a
 * RippleDrawable whose mask is a third g_2; the result is installed on the button and kept in
 * rippleDrawable. The other methods find those layers again by fixed indices: getMaterialShape
 * through the InsetDrawable at ripple layer 0, getRippleLayer through the ripple's later layers.
 * setShapeAppearance pushes a new k_2 to every layer, updateTintColors reapplies cornerRadius and
 * the colors, and updateInsets moves padding by the inset change. Any change to the layer order in
 * createBackground must be matched in both lookup methods.
 */
package app.widget2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.bumptech.glide.e_2;
import com.google.android.material.button.MaterialButton;
import com.samsung.android.app.clockpack.R;

import java.util.WeakHashMap;

import app.messages.d1_2;
import app.messages.m0_2;

import l4.f_2;
import l4.g_2;
import l4.k_2;
import l4.v_2;

public final class MaterialButtonHelper {
    /**
     * Applied through f0.b_2.h to layer 1 of the layer list when the background is built.
     */
    public ColorStateList backgroundTint;
    public g_2 backgroundDrawable;
    /**
     * The four inset fields set the InsetDrawable's margins when createBackground runs; changing
     * them later has no effect until the background is rebuilt.
     */
    public int insetBottom;
    public int insetLeft;
    public int insetTop;
    /**
     * Kept so a background built later uses the latest value passed to setShapeAppearance.
     */
    public k_2 shapeAppearance;
    public int cornerRadius;
    public final MaterialButton button;
    /**
     * Applied only when non-null; null leaves the drawable's own tint mode.
     */
    public PorterDuff.Mode tintMode;
    /**
     * Stored into the c.d field of layer 1 of the layer list.
     */
    public ColorStateList rippleColor;
    /**
     * Passed through u5.a_2.d0 to give the ripple's color.
     */
    public ColorStateList strokeColor;
    public boolean longPressable;
    /**
     * Root of the installed background; null until createBackground runs, which makes both lookup
     * methods return null.
     */
    public RippleDrawable rippleDrawable;

    public int strokeWidth;
    /**
     * Chooses colorSurface for layer 0 of the layer list; when false that layer gets color 0.
     */
    public boolean elevationOverlayEnabled = false;
    public boolean shapeReady = false;
    public boolean toggled = false;
    public boolean shapeUpdateNeeded = true;
    /**
     * Passed to j on layer 1 after each build.
     */
    public int rippleAlpha;
    public int insetRight;

    public MaterialButtonHelper(MaterialButton materialButton, k_2 shapeAppearanceModel) {
        button = materialButton;
        shapeAppearance = shapeAppearanceModel;
    }

    public final v_2 getRippleLayer() {
        // The ripple built by createBackground has two layers, content and mask, so this returns
        // index 1, the mask drawable.
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return (v_2) (rippleDrawable.getNumberOfLayers() > 2
                ? rippleDrawable.getDrawable(2) : rippleDrawable.getDrawable(1));
    }

    // Layer 0 of the inset layer list is the surface stroke, layer 1 the main shape.
    public final g_2 getMaterialShape(boolean surfaceLayer) {
        LayerDrawable layerDrawable = rippleDrawable;
        // Returns null only when the ripple is missing or empty; otherwise layer 0 must be the
        // InsetDrawable over a LayerDrawable, or the casts fail.
        return (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0)
                ? null : (g_2) ((LayerDrawable)
                ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                .getDrawable(surfaceLayer ? 0 : 1);
    }

    public final void setShapeAppearance(k_2 shapeAppearanceModel) {
        // Stored before the lookups, so it takes effect on the next build even when no background
        // exists yet.
        shapeAppearance = shapeAppearanceModel;
        if (getMaterialShape(false) != null) {
            getMaterialShape(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getMaterialShape(true) != null) {
            getMaterialShape(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (getRippleLayer() != null) {
            getRippleLayer().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    public final void createBackground() {
        // Layer 1 of the layer list: gets the button's context, backgroundTint, tintMode when set,
        // cornerRadius into c.k and rippleColor into c.d.
        g_2 materialShapeDrawable = new g_2(this.shapeAppearance);
        materialShapeDrawable.i(this.button.getContext());
        f0.b_2.h(materialShapeDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            f0.b_2.i(materialShapeDrawable, mode);
        }
        float f = this.cornerRadius;
        ColorStateList colorStateList = this.rippleColor;
        materialShapeDrawable.c.k = f;
        materialShapeDrawable.invalidateSelf();
        // A reference comparison; onStateChange runs only when a different ColorStateList object
        // is stored.
        if (materialShapeDrawable.c.d != colorStateList) {
            materialShapeDrawable.c.d = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        // Layer 0 of the layer list: tint 0, with c.d set from colorSurface or from 0 depending on
        // elevationOverlayEnabled.
        g_2 materialShapeDrawable2 = new g_2(this.shapeAppearance);
        materialShapeDrawable2.setTint(0);
        float f2 = this.cornerRadius;
        int n = this.elevationOverlayEnabled ? e_2.resolveViewColor(this.button,
                R.attr.colorSurface) : 0;
        materialShapeDrawable2.c.k = f2;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList colorStateList2 = ColorStateList.valueOf(n);
        f_2 materialShapeDrawableState = materialShapeDrawable2.c;
        if (materialShapeDrawableState.d != colorStateList2) {
            materialShapeDrawableState.d = colorStateList2;
            materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
        // Kept in a field and used as the ripple's mask, so getRippleLayer finds it again.
        this.backgroundDrawable = new g_2(this.shapeAppearance);
        f0.b_2.g(this.backgroundDrawable, -1);
        LayerDrawable layerDrawable = new LayerDrawable(
                new Drawable[]{materialShapeDrawable2, materialShapeDrawable});
        // Insets are applied in the order left, top, right, bottom.
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable,
                this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        this.rippleDrawable = new RippleDrawable(u5.a_2.d0(this.strokeColor),
                insetDrawable, this.backgroundDrawable);
        // Replaces the button's background; earlier drawables are dropped, so any changes made on
        // them are lost.
        this.button.setInternalBackground(this.rippleDrawable);
        g_2 materialShapeDrawable3 = this.getMaterialShape(false);
        if (materialShapeDrawable3 != null) {
            // The new layer takes the button's current drawable state, so it matches pressed or
            // checked states from the start.
            materialShapeDrawable3.j(this.rippleAlpha);
            materialShapeDrawable3.setState(this.button.getDrawableState());
        }
    }

    public final void updateInsets(int newInsetTop, int newInsetBottom) {
        WeakHashMap weakHashMap = d1_2.a;
        View mButton = button;
        // Padding is read before the inset fields change so the delta can be computed from the old
        // values.
        int startPadding = m0_2.f(mButton);
        int topPadding = mButton.getPaddingTop();
        int endPadding = m0_2.e(mButton);
        int bottomPadding = mButton.getPaddingBottom();
        // e.g. top padding 12 with insetTop going from 6 to 10 gives new top padding 12 + 10 - 6 =
        // 16; start and end padding stay as they were.
        int oldTop = insetTop;
        int oldBottom = insetBottom;
        insetBottom = newInsetBottom;
        insetTop = newInsetTop;
        // When shapeReady is false the background is rebuilt so the InsetDrawable picks up the new
        // insets; when it is true only the padding moves.
        if (!shapeReady) {
            createBackground();
        }
        m0_2.k(mButton, startPadding, topPadding + newInsetTop - oldTop,
                endPadding, bottomPadding + newInsetBottom - oldBottom);
    }

    public final void updateTintColors() {
        g_2 materialShapeDrawable2 = getMaterialShape(false);
        g_2 materialShapeDrawable3 = getMaterialShape(true);
        // Does nothing before createBackground has run, and layer 0 of the layer list is updated
        // only when layer 1 exists.
        if (materialShapeDrawable2 != null) {
            float f = cornerRadius;
            ColorStateList colorStateList = rippleColor;
            // Same assignments as in createBackground, so both stay in step; a change to one needs
            // the same change in the other.
            materialShapeDrawable2.c.k = f;
            materialShapeDrawable2.invalidateSelf();
            if (materialShapeDrawable2.c.d != colorStateList) {
                materialShapeDrawable2.c.d = colorStateList;
                materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
            }
            if (materialShapeDrawable3 != null) {
                float f2 = cornerRadius;
                int n = elevationOverlayEnabled
                        ? e_2.resolveViewColor(button, R.attr.colorSurface) : 0;
                materialShapeDrawable3.c.k = f2;
                materialShapeDrawable3.invalidateSelf();
                ColorStateList colorStateList2 = ColorStateList.valueOf(n);
                f_2 materialShapeDrawableState = materialShapeDrawable3.c;
                if (materialShapeDrawableState.d != colorStateList2) {
                    materialShapeDrawableState.d = colorStateList2;
                    materialShapeDrawable3.onStateChange(materialShapeDrawable3.getState());
                }
            }
        }
    }
}
