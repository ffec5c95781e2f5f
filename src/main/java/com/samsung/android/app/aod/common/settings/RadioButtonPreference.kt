package com.samsung.android.app.aod.common.settings

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.preference.CheckBoxPreference

import listener.ClickListener

import androidx.preference.PreferenceViewHolder

class RadioButtonPreference(context: Context, attributeSet: AttributeSet) : CheckBoxPreference(context, attributeSet) {
    // Swaps the default check box for an AppCompatRadioButton widget and moves its container to index 1 of its parent
    override fun onBindViewHolder(view: PreferenceViewHolder) {
        val checkView: AppCompatRadioButton
        val bindView = view.itemView
        val findViewById = (bindView.getRootView() as ViewGroup).findViewById<View>(android.R.id.checkbox)
        // The id is copied onto the replacement, so on a rebind the lookup finds the AppCompatRadioButton and the
        // swap is not repeated.
        if (findViewById != null && (findViewById is AppCompatRadioButton) == false) {
            val viewGroup = findViewById.getParent() as ViewGroup;
            viewGroup.removeView(findViewById)
            checkView = AppCompatRadioButton(context, null, 0)
            checkView.setBackground(null)
            checkView.setId(findViewById.getId())
            // Left unfocusable and unclickable so taps reach the row's click listener set below.
            checkView.setFocusable(false)
            checkView.setClickable(false)
            viewGroup.addView(checkView)
            // 16dp end padding in pixels; at density 2.0 this is 32px.
            viewGroup.setPaddingRelative(0, 0, (context.getResources().getDisplayMetrics().density * 16.0f).toInt(), 0)
            val parent = viewGroup.getParent() as ViewGroup;
            parent.removeView(viewGroup)
            parent.addView(viewGroup, 1)
        }
        bindView.setOnClickListener(ClickListener(5, this))
        super.onBindViewHolder(view)
    }

    public override fun onClick() {
        if (isChecked) {
            return
        }
        super.onClick()
    }
}
