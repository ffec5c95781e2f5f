/*
 * Builds the avatar selector for the AR custom clock. The constructor reloads the list in the
 * AvatarDataManager singleton and registers a receiver for a PROCESS_COMPLETE broadcast. It also
 * creates a c_2 whose BridaVelController shares that same list. createAdapter gives that list to a
 * CustomClockAdapter and selects the entry that matches the stored package name at the start. The
 * receiver registered in the constructor is unregistered in onClear. Several of the size overrides
 * turn fractions stored in resources into pixels of the current display.
 */
package app.avatar;

import app.clock.settings.ClockState;
import app.clock.settings.ClockStyleColorListener;
import app.clock.settings.OnItemSelectedListener;
import app.clock.settings.PreviewItemSpec;
import app.clock.settings.PreviewShape;
import app.clock.settings.SelectorViewBuilder;

import app.callbacks.DispatchReceiver;
import app.bridavel.BridaVelController;

import androidx.activity.result.c_2;
import androidx.recyclerview.widget.RecyclerView;

import clock.style.SettingsCallbackAdapter;

import windowinsets.EventDispatcher;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.TypedValue;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

import java.util.ArrayList;

public final class CustomClockPickerView extends SelectorViewBuilder {
    public final DispatchReceiver receiver;
    public final AvatarDataManager avatarRepository;
    /**
     * This is the same ArrayList as avatarRepository.avatarDataList, and it is shared with the
     * adapter and BridaVelController, so changes to it show in both.
     */
    public final ArrayList avatars;
    public final c_2 avatarAdapter;
    public EventDispatcher selectorOwner;
    /**
     * Starts as true, is replaced by the constructor argument, and becomes the adapter's editable
     * flag.
     */
    public boolean ready = true;

    public CustomClockPickerView(Context context, ClockState clockState, Category category, ClockStyleColorListener colorListener, boolean ready) {
        super(context, clockState, category, colorListener);
        this.receiver = new DispatchReceiver(4, this);
        AvatarDataManager avatarManager = AvatarDataManager.getInstance(context);
        this.avatarRepository = avatarManager;
        // The list is reloaded before its reference is taken, so the adapter and the controller
        // start from current data.
        avatarManager.reloadAvatarDataList();
        ArrayList arrayList = avatarManager.avatarDataList;
        this.avatars = arrayList;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("samsung.stickercenter.intent.PROCESS_COMPLETE");
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach this receiver. The
        // registration must be matched by the unregister call in onClear, or the receiver stays
        // attached to the context.
        context.registerReceiver(this.receiver, intentFilter, Context.RECEIVER_EXPORTED);
        // createItemDecoration runs here, inside the constructor, so it can use only fields set by
        // the superclass constructor.
        this.avatarAdapter = new c_2(context, createItemDecoration(), new BridaVelController(context, 10, arrayList), 18);
        this.ready = ready;
    }

    @Override // app.clock.settings.SelectorViewBuilder
    public final void onClear() {
        this.context.unregisterReceiver(this.receiver);
    }

    @Override // app.clock.settings.SelectorViewBuilder
    public final int getItemCount() {
        Resources resources = this.context.getResources();
        TypedValue typedValue = new TypedValue();
        resources.getValue(R.dimen.setting_subscreen_ar_custom_clock_container_bottom_margin, typedValue, true);
        // Returns a pixel length, not an item count: the resource holds a fraction of the display
        // height. For example, 0.05 × 2400 = 120.
        return Math.round(typedValue.getFloat() * resources.getDisplayMetrics().heightPixels);
    }

    @Override // app.clock.settings.SelectorViewBuilder
    public final int getSelectedIndex() {
        Resources resources = this.context.getResources();
        TypedValue typedValue = new TypedValue();
        resources.getValue(R.dimen.setting_subscreen_ar_custom_clock_container_horizontal_margin, typedValue, true);
        // Returns a fraction of the display width in pixels, for example 0.1 × 1080 = 108, not an
        // index.
        return Math.round(typedValue.getFloat() * resources.getDisplayMetrics().widthPixels);
    }

    @Override // app.clock.settings.SelectorViewBuilder
    public final int getSpanCount() {
        Context context = this.context;
        // This uses integer division, so 1080 / 300 gives 3 columns. If the maximum container
        // width is larger than the screen, the result is 0.
        return context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDimensionPixelSize(R.dimen.settings_clockstyle_imagetab_icon_container_max_width);
    }

    @Override // app.clock.settings.SelectorViewBuilder
    public final RecyclerView.Adapter createAdapter(OnItemSelectedListener callback) {
        // The first selection is the list index of the stored AR clock package name, and ready
        // decides whether editing is allowed.
        return new CustomClockAdapter(this.avatarAdapter, this.avatars, this.avatarRepository.indexOfAvatarData(this.dataSource.arCustomClockPackageName), this.ready, new SettingsCallbackAdapter(this, callback));
    }

    @Override // app.clock.settings.SelectorViewBuilder
    public final PreviewItemSpec createItemDecoration() {
        Context context = this.context;
        Resources resources = context.getResources();
        TypedValue typedValue = new TypedValue();
        resources.getValue(R.dimen.setting_subscreen_ar_custom_clock_thumbnail_size, typedValue, true);
        // One rounded value is used for both width and height, so the thumbnail is square: 0.2 ×
        // 1080 = 216 px per side.
        int round = Math.round(typedValue.getFloat() * resources.getDisplayMetrics().widthPixels);
        int color = resources.getColor(R.color.settings_clockstyle_ar_custom_clock_thumbnail_background_color, context.getTheme());
        ClockInfo clockInfo = this.dataSource.clockInfo;
        return new PreviewItemSpec(round, round, color, PreviewShape.CIRCLE);
    }
}
