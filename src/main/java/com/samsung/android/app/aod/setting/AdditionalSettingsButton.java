/*
 * A LinearLayout that, once inflated, finds its image and text child views so callers can set them
 * by resource id.
 */
package com.samsung.android.app.aod.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.clockpack.R;

public class AdditionalSettingsButton extends LinearLayout {

    public ImageView buttonImage;
    public TextView buttonText;

    public AdditionalSettingsButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onFinishInflate() {
        // The children can only be found after inflation finishes. Calling setImageResource or
        // setTextResource before this point would hit null fields.
        super.onFinishInflate();
        buttonImage = (ImageView) findViewById(R.id.settings_clockstyle_additional_settings_button_image);
        buttonText = (TextView) findViewById(R.id.settings_clockstyle_additional_settings_button_text);
    }

    public void setImageResource(int resId) {
        buttonImage.setImageResource(resId);
    }

    public void setTextResource(int resId) {
        buttonText.setText(resId);
    }
}
