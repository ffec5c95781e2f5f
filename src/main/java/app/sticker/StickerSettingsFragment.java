/*
 * Shows the sticker package settings screen as a RecyclerView placed inside a preference
 * fragment's view. onCreate runs before onCreateView: it creates the view model, its StickerModel
 * repository and the adapter, refreshes the package list, puts the loaded packages into the view
 * model's LiveData and starts observing it. onCreateView then builds the list with dividers, an
 * overlay decoration, a linear layout and drag support through ItemTouchHelper wrapping the
 * adapter. onResume hides the preference list, and an orientation change detaches and reattaches
 * the fragment so that its view is rebuilt.
 */
package app.sticker;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aod.common.AodCommonUtils;
import aod.settings2.ItemOverlayDecoration;
import aod.settings2.ItemTouchHelper;

import com.samsung.android.app.clockpack.R;

import java.util.ArrayList;
import java.util.Locale;
import sem.SemRecyclerView;
import sem.SemView;

public class StickerSettingsFragment extends androidx.preference.PreferenceFragmentCompat implements StickerSettingsListener {
    public RecyclerView stickerList;
    public View contentView;
    public androidx.recyclerview.widget.ItemTouchHelper touchHelper;
    public StickerSettingsViewModel viewModel;
    public StickerRecyclerAdapter adapter;
    public androidx.fragment.app.FragmentActivity activity;
    public SeslRoundedCorner roundedCornerProvider;
    public View fragmentView;

    /**
     * A public no-argument constructor is required so the fragment manager can re-create this
     * fragment; the other constructor only sets arguments.
     */
    public StickerSettingsFragment() {
    }

    public StickerSettingsFragment(Bundle bundle) {
        setArguments(bundle);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.activity = getActivity();
        setHasOptionsMenu(true);
        this.viewModel = (StickerSettingsViewModel) new androidx.lifecycle.ViewModelProvider(this).get(StickerSettingsViewModel.class);
        StickerSettingsViewModel stickerSettingsViewModel = this.viewModel;
        androidx.fragment.app.FragmentActivity fragmentActivity = this.activity;
        stickerSettingsViewModel.repository = new StickerModel(fragmentActivity);
        this.adapter = new StickerRecyclerAdapter(getActivity(), this, this.viewModel);
        stickerSettingsViewModel.repository.updateStickerPackageList();
        ArrayList<StickerPackageData> loadStickerPackages = StickerModel.loadStickerPackages(false, false);
        MutableLiveData<ArrayList<StickerPackageData>> stickerData = stickerSettingsViewModel.stickerData;
        // The value is set before observing, so the observer gets the loaded list as soon as the
        // fragment becomes active.
        stickerData.setValue(loadStickerPackages);
        stickerData.observe(this, new ObserverCollector(0,  this));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.stickerList = null;
        this.fragmentView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The list layout is inflated straight into the preference fragment's root view, and that
        // root view is what this method returns.
        View inflate = layoutInflater.inflate(R.layout.sticker_settings_listview, (ViewGroup) this.fragmentView);
        this.contentView = inflate;
        this.stickerList = inflate.findViewById(R.id.stickerList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.activity);
        // Leaves no divider under the final row.
        dividerItemDecoration.disableLastDivider();
        this.stickerList.addItemDecoration(dividerItemDecoration);
        new SeslRoundedCorner(this.activity).setRoundedCorners(12);
        this.roundedCornerProvider = new SeslRoundedCorner(getActivity());
        this.roundedCornerProvider.setRoundedCorners(3);
        this.stickerList.addItemDecoration(new ItemOverlayDecoration(this, 1));
        this.stickerList.setHasFixedSize(true);
        this.stickerList.setNestedScrollingEnabled(false);
        androidx.recyclerview.widget.LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.stickerList.setLayoutManager(linearLayoutManager);
        this.stickerList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // The custom callback is given the adapter, so drag gestures on the list reach the
        // adapter's move and drag callbacks.
        this.touchHelper = new androidx.recyclerview.widget.ItemTouchHelper(new ItemTouchHelper(this.adapter));
        this.touchHelper.attachToRecyclerView(this.stickerList);
        this.stickerList.setAdapter(this.adapter);
        SemRecyclerView.D0(this.stickerList);
        SemView.semSetRoundedCorners(this.contentView, 15);
        SemView.semSetRoundedCornerColor(this.contentView, 15, getResources().getColor(R.color.sesl_round_and_bgcolor));
        String p = getString(R.string.sticker_setting_manage_sticker_sets);
        if (getActivity().getActionBar() != null) {
            // The title is upper-cased with Locale.ROOT, so the result does not depend on the
            // device language's casing rules.
            getActivity().getActionBar().setTitle(p.toUpperCase(Locale.ROOT));
        }
        return this.fragmentView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("StickerSettingsPrefFragment", "onPause");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Hides the preference fragment's own list, leaving the inflated sticker list as the
        // visible content.
        View view = getListView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // When isDexMode is true and standalone desktop mode is not, the hosting activity is
        // closed.
        if (AodCommonUtils.isDexMode(this.activity) && !AodCommonUtils.isStandAloneDesktopMode(this.activity)) {
            getActivity().finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only the two orientation values checked here trigger a rebuild. The fragment is
        // detached, and once that commit has run a second transaction attaches it again,
        // recreating its view for the new configuration. Any failure is printed and swallowed.
        if (configuration.orientation == 2 || configuration.orientation == 1) {
            try {
                FragmentManager fragmentManager = getParentFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setReorderingAllowed(false);
                transaction.detach(this);
                transaction.runOnCommit(() -> getParentFragmentManager().beginTransaction().attach(this).commit());
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
