/*
 * Applies the text and shadow colors from a view's resource data. On a white wallpaper it takes
 * the tint and white-shadow resources, and when adaptive color is active it replaces the text
 * color with a computed theme color. SystemUITextView.accept calls visitTextView from updateStyle,
 * and visitButton serves SystemUIButton the same way. Each visitor is bound to one view's resData,
 * so both methods read colors from that data.
 */
package com.samsung.android.app.welvavik.common;

import util.StringUtils;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;
import sem.SemTextView;

/**
 * Helper class to apply update widget information to system ui view
 */
public final class SystemUIUpdateStylePartVisitor implements WelvaVikWidgetViewVisitor {
    private static final String TAG = "SystemUIUpdateStylePartVisitor";
    public final Context context;
    public final WelvaVikViewResData resData;

    public SystemUIUpdateStylePartVisitor(Context context, WelvaVikViewResData resData) {
        this.context = context;
        this.resData = resData;
    }

    @Override
    public final void visitTextView(SystemUITextView view) {
        Log.d(TAG, "visit " + view);

        if (view == null) {
            return;
        }

        // Clears earlier text effects, so each pass starts from a plain text view.
        SemTextView.semClearAllTextEffect(view);

        boolean isWhiteWallpaper = view.isWhiteWallpaper();

        // Resource ids are chosen from the wallpaper under the view's area: tint and white shadow
        // on white, the normal ids otherwise.
        int textColor = isWhiteWallpaper ? resData.tintColor : resData.textColor;
        int shadowColor = isWhiteWallpaper ? resData.whiteShadowColor : resData.shadowColor;

        boolean isAdaptiveColor = resData.adaptiveColorKey != null && view.isAdaptiveColor();
        // When adaptive color is enabled, the theme color overrides the resource text color.
        int adaptiveColor = -1;
        // -1 marks "no adaptive color", which makes applyTextStyle fall back to the resource id.
        if(isAdaptiveColor){
            adaptiveColor = view.getColorThemeColor();
            StringUtils.logValue("apply color theme color = ", adaptiveColor, TAG);
        }

        applyTextStyle(view, textColor, shadowColor, adaptiveColor);
        if (isAdaptiveColor) {
            view.setTextColor(adaptiveColor);
        }

        // The icon tint depends on the same flag and wallpaper, so it is refreshed after the text
        // colors.
        view.updateCompoundDrawable();
    }

    @Override
    public final void visitButton(SystemUIButton view) {
        Log.d(TAG, "visit " + view);

        if (view == null) {
            return;
        }

        SemTextView.semClearAllTextEffect(view);

        boolean isWhiteWallpaper = view.isWhiteWallpaper();

        int textColor = isWhiteWallpaper ? resData.tintColor : resData.textColor;
        int shadowColor = isWhiteWallpaper ? resData.whiteShadowColor : resData.shadowColor;

        // For buttons, the flag bits 2 or 1024 are also checked here, next to the view's own
        // check.
        boolean isAdaptiveColor = resData.adaptiveColorKey != null && view.isAdaptiveColor()
                && (((view.getUpdateFlag() & 2) != 0) || (view.getUpdateFlag() & 1024) != 0);
        int adaptiveColor = -1;
        if(isAdaptiveColor){
            adaptiveColor = view.getColorThemeColor();
            StringUtils.logValue("apply color theme color = ", adaptiveColor, TAG);
        }

        applyTextStyle(view, textColor, shadowColor, adaptiveColor);
        if (isAdaptiveColor) {
            view.setTextColor(adaptiveColor);
        }
    }


    /**
     * An adaptive color wins over the text color id; ids count as set only when positive. The
     * shadow keeps the view's radius and offsets and changes only its color.
     */
    public final void applyTextStyle(TextView view, int textColor, int shadowColor,int adaptiveColor) {
        final Context context = this.context;

        if (adaptiveColor != -1) {
            view.setTextColor(adaptiveColor);
        } else if (textColor > 0) {
            view.setTextColor(context.getResources().getColor(textColor, null));
        }

        if (shadowColor > 0) {
            view.setShadowLayer(view.getShadowRadius(), view.getShadowDx(), view.getShadowDy(), context.getResources().getColor(shadowColor, null));
        }
    }

}
