/*
 * Handles a click by type. Type 0 sends the message stored for whichever of a container's three
 * buttons was clicked. It then sends message 1, carrying the container's dialog, to its handler.
 * Type 1 collapses the toolbar's expanded action view if there is one. Types 3 and 4 call b on a
 * switch preference. Type 5 swaps a calendar's selector between YEAR and DAY. Type 2, and any
 * other value, does nothing. target must be of the class its type casts to, or the click throws
 * ClassCastException.
 */
package app.callbacks;

import android.os.Message;
import android.view.View;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.s4_2;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.datepicker.m_2;
import com.google.android.material.datepicker.n_2;

/**
 * Click handling of library classes (an alert dialog's buttons, a toolbar's collapse button,
 * switch preferences, a material calendar's year/day toggle) moved here unchanged from
 * ClickHandler types 0, 1, 3, 4 and 5: it reaches the libraries' non-public members and no app
 * code creates those types. Kept out of the build.
 */
final class ClickHandlerLibraryCopy implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and fixes the class that target is cast to.
     */
    public int type;
    public Object target;

    ClickHandlerLibraryCopy(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Fixes type 3 so the click reaches the switch preference branch.
     */
    ClickHandlerLibraryCopy(SwitchPreference switchPreference) {
        this(3, switchPreference);
    }

    /**
     * Fixes type 4 for the compat switch preference.
     */
    ClickHandlerLibraryCopy(SwitchPreferenceCompat switchPreferenceCompat) {
        this(4, switchPreferenceCompat);
    }

    @Override
    public final void onClick(View view) {
        Message messageObtain;
        MenuItemImpl menuItemImpl = null;
        switch (this.type) {
            case 0:
                ClockSettingsContainer clockSettingsContainer = (ClockSettingsContainer) this.target;
                // Message.obtain sends a copy, so the stored message stays usable for later
                // clicks.
                if (view == clockSettingsContainer.firstButton && clockSettingsContainer.firstButtonMessage != null) {
                    messageObtain = Message.obtain(clockSettingsContainer.firstButtonMessage);
                } else if (view == clockSettingsContainer.secondButton && clockSettingsContainer.secondButtonMessage != null) {
                    messageObtain = Message.obtain(clockSettingsContainer.secondButtonMessage);
                } else if (view == clockSettingsContainer.thirdButton && clockSettingsContainer.thirdButtonMessage != null) {
                    messageObtain = Message.obtain(clockSettingsContainer.thirdButtonMessage);
                } else {
                    messageObtain = null;
                }
                // A click on some other view, or on a button with no message, sends nothing here
                // but still reaches the handler message below.
                if (messageObtain != null) {
                    messageObtain.sendToTarget();
                }
                ClockSettingsContainer clockSettingsContainer2 = (ClockSettingsContainer) this.target;
                // Sent on every type 0 click, after any button message.
                clockSettingsContainer2.handler.obtainMessage(1, clockSettingsContainer2.dialog).sendToTarget();
                break;
            case 1:
                Toolbar toolbar = (Toolbar) this.target;
                s4_2 presenter = toolbar.O;
                // With no presenter, or no expanded item, the click does nothing.
                if (presenter != null) {
                    menuItemImpl = presenter.d;
                }
                if (menuItemImpl != null) {
                    menuItemImpl.collapseActionView();
                    break;
                }
                break;
            case 3:
                ((SwitchPreference) this.target).b();
                break;
            case 4:
                ((SwitchPreferenceCompat) this.target).b();
                break;
            case 5:
                n_2 calendar = (n_2) this.target;
                m_2 selector = calendar.c0;
                m_2 yearSelector = m_2.YEAR;
                // Only YEAR and DAY swap; any other selector value is left unchanged.
                if (selector == yearSelector) {
                    calendar.b0(m_2.DAY);
                } else if (selector == m_2.DAY) {
                    calendar.b0(yearSelector);
                }
                break;
        }
    }
}
