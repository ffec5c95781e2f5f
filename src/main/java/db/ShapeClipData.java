package db;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.samsung.android.app.welvavik.dash.DashBoardSettingStyle;
import com.samsung.android.app.welvavik.dash.WelvaVikDashBoardViewModel;
import com.samsung.android.app.welvavik.utils.LocalHolidayProvider;

/**
 * Binds the dashboard setting texts to the style the view model publishes through
 * visibilityLiveData. createView hands it the freshly inflated texts. paddingBottom is the
 * visibility of the setting text and paddingTop that of the always-on one (8 is View.GONE).
 */
public final class ShapeClipData implements Observer {
    public final Context context;
    public final WelvaVikDashBoardViewModel viewModel;
    public final LocalHolidayProvider policy;
    public TextView settingTxt;
    public TextView settingTxtAlways;
    public DashBoardSettingStyle settingStyle = new DashBoardSettingStyle();

    public ShapeClipData(Context context, WelvaVikDashBoardViewModel viewModel, LocalHolidayProvider policy) {
        this.context = context;
        this.viewModel = viewModel;
        this.policy = policy;
    }

    @Override
    public final void onChanged(Object object) {
        DashBoardSettingStyle style = (DashBoardSettingStyle) object;
        this.settingStyle = style;
        TextView settingTxt = this.settingTxt;
        if (settingTxt != null) {
            // The "hide" restriction keeps the text gone whatever the style says.
            if (!LocalHolidayProvider.isEnterpriseFlagSet("hide")) {
                settingTxt.setVisibility(style.paddingBottom);
            } else {
                settingTxt.setVisibility(View.GONE);
            }
            if (style.textSize > 0.0f) {
                settingTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
            }
        }
        TextView settingTxtAlways = this.settingTxtAlways;
        if (settingTxtAlways != null) {
            settingTxtAlways.setVisibility(style.paddingTop);
            if (style.textSize > 0.0f) {
                settingTxtAlways.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize);
            }
        }
    }
}
