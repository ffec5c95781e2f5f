package app.aod.settings2;

import android.widget.RadioGroup;

/**
 * Listens to one option group of the AOD routine action screen.
 */
public interface AodRadioListener extends RadioGroup.OnCheckedChangeListener {
}
