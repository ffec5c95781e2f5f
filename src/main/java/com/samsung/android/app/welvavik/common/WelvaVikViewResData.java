/*
 * Reads a view's styled attributes as strings and flags, then resolves the name strings into
 * integer resource ids through a lookup built from the registered component. Each name has a
 * matching id field. An id stays 0 when its name is absent or when no component is registered.
 * SystemUIButton rewrites area at runtime, so that field is mutable state and not only parsed
 * input.
 */
package com.samsung.android.app.welvavik.common;

import app.welvavik.injection.WelvaVikComponent;
import app.bridavel.BridaVelController;
import app.res.AttrIds;
import locator.ComponentRegistry;

public final class WelvaVikViewResData {
    public String area;
    public String adaptiveColorKey;
    public String textColorName;
    public String tintColorName;
    public String shadowColorName;
    public String whiteShadowColorName;
    public String drawableName;
    public String iconSizeName;
    public String paddingName;
    public String lockStarKey;

    public int textColor;
    public int tintColor;
    public int shadowColor;
    public int whiteShadowColor;
    public int drawableId;
    public int iconSize;
    public int padding;

    public boolean lockStarAware;

    /**
     * The number of these attributes actually present in the XML or style. SystemUIButton treats 0
     * as meaning it should not register callbacks.
     */
    public int attributeCount = 0;
    public BridaVelController resourceLookup;

    public WelvaVikViewResData(final android.content.Context context, final android.util.AttributeSet attrs, final int defStyleAttrResId, final int defStyleRes) {
        ComponentRegistry registry = ComponentRegistry.INSTANCE;
        WelvaVikComponent component = (WelvaVikComponent) registry.component;
        // Without a registered component, resourceLookup stays null and every id field below keeps
        // its default of 0.
        if (component != null) {
            BridaVelController icc = new BridaVelController(component.context, 14);
            this.resourceLookup = icc;
        }

        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.welvaVikViewAttrs, defStyleAttrResId, defStyleRes);
        if (a != null) {
            attributeCount = a.getIndexCount();
            // Indices into AttrIds.welvaVikViewAttrs
            for (int i = 0 ; i < attributeCount; ++i) {
                int attr = a.getIndex(i);
                // Reordering AttrIds.welvaVikViewAttrs silently remaps these fields.
                if (attr == 9) {
                    area = a.getString(attr);
                } else if (attr == 0) {
                    adaptiveColorKey = a.getString(attr);
                } else if (attr == 6) {
                    textColorName = a.getString(attr);
                } else if (attr == 10) {
                    tintColorName = a.getString(attr);
                } else if (attr == 7) {
                    shadowColorName = a.getString(attr);
                } else if (attr == 11) {
                    whiteShadowColorName = a.getString(attr);
                } else if (attr == 1) {
                    drawableName = a.getString(attr);
                } else if (attr == 3) {
                    iconSizeName = a.getString(attr);
                } else if (attr == 2) {
                    paddingName = a.getString(attr);
                } else if (attr == 5) {
                    lockStarAware = a.getBoolean(attr, false);
                } else if (attr == 4) {
                    lockStarKey = a.getString(attr);
                }
            }

            // Names are resolved by resource type: colors as "color", the drawable as "drawable",
            // and icon size and padding as "dimen". Callers treat a positive id as found.
            if (this.resourceLookup != null) {
                if (this.textColorName != null) {
                    textColor = resourceLookup.getResourceId(textColorName, "color");
                }
                if (this.tintColorName != null) {
                    tintColor = resourceLookup.getResourceId(tintColorName, "color");
                }
                if (this.shadowColorName != null) {
                    shadowColor = resourceLookup.getResourceId(shadowColorName, "color");
                }
                if (this.whiteShadowColorName != null) {
                    whiteShadowColor = resourceLookup.getResourceId(whiteShadowColorName, "color");
                }

                if (this.drawableName != null) {
                    drawableId = resourceLookup.getResourceId(drawableName, "drawable");
                }
                if (this.iconSizeName != null) {
                    iconSize = resourceLookup.getResourceId(iconSizeName, "dimen");
                }
                if (this.paddingName != null) {
                    padding = resourceLookup.getResourceId(paddingName, "dimen");
                }
            }
        }
        // Returns the TypedArray to the framework's pool. It must come after every read, since the
        // array is not valid after recycling.
        a.recycle();
    }
}
