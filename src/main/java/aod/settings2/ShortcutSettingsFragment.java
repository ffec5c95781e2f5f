/*
 * Shows a grid of apps to pick for the left or right lock screen shortcut, the side chosen by the
 * shortcut_left_icon intent extra. onActivityCreated reads the intent and the shortcut setting,
 * sizes the grid and styles the loading and empty views, then hands loading to a LoadShortcutTask
 * through loadApps, which either shows the empty message or starts the task. The fragment owns a
 * two-thread executor from onCreate to onDestroy and drops its view references in onDestroyView;
 * onResume expects onActivityCreated to have set them.
 */
package aod.settings2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.apppickerview.widget.AppPickerView;

import aod.common.AodCommonUtils;
import com.samsung.android.app.clockpack.R;
import androidx.preference.PreferenceFragmentCompat;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import sem.SemView;

public class ShortcutSettingsFragment extends PreferenceFragmentCompat {
    public static final int DEFAULT_VALUE = 0;
    public ShortcutConfig shortcutConfig;
    public int pageIndex = 0;
    /**
     * Created in onCreate with two threads and stopped with shutdownNow in onDestroy, which also
     * interrupts running tasks.
     */
    public ExecutorService executor;
    public boolean pickerMode;
    public String prevLeftApp;
    public String prevRightApp;
    public LoadShortcutTask loadTask;
    public TextView emptyView;
    public final HashMap cache = new HashMap();
    /**
     * Read once in onActivityCreated from the setting named by shortcutConfig.
     */
    public boolean hasShortcut;
    public AppPickerView appPickerView;
    public PackageManager packageManager;
    public boolean leftShortcut;
    public ViewGroup loadingPanel;
    public final CountDownLatch readyLatch = new CountDownLatch(1);
    public AppPickerView.OnBindListener pendingTask;

    public ShortcutSettingsFragment() {

    }

    public ShortcutSettingsFragment(Bundle bundle) {
        setArguments(bundle);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        executor = Executors.newFixedThreadPool(2);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        executor.shutdownNow();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (loadingPanel != null) {
            loadingPanel = null;
        }
        if (appPickerView != null) {
            appPickerView = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The list and the empty view are always opposite, following
        // the enabled state read when the view was created.
        appPickerView.setVisibility(hasShortcut ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(hasShortcut ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    /**
     * When loading is not wanted the task shows the empty view. Otherwise a running task is left
     * alone, since an AsyncTask executes only once; with no pendingTask the loading panel appears
     * and the task starts, and with one the task shows its list directly. loadTask must exist
     * before any call.
     */
    public final void loadApps(boolean enabled) {
        if (!enabled) {
            loadTask.showEmptyView();
            return;
        }
        if (loadTask.getStatus() == AsyncTask.Status.RUNNING) return;

        if (pendingTask == null) {
            View loadingView = loadingPanel;
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            loadTask.execute(new Void[0]);
        } else {
            loadTask.showListView();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.settings_app_shortcut_listview, container, false);
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent intent = getActivity().getIntent();
        leftShortcut = intent.getBooleanExtra("shortcut_left_icon", false);
        // Assignment inside the condition: pickerMode keeps the extra, and the previous left and
        // right apps are read only in picker mode, staying null otherwise.
        if (pickerMode = intent.getBooleanExtra("shortcut_picker", false)) {
            prevLeftApp = intent.getStringExtra("shortcut_prev_left_app");
            prevRightApp = intent.getStringExtra("shortcut_prev_right_app");
        }
        Activity activity = getActivity();
        int titleResId;
        if (leftShortcut) {
            titleResId = R.string.shortcut_settings_list_left_shortcut;
        } else {
            titleResId = R.string.shortcut_settings_list_right_shortcut;
        }
        activity.setTitle(titleResId);
        shortcutConfig = new ShortcutConfig(leftShortcut);
        hasShortcut = ShortcutUtils.isShortcutEnabled(getActivity(), shortcutConfig.settingKey);
        View rootView = getView();
        appPickerView = rootView.findViewById(R.id.app_picker_view);
        appPickerView.setNestedScrollingEnabled(true);
        appPickerView.setHasFixedSize(true);
        appPickerView.setItemViewCacheSize(30);

        Resources resources = getResources();
        // Holds the item width in pixels. The display width is scaled by the percent from
        // getScalePercent and divided by it with integer division, with at least 3 columns: at 100
        // percent, 1080 pixels and a 270 pixel item give 4 columns, while a 400 pixel item gives
        // 2, raised to 3.
        int columnWidthDp = resources.getDimensionPixelSize(R.dimen.shortcut_settings_shortcut_item_width);
        float scaleFactor = AodCommonUtils.getScalePercent(getActivity(), getActivity().getWindowManager());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float screenWidthPx = scaleFactor / 100.0f * displayMetrics.widthPixels;
        int spanCount = Math.max(3, Math.round(screenWidthPx) / columnWidthDp);
        appPickerView.setGridSpanCount(spanCount);

        View loadingView = getView().findViewById(R.id.loading_panel);
        loadingPanel = (ViewGroup) loadingView;
        SemView.semSetRoundedCorners(loadingPanel, 3);

        Resources resources2 = getResources();
        SemView.semSetRoundedCornerColor(loadingPanel, 3, resources2.getColor(R.color.sesl_round_and_bgcolor));
        emptyView = (TextView) getView().findViewById(android.R.id.empty);

        // Only the left padding is replaced; the other three keep the view's own values.
        int padding = getResources().getDimensionPixelSize(R.dimen.shortcut_settings_shortcut_list_padding_start_end);
        TextView textView = emptyView;
        int top = textView.getPaddingTop();
        int right = textView.getPaddingRight();
        int bottom = textView.getPaddingBottom();
        textView.setPadding(padding, top, right, bottom);
        emptyView.setText(R.string.shortcut_settings_off_message);

        emptyView.setTextAppearance(getActivity(), R.style.shortcut_settings_description_text);

        emptyView.setBackgroundColor(getResources().getColor(R.color.sesl_round_and_bgcolor));

        // Loading also runs in picker mode even when the shortcut is off; loadTask is created
        // first because loadApps uses it.
        boolean enabled = ShortcutUtils.isShortcutEnabled(getActivity(), shortcutConfig.settingKey);
        getActivity();

        loadTask = new LoadShortcutTask(this);

        boolean shouldLoad = enabled || pickerMode;
        loadApps(shouldLoad);
    }
}
