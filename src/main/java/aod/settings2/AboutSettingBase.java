/*
 * Builds the about page: onCreate sizes the title, update button and license from the display,
 * shows the version name and attaches click handlers. Update work goes through the static
 * UpdateDialogs instance: checkForUpdate runs a check with updateListener and the inline progress
 * bar, while showUpdateDialog runs one behind a modal progress dialog with dialogListener. onPause
 * detaches the listener and dismisses that dialog, and onResume repeats the check after a pause
 * taken before updateChecked was set. On development builds a tap counter toggles a test-mode
 * system setting.
 */
package aod.settings2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.TooltipCompat;

import app.callbacks.BaseActivity;
import app.clock.TypedDelegate;
import app.device.ClockFaceUtils;
import app.update.UpdateChecker;
import app.update.UpdateDialogs;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.FontType;
import app.util.LogLevel;
import com.bumptech.glide.manager.l_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.feature.FeatureFlags;
import listeners.ActionClickListener;

public abstract class AboutSettingBase extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public final l_2 dialogListener = new l_2(9, this);
    public TextView hiddenTestModeButton;
    public TextView appTitle;
    public View progressLayout;
    public ProgressBar progressBar;
    public boolean needsRecheck;
    /**
     * Taken from the boolean intent extra update; when true the button shows at once and neither
     * onCreate nor onResume runs a check.
     */
    public boolean openedForUpdate = false;
    /**
     * Never reset, so only the tenth qualifying tap toggles test mode.
     */
    public int testModeTapCount = 0;
    public TextView latestVersion;
    public UpdateDialogs updateManager;
    public TextView description;
    public TextView updateButton;
    public TextView license;
    public boolean updateChecked;
    public final TypedDelegate updateListener = new TypedDelegate(3, this);

    /**
     * Counts only the latest_version id, and only on development builds. The tenth tap writes the
     * inverse of the current aod_test_mode_only setting, 1 if it was off and 0 if it was on, and
     * the toast and hidden button reflect that new state.
     */
    public final void handleVersionTap(int itemId) {
        if (!ClockPackUtils.isProductDev() || itemId != R.id.latest_version) return;

        testModeTapCount++;
        if (testModeTapCount == 10) {
            boolean isTestMode = ClockPackUtils.isAodTestModeOnly(this);
            Toast.makeText(this, "test mode state = " + !isTestMode, Toast.LENGTH_LONG).show();
            ClockPackUtils.putSystemSetting(getContentResolver(), "aod_test_mode_only", !isTestMode ? 1 : 0);
            if (hiddenTestModeButton != null) {
                hiddenTestModeButton.setVisibility(isTestMode ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * With the feature flag set this returns without touching the views. A check starts only when
     * the store app is installed and enabled and the shared manager has not checked yet. Every
     * other case hides the progress and the button and reports up to date without running a check.
     */
    public final void checkForUpdate() {
        if (FeatureFlags.disableUpdateCheck) return;

        boolean checkedUpdate = updateManager.checked;
        boolean samsungAppEnabled;
        // Any failure, including the exception for a missing package, counts as the store being
        // unavailable.
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo("com.sec.android.app.samsungapps", 0);
            samsungAppEnabled = info != null && info.enabled;
        } catch (Throwable th) {
            ClockLog.logError("CheckForUpdate", "There was no SamsungApps");
            samsungAppEnabled = false;
        }
        ClockLog.logInfoAt("AboutSetting", "Already check the update: " + checkedUpdate + ", isSamsungAppEnabled : " + samsungAppEnabled, LogLevel.IMPORTANT);

        if (samsungAppEnabled && !checkedUpdate) {
            setProgressVisible(true);
            UpdateChecker checker = updateManager;
            // This replaces whatever listener the shared manager held, including dialogListener.
            checker.listener = updateListener;
            checker.executeCheck(getApplicationContext(), false);
            return;
        }

        setProgressVisible(false);
        updateButton.setVisibility(View.INVISIBLE);
        description.setText(getString(R.string.settings_version_up_to_date));
    }

    /**
     * Creates the progress dialog lazily as non-cancelable; since onCreate clears any old one, the
     * first call on each page builds it with this activity. Unlike checkForUpdate it skips the
     * flag and store checks and passes true instead of false.
     */
    public final void showUpdateDialog() {
        UpdateDialogs dialogs = updateManager;
        dialogs.listener = dialogListener;

        if (dialogs.progressDialog == null) {
            dialogs.progressDialog = new ProgressDialog(this);
            dialogs.progressDialog.setMessage(getString(R.string.settings_checks_for_updates_progress_bar));
            dialogs.progressDialog.setCancelable(false);
        }

        Dialog progressDialog = dialogs.progressDialog;
        if (progressDialog != null) {
            progressDialog.show();
        }
        updateManager.executeCheck(getApplicationContext(), true);
    }

    /**
     * Does nothing unless both progress views exist; appTitle must already be set and use margin
     * layout params. The title top margin is 0 only while progress shows in landscape, otherwise
     * the settings_about_title_margin_top dimension, and the bar is indeterminate only while
     * visible.
     */
    public final void setProgressVisible(boolean visible) {
        if (progressLayout == null || progressBar == null) return;

        progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) appTitle.getLayoutParams();
        int topMargin = visible && ClockFaceUtils.isLandscape(this)
                ? DEFAULT_VALUE
                : (int) getResources().getDimension(R.dimen.settings_about_title_margin_top);
        params.setMargins(DEFAULT_VALUE, topMargin, DEFAULT_VALUE, DEFAULT_VALUE);
        appTitle.setLayoutParams(params);
        progressBar.setIndeterminate(visible);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuse the shared update manager, dropping dialogs left from a previous screen
        UpdateDialogs instance = UpdateDialogs.instance;
        if (instance == null) {
            UpdateDialogs.instance = new UpdateDialogs();
        } else {
            if (instance.alertDialog != null) {
                instance.alertDialog = null;
            }
            if (instance.progressDialog != null) {
                instance.progressDialog = null;
            }
        }
        updateManager = UpdateDialogs.instance;
        getWindow().getDecorView().setBackgroundColor(getColor(R.color.about_page_update_window_background_color));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        openedForUpdate = getIntent().getBooleanExtra("update", false);

        View scrollView = findViewById(R.id.scroll_view);
        scrollView.addOnLayoutChangeListener(new LayoutChangeListener(this, 0));
        ClockPackUtils.initDisplayValues(this);

        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        boolean isLandscape = ClockFaceUtils.isLandscape(this);

        // Sizes follow the raw display: at 1080 x 2340 pixels the license bottom margin is 117,
        // the button bottom margin is round(163.8) = 164, and both button and license widths stay
        // between 648 and 810.
        int titleMarginBottom = Math.round(height * 0.05f);
        int buttonMarginBottom = Math.round(height * 0.07f);
        int buttonMinWidth = (int) (width * 0.6f);
        int buttonMaxWidth = (int) (width * 0.75f);

        appTitle = findViewById(R.id.app_title);
        FontType.applyTypeface(getApplicationContext(), 4, appTitle);
        progressLayout = findViewById(R.id.progressLayout);
        progressBar = findViewById(R.id.progress);
        latestVersion = findViewById(R.id.latest_version);
        Object[] versionArgs = new Object[1];
        Context baseContext = getBaseContext();
        String versionName;
        try {
            versionName = baseContext.getPackageManager().getPackageInfo(baseContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The version line is still formatted, with an empty name.
            versionName = "";
        }
        versionArgs[0] = versionName;
        latestVersion.setText(getString(R.string.settings_version, versionArgs));
        latestVersion.setOnClickListener(new ClickListener(this, 0));

        description = findViewById(R.id.description);
        FontType.applyTypeface(getApplicationContext(), 2, latestVersion, description);
        updateButton = findViewById(R.id.about_update_button);
        updateButton.setMinWidth(buttonMinWidth);
        updateButton.setMaxWidth(buttonMaxWidth);
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) updateButton.getLayoutParams();
        btnParams.setMargins(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, buttonMarginBottom);
        updateButton.setLayoutParams(btnParams);

        // Disabled checks hide the description and button; a normal open hides the button until
        // checkForUpdate decides; an open with the update extra shows the button and the
        // new-version text without checking.
        if (FeatureFlags.disableUpdateCheck) {
            description.setVisibility(View.INVISIBLE);
            updateButton.setVisibility(View.INVISIBLE);
        } else if (!openedForUpdate) {
            updateButton.setVisibility(View.INVISIBLE);
            checkForUpdate();
        } else {
            updateButton.setVisibility(View.VISIBLE);
            description.setText(getString(R.string.settings_new_version_available));
            updateButton.setOnClickListener(new ClickListener(this, 1));
        }

        license = findViewById(R.id.license);
        license.setMinWidth(buttonMinWidth);
        license.setMaxWidth(buttonMaxWidth);
        FontType.applyTypeface(getApplicationContext(), 3, license);
        license.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.settings_about_license_text_size));

        // Only portrait gets the computed bottom margin; the cast requires a RelativeLayout
        // parent.
        if (!isLandscape) {
            RelativeLayout.LayoutParams licenseParams = (RelativeLayout.LayoutParams) license.getLayoutParams();
            licenseParams.setMargins(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE, titleMarginBottom);
            license.setLayoutParams(licenseParams);
        }
        license.setOnClickListener(new ClickListener(this, 2));

        hiddenTestModeButton = findViewById(R.id.hidden_test_mode_button);
        // The layout may omit this view; its visibility mirrors the current test-mode setting.
        if (hiddenTestModeButton != null) {
            hiddenTestModeButton.setOnClickListener(new ClickListener(this, 3));
            hiddenTestModeButton.setVisibility(ClockPackUtils.isAodTestModeOnly(this) ? View.VISIBLE : View.GONE);
        }
        description.setTag(0);
        description.setSoundEffectsEnabled(false);
        appTitle.setTag(0);
        appTitle.setSoundEffectsEnabled(false);
        latestVersion.setTag(0);
        latestVersion.setSoundEffectsEnabled(false);
        latestVersion.setFocusable(false);

        String title = getString(R.string.settings_lock_screen);
        if (appTitle != null) appTitle.setText(title);

        ActionBar actionBar2 = getSupportActionBar();
        // Without an action bar the custom header, with its app info tooltip and click handler, is
        // skipped.
        if (actionBar2 == null) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        View actionBarLayout = inflater.inflate(R.layout.settings_clockpack_about_setting_custom_action_bar, null);
        actionBar2.setCustomView(actionBarLayout);
        View infoContainer = actionBarLayout.findViewById(R.id.actionbar_app_info_container);
        TooltipCompat.setTooltipText(infoContainer, getBaseContext().getString(R.string.settings_about_page_app_info));
        infoContainer.setOnClickListener(new ActionClickListener(8, this));
        actionBar2.setDisplayShowCustomEnabled(true);
        actionBar2.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported handled; only Up finishes the activity.
        if (item.getItemId() == android.R.id.home) {
            handleVersionTap(item.getItemId());
            finish();
        }
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The static manager outlives this page, so its listener is cleared and any showing
        // progress dialog is dismissed here. A recheck on resume is requested unless updateChecked
        // has been set.
        if (updateManager != null) {
            updateManager.listener = null;
            Dialog dialog = updateManager.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                updateManager.progressDialog.dismiss();
            }
        }
        setProgressVisible(false);
        if (!updateChecked) {
            needsRecheck = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before checking, so each pause yields at most one recheck.
        if (!openedForUpdate && updateManager != null && needsRecheck) {
            needsRecheck = false;
            checkForUpdate();
        }
    }
}
