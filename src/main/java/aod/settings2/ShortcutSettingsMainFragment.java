/*
 * Shows the lock screen shortcut settings: a preview frame plus a left and a right shortcut entry
 * whose summaries describe the chosen app. updateUI is the single refresh point, called from
 * onResume, onConfigurationChanged and onPreferenceChange. It greys out the entries when shortcuts
 * are off, sizes the preview for tablets or dual displays, restarts the preview task and rebuilds
 * both summaries from the stored string through ShortcutUtils. The settings observer is registered
 * only between onResume and onPause, and tapping a shortcut entry opens the app list for that
 * side.
 */
package aod.settings2;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import app.observer.ContentChangeObserver;
import app.shortcut.AppShortcutInfo;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import com.samsung.android.app.aod.common.settings.ShortcutPreviewPreference;
import com.samsung.android.app.aod.common.settings.ShortcutSettingsListActivity;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.uniform.feature.FeatureFlags;

import java.io.Serializable;
import sem.SemConfiguration;

public class ShortcutSettingsMainFragment extends androidx.preference.PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    private static final String TAG = "ShortcutSettingsMainPrefFragment";
    public static final int DEFAULT_MODE = 0;

    /**
     * Passed to registerContentObserver for lock_application_shortcut and
     * lockscreen_show_shortcut, with descendants included.
     */
    public final ContentChangeObserver settingsObserver = new ContentChangeObserver(this, new Handler(), 3);
    /**
     * Key of the preference to scroll to; it is read from the "settings_args" argument on first
     * creation only and cleared when state is restored.
     */
    public String highlightKey;
    public AppShortcutInfo leftShortcutInfo;
    public AppShortcutInfo rightShortcutInfo;
    public boolean leftEnabled;
    public boolean rightEnabled;
    public ShortcutPreviewPreference previewPreference;
    public FrameLayout previewLayout;
    public PreferenceScreen leftShortcutPref;
    public PreferenceScreen rightShortcutPref;
    /**
     * Current preview loading task; updateUI cancels and replaces it, and onPause cancels and
     * clears it, so only the newest task is left uncancelled.
     */
    public LoadShortcutTask previewTask;
    /**
     * Activity captured in onCreate; cropToPreview and the tap handler use it as context.
     */
    public FragmentActivity hostActivity;

    public ShortcutSettingsMainFragment() 
    {
    }

    /**
     * Arguments may carry "settings_args", the key of the entry to scroll to on first display.
     */
    public ShortcutSettingsMainFragment(Bundle bundle) 
    {
        setArguments(bundle);
    }

    /**
     * Scales the wallpaper to fill the display, center-crops it and keeps the bottom part
     * that matches the aspect ratio of the preview image.
     */
    public static Bitmap cropToPreview(ShortcutSettingsMainFragment fragment, Bitmap bitmap) 
    {
        int origWidth = bitmap.getWidth();
        int origHeight = bitmap.getHeight();
        ClockPackUtils.initDisplayValues(fragment.hostActivity);
        // The display size is normalised to portrait: width is the shorter side and height the
        // longer. So height >= width always holds, and the else branch below only runs on a square
        // display.
        int width = Math.min(ClockPackUtils.getPhysicalScreenSize().x, ClockPackUtils.getPhysicalScreenSize().y);
        int height = Math.max(ClockPackUtils.getPhysicalScreenSize().x, ClockPackUtils.getPhysicalScreenSize().y);

        ClockLog.log(TAG, "original width [" + origWidth + "], height [" + origHeight + "]", LogLevel.IMPORTANT);
        ClockLog.log(TAG, "display width [" + width + "], height [" + height + "]", LogLevel.IMPORTANT);

        float imageScale = 0;
        if (height > width) 
        {
            imageScale = (float) height / (float) origHeight;
        } 
        else 
        {
            imageScale = (float) width / (float) origWidth;
        }

        // Scaling by the height ratio alone can leave one side short, so each side is clamped up
        // to the display size, which may stretch the image. Example: a 1080x2400 wallpaper on a
        // 1080x2340 display gives scale 0.975 and 1053x2340, and the width is then clamped to
        // 1080.
        int rateWidth = (int) (origWidth * imageScale);
        int rateHeight = (int) (origHeight * imageScale);
        if (rateWidth < width) 
        {
            rateWidth = width;
        }
        if (rateHeight < height) 
        {
            rateHeight = height;
        }

        ClockLog.log(TAG, "rate width [" + rateWidth + "], height [" + rateHeight + "]", LogLevel.IMPORTANT);

        bitmap = Bitmap.createScaledBitmap(bitmap, rateWidth, rateHeight, true);
        ClockLog.log(TAG, "scaled bitmap width [" + bitmap.getWidth() + "], height [" + 
                                                            bitmap.getHeight() + "]", LogLevel.IMPORTANT);

        int scaledWidth = bitmap.getWidth();
        int scaledHeight = bitmap.getHeight();
        // After the clamps both scaled sides are at least the display's, so this crop always runs
        // and leaves a centred bitmap of exactly width x height.
        if (scaledWidth >= width || scaledHeight >= height) 
        {
            int x = 0;
            int y = 0;

            if (scaledWidth > width) {
                x = (scaledWidth - width) / 2;
            }
            if (scaledHeight > height) {
                y = (scaledHeight - height) / 2;
            }

            int cropWidth = width <= scaledWidth ? width : scaledWidth;
            int cropHeight = height <= scaledHeight ? height : scaledHeight;
            bitmap = Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight);
        }

        ClockLog.log(TAG, "center crop bitmap width [" + bitmap.getWidth() + "], height [" + 
                                                                bitmap.getHeight() + "]", LogLevel.IMPORTANT);
        ImageView preview = fragment.previewLayout.findViewById(R.id.shortcut_preview);
        // Height of a display-wide strip with the preview view's aspect ratio, so the preview view
        // must already be measured. Example: an 800x400 preview on a 1080-wide display gives
        // round(400 * 1080 / 800) = 540.
        int cropHeight = Math.round(preview.getHeight() * ((float) width / preview.getWidth()));
        float imageRatio = (float) width / cropHeight;
        ClockLog.log(TAG, "previewRatio = " + (float) preview.getWidth() / (float) preview.getHeight()
                + ", imageRatio = " + imageRatio, LogLevel.IMPORTANT);
        // Takes that strip from the bottom of the display-sized bitmap; with the numbers above it
        // starts at y = 2340 - 540 = 1800.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, height - cropHeight, width, cropHeight);
        ClockLog.log(TAG, "result bitmap width [" + result.getWidth() + "], height [" + 
                                                            result.getHeight() + "]", LogLevel.IMPORTANT);
        return result;
    }

    @Override
    public final void onCreate(Bundle bundle) 
    {
        super.onCreate(bundle);
        // A restored fragment drops the highlight key, so the scroll to it happens only for the
        // launch that passed it.
        if (bundle != null) 
        {
            highlightKey = null;
        } 
        else if (getArguments() != null) 
        {
            highlightKey = getArguments().getString("settings_args");
            ClockLog.log(TAG, "onCreate: mHighLightKey = " + highlightKey, LogLevel.IMPORTANT);
        }
        addPreferencesFromResource(R.xml.settings_shorcut_main_preference_fragment);
        hostActivity = getActivity();
        previewPreference = (ShortcutPreviewPreference) findPreference("shortcut_preview_preference");
        previewLayout = (FrameLayout) previewPreference.findViewInLayout(R.id.shortcut_preview_layout);
        leftShortcutPref = (PreferenceScreen) findPreference("left_shortcut");
        rightShortcutPref = (PreferenceScreen) findPreference("right_shortcut");
        // Summaries start in the full-opacity tint; updateUI switches them to the faded tint when
        // shortcuts are off.
        if (leftShortcutPref != null) {
            sem.SemPreference.seslSetSummaryColor(leftShortcutPref, getPreviewTint(true));
        }
        if (rightShortcutPref != null) {
            sem.SemPreference.seslSetSummaryColor(rightShortcutPref, getPreviewTint(true));
        }
    }

    @Override
    public final void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) 
    {
    }

    @Override
    public final void onDestroyView() 
    {
        super.onDestroyView();
    }

    @Override
    public final void onResume() 
    {
        super.onResume();

        ContentResolver resolver = getActivity().getContentResolver();
        resolver.registerContentObserver(Settings.System.getUriFor("lock_application_shortcut"), true, settingsObserver);
        resolver.registerContentObserver(Settings.System.getUriFor("lockscreen_show_shortcut"), true, settingsObserver);
        // updateUI runs right after registering, so changes made while paused are shown.
        updateUI();
        int indexOfOutline = -1;
        if (!TextUtils.isEmpty(highlightKey)) {
            indexOfOutline = findShortcutIndex(highlightKey);
        }
        // When the highlight key maps to a list position, the list scrolls there and a runnable is
        // posted on the fragment's view 600 ms later.
        if (indexOfOutline >= 0) {
            getListView().scrollToPosition(indexOfOutline);
            View v = getView();
            if (v != null) {
                v.postDelayed(new androidx.activity.b_2(12, this), 600);
            }
        }
    }

    @Override
    public final void onPause() 
    {
        super.onPause();

        ContentResolver resolver = getActivity().getContentResolver();
        resolver.unregisterContentObserver(settingsObserver);

        // The preview task is cancelled and dropped here; updateUI in the next onResume starts a
        // new one.
        if (previewTask != null) 
        {
            previewTask.cancel(true);
            previewTask = null;
        }
    }

    @Override
    public final void onStop() 
    {
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) 
    {
        super.onViewCreated(view, bundle);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) 
    {
        // Returning false tells the preference framework not to store the new value; the screen is
        // only re-rendered from the current settings.
        updateUI();
        return false;
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) 
    {
    }

    public final int getPreviewTint(boolean isEnabled) 
    {
        // Disabled entries get the same color at 40% opacity: alpha is 255 * 40 / 100 = 102 in
        // integer math.
        int darkTheme = getResources().getColor(R.color.common_color_primary_dark_theme);
        if (!isEnabled) 
        {
            darkTheme = Color.argb(255 * 40 / 100, Color.red(darkTheme), Color.green(darkTheme), Color.blue(darkTheme));
        }
        return darkTheme;
    }

    public final void setPreferencesEnabled(boolean isEnabled) 
    {
        // Walks the top-level preferences and one level into categories. Any preference whose key
        // is null is skipped, and for a category this means its children keep their state. Only
        // the left and right shortcut entries get their summary tint changed.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) 
        {
            Preference preference = getPreferenceScreen().getPreference(i);

            if (preference != null && preference.getKey() != null) 
            {
                if (preference instanceof PreferenceCategory) 
                {
                    PreferenceCategory category = ((PreferenceCategory) preference);
                    for (int j = 0; j < category.getPreferenceCount(); j++) 
                    {
                        preference = category.getPreference(j);
                        preference.setEnabled(isEnabled);
                        String key = preference.getKey();
                        if ("left_shortcut".equals(key) || "right_shortcut".equals(key)) 
                        {
                            sem.SemPreference.seslSetSummaryColor(preference, getPreviewTint(isEnabled));
                        }
                    }
                } 
                else 
                {
                    preference.setEnabled(isEnabled);
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
        updateUI();
    }

    public final void updateUI() 
    {
        Log.d(TAG, "updateUI START");

        // A missing lockscreen_show_shortcut value counts as 1, so shortcuts are treated as shown
        // unless the value is explicitly 0.
        boolean enabled = Settings.System.getInt(getActivity().getContentResolver(), "lockscreen_show_shortcut", 1) != 0;
        setPreferencesEnabled(enabled);

        Log.d(TAG, "app shortcut is : " + enabled);

        ImageView preview = (ImageView) previewPreference.findViewInLayout(R.id.shortcut_preview);

        Resources res = getContext().getResources();
        int displayType = SemConfiguration.semDisplayDeviceType(res.getConfiguration());
        // Dual display sizing applies only when the device has a dual display and the current
        // display type is not 5.
        boolean subDisplayMode = (displayType == 5);
        
        boolean HasDualDisplay = FeatureFlags.isDualDisplay;
        boolean isDualDisplayMode = HasDualDisplay && !subDisplayMode;

        // The tablet branch takes precedence over dual display; on other devices the sizes from
        // the layout XML are kept.
        if (FeatureFlags.isTablet) 
        {
            LinearLayout previewDialog = (LinearLayout) previewPreference.findViewInLayout(R.id.shortcut_view);
            if (previewDialog != null) 
            {
                previewDialog.setMinimumHeight((int) res.getDimension(R.dimen.shortcut_settings_preview_layout_height_tablet));
            }

            if (previewLayout != null) 
            {
                int width = getResources().getDisplayMetrics().widthPixels;
                LinearLayout.LayoutParams previewLayoutParams = (LinearLayout.LayoutParams) previewLayout.getLayoutParams();
                previewLayoutParams.height = (int) res.getDimension(R.dimen.shortcut_settings_preview_layout_height_tablet);
                // The preview frame takes 82% of the display width, for example round(1600 * 0.82)
                // = 1312 px.
                previewLayoutParams.width = (int) (Math.round(width * 0.82));
                previewLayout.setLayoutParams(previewLayoutParams);
            }

            if (preview != null) 
            {
                FrameLayout.LayoutParams previewParams = (FrameLayout.LayoutParams) preview.getLayoutParams();
                previewParams.height = (int) res.getDimension(R.dimen.shortcut_settings_preview_image_height_tablet);
                previewParams.bottomMargin = (int) res.getDimension(R.dimen.shortcut_settings_preview_image_margin_bottom_tablet);
                preview.setLayoutParams(previewParams);
            }
        } 
        else if (isDualDisplayMode) 
        {
            LinearLayout previewDialog = (LinearLayout) previewPreference.findViewInLayout(R.id.shortcut_view);
            if (previewDialog != null) 
            {
                previewDialog.setMinimumHeight((int) res.getDimension(R.dimen.shortcut_settings_preview_layout_height_dual_display));
            }

            if (previewLayout != null) 
            {
                LinearLayout.LayoutParams previewLayoutParams = (LinearLayout.LayoutParams) previewLayout.getLayoutParams();
                previewLayoutParams.height = (int) res.getDimension(R.dimen.shortcut_settings_preview_frame_height_dual_display);
                previewLayoutParams.width = (int) res.getDimension(R.dimen.shortcut_settings_preview_frame_width_dual_display);
                previewLayout.setLayoutParams(previewLayoutParams);
            }

            if (preview != null) 
            {
                FrameLayout.LayoutParams previewParams = (FrameLayout.LayoutParams) preview.getLayoutParams();
                previewParams.height = (int) res.getDimension(R.dimen.shortcut_settings_preview_image_height_dual_display);
                previewParams.bottomMargin = (int) res.getDimension(R.dimen.shortcut_settings_preview_image_margin_bottom_dual_display);
                preview.setLayoutParams(previewParams);
            }
        }

        // A task can only run once, so any earlier task is cancelled and a new one is created here.
        if (previewTask != null) 
        {
            previewTask.cancel(true);
        }
        previewTask = new LoadShortcutTask(this);
        if (previewTask != null) 
        {
            previewTask.execute(new Void[0]);
        }


        // Summaries are chosen in this order. If the side's flag (entry 0 or 2) is not "1", the
        // switch-off text is shown. Otherwise the app label is shown, wrapped in the disabled-app
        // text when the app or its activity is disabled. If the info is null or has no label, the
        // deleted-app text is shown.
        leftShortcutInfo = ShortcutUtils.loadShortcutInfo(getActivity(), ShortcutUtils.INDEX_LEFT_ICON, new AppShortcutInfo());
        rightShortcutInfo = ShortcutUtils.loadShortcutInfo(getActivity(), ShortcutUtils.INDEX_RIGHT_ICON, new AppShortcutInfo());
        leftEnabled = ShortcutUtils.isShortcutEnabled(getActivity(), ShortcutUtils.INDEX_LEFT_ENABLED);
        rightEnabled = ShortcutUtils.isShortcutEnabled(getActivity(), ShortcutUtils.INDEX_RIGHT_ENABLED);
        if (!leftEnabled) 
        {
            leftShortcutPref.setSummary(R.string.settings_subappbar_switch_off);
        } 
        else if (leftShortcutInfo != null && !TextUtils.isEmpty((String) leftShortcutInfo.label)) 
        {
            if (!leftShortcutInfo.enabled) 
            {
                leftShortcutPref.setSummary(getResources().getString(R.string.shortcut_settings_disabled_app, (String) leftShortcutInfo.label));
            } 
            else 
            {
                leftShortcutPref.setSummary((String) leftShortcutInfo.label);
            }
        } 
        else 
        {
            leftShortcutPref.setSummary(R.string.shortcut_settings_deleted_app);
        }


        // The right entry follows the same rules, using entries 2 and 3 of the stored string.
        if (!rightEnabled) 
        {
            rightShortcutPref.setSummary(R.string.settings_subappbar_switch_off);
        } 
        else if (rightShortcutInfo != null && !TextUtils.isEmpty((String) rightShortcutInfo.label)) 
        {
            if (!rightShortcutInfo.enabled) 
            {
                rightShortcutPref.setSummary(getResources().getString(R.string.shortcut_settings_disabled_app, (String) rightShortcutInfo.label));
            } 
            else 
            {
                rightShortcutPref.setSummary((String) rightShortcutInfo.label);
            }
        } 
        else 
        {
            rightShortcutPref.setSummary(R.string.shortcut_settings_deleted_app);
        }

    }

    @Override
    public final boolean onPreferenceTreeClick(Preference preference) {
        if (preference == leftShortcutPref || preference == rightShortcutPref) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(hostActivity, ShortcutSettingsListActivity.class));
            // The shortcut_left_icon extra is true for the left entry and false for the right one.
            boolean z = preference == leftShortcutPref;
            intent.putExtra("shortcut_left_icon", z);

            // Starts the activity through the fragment's host
            Object host = getHost();
            if (host == null) {
                throw new IllegalStateException("Fragment " + this + " not attached to Activity");
            }
            startActivity(intent);
        }
        // Every click, including the two shortcut entries, also goes through the default handling.
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Returns the adapter position of the first item whose key equals targetKey. It returns -1
     * when there is no list, when the adapter is not a PreferenceGroupAdapter, or when nothing
     * matches.
     */
    public final int findShortcutIndex(String targetKey) {
        if (getListView() == null) {
            return -1;
        }
        RecyclerView.Adapter adapter = getListView().getAdapter();
        if (adapter instanceof androidx.preference.PreferenceGroupAdapter) {
            androidx.preference.PreferenceGroupAdapter adp = (androidx.preference.PreferenceGroupAdapter) adapter;
            for (int i = 0, count = adp.getItemCount(); i < count; i++) {
                if (TextUtils.equals(targetKey, adp.getItem(i).getKey())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final RecyclerView.Adapter onCreateAdapter(PreferenceScreen ps) {
        // The list uses ShortcutPreferenceAdapter; findShortcutIndex can only find positions when
        // this adapter is a PreferenceGroupAdapter.
        return new ShortcutPreferenceAdapter(ps);
    }


}
