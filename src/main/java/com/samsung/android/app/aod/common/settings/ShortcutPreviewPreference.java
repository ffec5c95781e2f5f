/*
 * Preference whose row shows a layout named by a styled attribute instead of the usual title and
 * summary. inflateLayout, called from the two- and three-argument constructors, inflates that
 * layout once and keeps it in view. Each onBindViewHolder then moves this single view into the
 * row's FrameLayout, detaching it from any earlier parent first.
 */
package com.samsung.android.app.aod.common.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.Preference;

import androidx.preference.PreferenceViewHolder;

import app.res.AttrIds;

public class ShortcutPreviewPreference extends Preference {
    public View view;

    /**
     * Neither this constructor nor the four-argument one calls inflateLayout, so view stays null
     * unless inflateLayout is called later.
     */
    public ShortcutPreviewPreference(Context context) {
        super(context, null);
    }

    public ShortcutPreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context, attrs, 0);
    }

    public ShortcutPreviewPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);

        inflateLayout(context, attrs, defStyle);
    }

    public ShortcutPreviewPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public final void inflateLayout(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.LAYOUT_PREFERENCE, defStyle, 0);

        // Index 3 of AttrIds.LAYOUT_PREFERENCE holds the layout resource, and 0 means the
        // attribute is absent, which makes construction fail.
        int layoutResId = a.getResourceId(3, 0);
        if (layoutResId == 0) {
            throw new IllegalArgumentException(
                    "LayoutPreference requires a layout to be defined");
        }

        a.recycle();

        // Inflated with no parent so the same view can later be attached to whichever frame is
        // bound.
        View inflatedView = LayoutInflater.from(getContext()).inflate(layoutResId, null, false);

        setLayoutResource(com.samsung.android.app.clockpack.R.layout.layout_preference_frame);

        view = inflatedView;

        setSelectable(false);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        FrameLayout preferenceFrameLayout = (FrameLayout) holder.itemView;

        // A recycled row may still hold a view, and this view may sit in another row's frame. A
        // view can have only one parent, so both are cleared before adding.
        preferenceFrameLayout.removeAllViews();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        preferenceFrameLayout.addView(view);
    }

    public final View findViewInLayout(int id) {
        return view != null ? view.findViewById(id) : null;
    }
}
