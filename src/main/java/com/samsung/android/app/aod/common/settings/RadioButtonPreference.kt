package com.samsung.android.app.aod.common.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.k0_2
import androidx.preference.CheckBoxPreference

import listener.ClickListener

import preference.PreferenceHolder

class RadioButtonPreference(context: Context, attributeSet: AttributeSet) : CheckBoxPreference(context, attributeSet) {
    // Swaps the default check box for a k0_2 widget and moves its container to index 1 of its parent
    override fun n(view: PreferenceHolder) {
        val checkView: k0_2
        val bindView = view.itemView
        val findViewById = (bindView.getRootView() as ViewGroup).findViewById<View>(android.R.id.checkbox)
        // The id is copied onto the replacement, so on a rebind the lookup finds the k0_2 and the
        // swap is not repeated.
        if (findViewById != null && (findViewById is k0_2) == false) {
            val viewGroup = findViewById.getParent() as ViewGroup;
            viewGroup.removeView(findViewById)
            checkView = k0_2(this.c, null, 0)
            checkView.setBackground(null)
            checkView.setId(findViewById.getId())
            // Left unfocusable and unclickable so taps reach the row's click listener set below.
            checkView.setFocusable(false)
            checkView.setClickable(false)
            viewGroup.addView(checkView)
            // 16dp end padding in pixels; at density 2.0 this is 32px.
            viewGroup.setPaddingRelative(0, 0, (this.c.getResources().getDisplayMetrics().density * 16.0f).toInt(), 0)
            val parent = viewGroup.getParent() as ViewGroup;
            parent.removeView(viewGroup)
            parent.addView(viewGroup, 1)
        }
        bindView.setOnClickListener(ClickListener(5, this))
        super.n(view)
    }

    public override fun o() {
        if (Y) {
            return
        }
        super.o()
    }
}
