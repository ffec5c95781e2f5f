/*
 * Hosts the sticker tray. On creation it refreshes the sticker model, builds the package list with
 * a synthetic history entry at index 0, and publishes it to the view model, where a
 * StickerDataObserver of kind 0 builds the tabs and pages. onResume republishes a fresh list and
 * marks the tab position as pending. updateViewPagerPosition later chooses the tab from
 * stickerType and initialTabType once packages are present. Without a StickerModel the fragment
 * removes itself during onCreate.
 */
package app.sticker;

import app.clock.settings.ColorPaletteListener;
import app.clock.settings.BridaVelSettingsListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.app.aod.setting.sticker.StickerTab;
import com.samsung.android.app.clockpack.R;

import app.util.ClockLog;
import app.util.LogLevel;

import java.util.ArrayList;
import java.util.Iterator;

public class StickerTrayFragment extends Fragment {

    public static final int defaultPosition;

    public Context context;
    public StickerModel stickerModel;
    public boolean attached;
    public StickerTrayViewModel viewModel;

    // 초기화가 필요한 리소스
    public final PageChangeListener pageChangeListener;
    /**
     * Last list accepted by the observer. It starts empty, so position updates wait for the first
     * delivery.
     */
    public ArrayList stickerPackages;
    /**
     * Index of the store page, the adapter count minus one.
     */
    public int lastTabIndex;
    public StickerPagerAdapter tabAdapter;
    public ViewPager viewPager;
    public StickerTab tabLayout;
    public View rootView;
    public BridaVelSettingsListener previewListener;
    public ColorPaletteListener tabListener;

    public int initialTabType = 0;
    public int stickerType;
    /**
     * Set by onResume and refreshStickers, cleared only by a completed updateViewPagerPosition.
     * The observer recomputes the position on its next rebuild while it is set.
     */
    public boolean viewPagerUpdatePending;
    public int viewPagerPosition;

    static {
        defaultPosition = 0;
    }

    public StickerTrayFragment() {
        this.stickerPackages = new ArrayList();
        this.pageChangeListener = new PageChangeListener(0, this);
    }

    /**
     * The context given here is replaced by getContext() in onCreate.
     */
    public StickerTrayFragment(Context context, StickerModel stickerModel) {
        this();
        this.context = context;
        this.stickerModel = stickerModel;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getContext();
        this.viewModel = (StickerTrayViewModel) new androidx.lifecycle.ViewModelProvider(this).get(StickerTrayViewModel.class);
        ClockLog.logInfo("StickerTrayFragment", "onCreate");
        StickerModel stickerModel = this.stickerModel;

        // Returning here leaves the view model without a model, so onResume later returns early.
        if (stickerModel == null) {
            ClockLog.i("StickerTrayFragment", "mStickerModel is null, so remove StickerTrayFragment", LogLevel.IMPORTANT);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commit();
            return;
        }

        StickerTrayViewModel stickerTrayViewModel = this.viewModel;
        stickerTrayViewModel.stickerModel = stickerModel;
        stickerTrayViewModel.stickerModel.updateStickerPackageList();
        ArrayList loadStickerPackages = StickerModel.loadStickerPackages(false, true);

        StickerPackageData sticker = new StickerPackageData();
        sticker.packageName = "history";
        sticker.packageTitle = "history";
        sticker.type = "history";
        // Index 0 is always the history package, which the tab strip labels as recents.
        loadStickerPackages.add(0, sticker);

        MutableLiveData packages = stickerTrayViewModel.stickerPackages;
        packages.setValue(loadStickerPackages);
        // Registers the kind-0 observer that builds the tray from this value once the fragment
        // starts.
        packages.observe(this, new StickerDataObserver(this, 0));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.sticker_tray, viewGroup, false);
        ClockLog.i("StickerTrayFragment", "onCreateView", LogLevel.IMPORTANT);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ClockLog.logInfo("StickerTrayFragment", "onDestroy");
        this.stickerPackages.clear();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.attached = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ClockLog.logInfo("StickerTrayFragment", "onResume");
        // Set before the null check, so the flag stays set even when no reload follows.
        this.viewPagerUpdatePending = true;
        StickerTrayViewModel stickerTrayViewModel = this.viewModel;
        if (stickerTrayViewModel.stickerModel == null) {
            return;
        }
        stickerTrayViewModel.stickerModel.updateStickerPackageList();
        ArrayList loadStickerPackages = StickerModel.loadStickerPackages(false, true);

        StickerPackageData s = new StickerPackageData();
        s.packageName = "history";
        s.packageTitle = "history";
        s.type = "history";
        loadStickerPackages.add(0, s);

        // If the names and order are unchanged, the observer returns early and the flag stays set.
        stickerTrayViewModel.stickerPackages.setValue(loadStickerPackages);
    }

    /**
     * Takes a new sticker type into account: the tab is recomputed now when the packages are
     * already loaded, else on their next delivery.
     */
    public final void refreshStickers() {
        this.viewPagerUpdatePending = true;
        if (this.attached && !this.stickerPackages.isEmpty()) {
            updateViewPagerPosition();
        }
    }

    public final void setSelectedTab(int position) {
        ClockLog.logInfo("StickerTrayFragment", "setSelectedTab - position : " + position);
        this.tabLayout.setSelectedTab(this.stickerPackages, this.rootView, position);
        this.viewPager.setCurrentItem(position, false);
    }

    public final void updateViewPagerPosition() {
        // With no packages yet, the work is deferred by keeping the flag set.
        if (this.stickerPackages.isEmpty()) {
            ClockLog.logError("StickerTrayFragment", "updateViewPagerPosition : skip, mStickerPackages is empty.");
            this.viewPagerUpdatePending = true;
            return;
        }
        switch (this.stickerType) {
            case 0: {
                // Type 0 selects tab 0 when initialTabType is 0. Otherwise it selects the first
                // package starting with "aod", for example index 1 for [history, aodA, x]; with no
                // match the position is unchanged.
                int initialType = this.initialTabType;
                if (initialType == 0) {
                    this.viewPagerPosition = initialType;
                } else {
                    Iterator iterator = this.stickerPackages.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        if (((StickerPackageData) iterator.next()).packageName.startsWith("aod")) {
                            this.viewPagerPosition = index;
                            break;
                        }
                        index++;
                    }
                }
                break;
            }
            // Type 1 selects the first aremoji or avatarsticker package, leaving the position
            // unchanged when none exists.
            case 1: {
                int index = 0;
                for (StickerPackageData packageData : (ArrayList<StickerPackageData>) this.stickerPackages) {
                    if (packageData.packageName.startsWith("aremoji") || packageData.packageName.startsWith("avatarsticker")) {
                        this.viewPagerPosition = index;
                        break;
                    }
                    index++;
                }
                break;
            }
            case 2: {
                int index = 0;
                for (StickerPackageData packageData : (ArrayList<StickerPackageData>) this.stickerPackages) {
                    if (packageData.packageName.startsWith("solterex") || packageData.packageName.startsWith("com.bitstrips.imoji")) {
                        this.viewPagerPosition = index;
                        break;
                    }
                    index++;
                }
                break;
            }
        }
        ClockLog.logInfo("StickerTrayFragment", "updateViewPagerPosition mViewPagerPosition : " + this.viewPagerPosition);
        // Also cleared for stickerType values with no case, which keep the previous position.
        this.viewPagerUpdatePending = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.attached = true;
    }

}
