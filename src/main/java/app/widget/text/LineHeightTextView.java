/*
 * Text view that sets its line height from styled attributes whenever the theme flag
 * textAppearanceLineHeightEnabled resolves true, with true as the default. The constructor first
 * looks for a line height on the view's own attributes and, if none is found, uses the text
 * appearance resource referenced by those attributes. setTextAppearance applies the same lookup
 * again after each appearance change. resolveDimension is the shared helper that tries attribute
 * indices in order and follows theme references.
 */
package app.widget.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.attrs.AttrIdTable;

import com.samsung.android.app.clockpack.R;

import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet mAttributeSet) {
        // The context is wrapped with any Material theme overlay before the super call, so
        // getContext below returns the wrapped context.
        super(MaterialThemeOverlay.wrap(context, mAttributeSet, android.R.attr.textViewStyle, 0), mAttributeSet, android.R.attr.textViewStyle);
        Context mContext = getContext();
        int mLineHeight = -1;
        if (MaterialAttributes.resolveBoolean(mContext, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = mContext.getTheme();
            int[] mAttrsSorted = AttrIdTable.attrIdsY;
            TypedArray mTypedArray = theme.obtainStyledAttributes(mAttributeSet, mAttrsSorted, android.R.attr.textViewStyle, 0);
            // Tries index 1, then index 2, of the sorted attribute table; -1 means neither held a
            // dimension.
            mLineHeight = resolveDimension(mContext, mTypedArray, 1, 2);
            mTypedArray.recycle();
            boolean fontLineHeightExists = mLineHeight != -1;
            // Without a line height on the view itself, take it from the view's text appearance.
            if (!fontLineHeightExists) {
                mTypedArray = theme.obtainStyledAttributes(mAttributeSet, mAttrsSorted, android.R.attr.textViewStyle, 0);
                // Index 0 holds the text appearance resource id, and -1 means the view names none.
                int mTextAppearanceResId = mTypedArray.getResourceId(0, -1);
                mTypedArray.recycle();
                if (mTextAppearanceResId != -1) {
                    applyLineHeight(mTextAppearanceResId, theme);
                }
            }
        }
    }

    /**
     * Returns the first non-negative pixel size among the given indices, or -1. For example, with
     * index 1 unset and index 2 set to 24px, the first pass gives -1 and the second gives 24,
     * which ends the loop.
     */
    public static int resolveDimension(Context context, TypedArray typedArray, int... attrs) {
        int i;
        int finalValue = -1;
        for (i = 0; i < attrs.length && finalValue < 0; i++) {
            int attr = attrs[i];
            TypedValue tv = new TypedValue();
            boolean hasValue = typedArray.getValue(attr, tv);

            // Theme attribute references are resolved against the context's theme.
            if (hasValue && tv.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray styledAttrs = context.getTheme().obtainStyledAttributes(
                        new int[]{tv.data});
                // The referenced theme value is read as a dimension, with -1 when the theme does
                // not define it.
                finalValue = styledAttrs.getDimensionPixelSize(0, -1);
                styledAttrs.recycle();
            } else {
                finalValue = typedArray.getDimensionPixelSize(attr, -1);
            }
        }
        return finalValue;
    }

    public final void applyLineHeight(int textAppearanceResId, Resources.Theme theme) {
        TypedArray lineHeightTypedArray = theme.obtainStyledAttributes(textAppearanceResId, AttrIdTable.attrIdsX);
        int lineHeight = resolveDimension(getContext(), lineHeightTypedArray, 1, 2);
        lineHeightTypedArray.recycle();
        // A negative result means no value was found, so the current line height is left
        // unchanged.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        // The super call runs first, so the appearance's own attributes are in place before the
        // line height is applied over them.
        super.setTextAppearance(context, resid);
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeight(resid, context.getTheme());
        }
    }
}
