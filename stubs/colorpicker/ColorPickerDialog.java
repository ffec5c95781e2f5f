// Stand-in for the vendor androidx fork's colour picker dialog (SeslColorPickerDialog, not served by any
// registry), under the name the settings screens import: an alert dialog around a SeslColorPicker whose
// OK button hands the picked colour to the screen's callback.
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.picker3.widget.SeslColorPicker;

import com.bumptech.glide.manager.l_2;

public class ColorPickerDialog extends AlertDialog {
    public final SeslColorPicker colorPicker;
    public final int[] recentColors;
    public int currentColor;

    public ColorPickerDialog(Context context, l_2 callback, int currentColor, int[] recentColors) {
        super(context);
        this.currentColor = currentColor;
        this.recentColors = recentColors;
        this.colorPicker = new SeslColorPicker(context, null);
        setView(colorPicker);
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok),
                (dialog, which) -> callback.selectPalette(this.currentColor));
        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                (dialog, which) -> dialog.dismiss());
    }

    public void dismissDialog() {
        dismiss();
    }
}
