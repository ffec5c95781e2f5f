package app.sticker;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.o0_2;
import androidx.fragment.app.v0_2;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aod.common.AodCommonUtils;
import aod.settings2.ItemOverlayDecoration;
import aod.settings2.ItemTouchHelper;

import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;
import java.util.Locale;
import sem.SemView;

/**
 * Settings screen listing sticker packages for toggling and drag reordering.
 */
public class StickerSettingsFragment extends g1.r_2 implements StickerSettingsListener {
    public RecyclerView stickerList;
    public View contentView;
    public androidx.recyclerview.widget.b0_2 touchHelper;
    public StickerSettingsViewModel viewModel;
    public StickerRecyclerAdapter adapter;
    public androidx.fragment.app.y_2 activity;
    public j.a_2 roundedCornerProvider;
    public View fragmentView;

    public StickerSettingsFragment() {
    }

    public StickerSettingsFragment(Bundle bundle) {
        W(bundle);
    }

    @Override
    public final void c0() {
    }

    @Override
    public final void A(Bundle bundle) {
        super.A(bundle);
        this.activity = h();
        X();
        // The repository must be set before updateStickerPackageList runs, and the adapter needs
        // the view model, so this order stays.
        this.viewModel = (StickerSettingsViewModel) new androidx.activity.result.c_2(this).i(StickerSettingsViewModel.class);
        StickerSettingsViewModel stickerSettingsViewModel = this.viewModel;
        androidx.fragment.app.y_2 fragmentActivity = this.activity;
        stickerSettingsViewModel.repository = new StickerModel(fragmentActivity);
        this.adapter = new StickerRecyclerAdapter(h(), this, this.viewModel);
        stickerSettingsViewModel.repository.updateStickerPackageList();
        // Both flags are false. The result is passed to stickerData before the observer is
        // attached.
        ArrayList<StickerPackageData> loadStickerPackages = StickerModel.loadStickerPackages(false, false);
        MutableLiveData<ArrayList<StickerPackageData>> stickerData = stickerSettingsViewModel.stickerData;
        stickerData.i(loadStickerPackages);
        stickerData.e(this, new ObserverCollector(0,  this));
    }

    @Override
    public final View C(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.stickerList = null;
        this.fragmentView = super.C(layoutInflater, viewGroup, bundle);
        // With a non-null root, inflate attaches the layout and returns that root, so contentView
        // is fragmentView itself. This means super.C must return a ViewGroup.
        View inflate = layoutInflater.inflate(R.layout.sticker_settings_listview, (ViewGroup) this.fragmentView);
        this.contentView = inflate;
        this.stickerList = (RecyclerView) inflate.findViewById(R.id.stickerList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.activity);
        dividerItemDecoration.disableLastDivider();
        this.stickerList.l(dividerItemDecoration);
        new j.b_2(this.activity).c(12);
        this.roundedCornerProvider = new j.a_2(h());
        this.roundedCornerProvider.c(3);
        this.stickerList.l(new ItemOverlayDecoration(this, 1));
        this.stickerList.setHasFixedSize(true);
        this.stickerList.setNestedScrollingEnabled(false);
        androidx.recyclerview.widget.LinearLayoutManager linearLayoutManager = new LinearLayoutManager();
        this.stickerList.setLayoutManager(linearLayoutManager);
        this.stickerList.setItemAnimator(new androidx.recyclerview.widget.k_2());
        // The touch helper wraps the same adapter that receives the move callbacks.
        this.touchHelper = new androidx.recyclerview.widget.b0_2(new ItemTouchHelper(this.adapter));
        this.touchHelper.j(this.stickerList);
        this.stickerList.setAdapter(this.adapter);
        this.stickerList.D0();
        SemView.semSetRoundedCorners(this.contentView, 15);
        SemView.semSetRoundedCornerColor(this.contentView, 15, o().getColor(R.color.sesl_round_and_bgcolor));
        String p = p(R.string.sticker_setting_manage_sticker_sets);
        if (h().getActionBar() != null) {
            // Locale.ROOT keeps the upper-cased title independent of the device language.
            h().getActionBar().setTitle(p.toUpperCase(Locale.ROOT));
        }
        return this.fragmentView;
    }

    @Override
    public final void H() {
        this.F = true;
        Log.d("StickerSettingsPrefFragment", "onPause");
    }

    @Override
    public final void I() {
        this.F = true;
        View view = this.a0;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // In dex mode, unless in standalone desktop mode, the hosting activity is finished.
        if (AodCommonUtils.isDexMode(this.activity) && !AodCommonUtils.isStandAloneDesktopMode(this.activity)) {
            h().finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only landscape (2) and portrait (1) changes go through the fragment transaction. Any
        // exception is printed, not rethrown.
        if (configuration.orientation == 2 || configuration.orientation == 1) {
            try {
                o0_2 fragmentManager = n();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.p = false;
                transaction.e(this);
                transaction.b(new v0_2(7, this));
                transaction.d(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
