package app.callbacks;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompat base of the settings screens: AodBaseActivity, AboutSettingBase, ClockStyleSettingActivity,
 * OpenSourceLicense, TestModeSettingActivity and the shortcut screens. Their action bar is the support one
 * (getSupportActionBar()).
 */
public abstract class BaseActivity extends AppCompatActivity {
}
