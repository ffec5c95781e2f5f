/*
 * Pages through a cover's face widgets: a clock page first, then further pages in the order
 * subclasses give when the widget feature is on, reversed for right-to-left layouts. Inflation
 * resolves the clock layout and builds the page list, and attach registers with welvaVikController
 * and updateMonitor. Each cover state change is forwarded to pages that listen; while the cover is
 * closed it also decides whether to rebuild the page list before snapping to the proper page.
 * pageLock guards rebuilds, and needsPageRefresh carries a deferred rebuild from an open-cover
 * moment to the next closed-cover event. Keys other than media, volume, mute, sleep, wakeup and
 * power are swallowed.
 */
package cover.faceview;

import util.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.manager.l_2;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.cover.ui.CoverPageIndicator;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.pages.PageLocation;
import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;
import com.samsung.android.cover.CoverState;
import com.samsung.android.uniform.widget.welvavik.AODWelvaVikViewPager;

import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.res.AttrIds;
import app.reflect.KeyEventClass;
import app.plugin.PluginComponentHolder;
import app.cover.CoverEventListener;
import app.clock.widget.ClockInfoManager;
import fendedex.PluginEntry;
import collect.Dispatcher;
import cover.CoverUpdateMonitor;
import cover2.CoverStateListener;
import aod.welvavik.page.WelvaVikPage;
import aod.welvavik.page.FacePageAdapter;
import aod.welvavik.page.PageItem;
import app.reflection.ReflectionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class WelvaVikContainerBase extends FrameLayout implements CoverStateListener {
	public final Context context;
	/**
	 * Holds PageItem entries in page order; setCurrentPage casts every element to PageItem, so
	 * nothing else may be added.
	 */
	public final ArrayList pageList = new ArrayList<>();
	public CoverState coverState = new CoverState();
	public WelvaVikController welvaVikController;
	public View welvaVikArea;
	public AODWelvaVikViewPager viewPager;
	public CoverPageAdapter pageAdapter;
	public int pageCount;
	public CoverPageIndicator pageIndicator;
	public Category category;
	public int coverType;
	public CoverUpdateMonitor updateMonitor;
	public ClockInfo clockInfo;
	/**
	 * When true, updateIndicator hides the indicator whatever the page count.
	 */
	public boolean musicPageHidden = false;
	/**
	 * Set whenever a rebuild is deferred or a change calls for one, and cleared only when
	 * initializePages actually rebuilds.
	 */
	public boolean needsPageRefresh = true;
	public final Object pageLock = new Object();
	/**
	 * Holds the last result of isLockscreenOrAodEnabled seen by onCoverStateChanged; a change in
	 * it triggers a page rebuild.
	 */
	public boolean lastCoverOpen = false;
	public boolean animateToCurrentPage = true;
	/**
	 * Chosen by updateClockMode and read by getClockInfo to pick the dual or default clock type.
	 */
	public PageLayout clockMode = PageLayout.SINGLE;
	public final Dispatcher welvaVikListener =
			new Dispatcher(
					1,
					this);
	public final CoverEventListener coverStateListener =
			new CoverEventListener(
					1,
					this);
	public final l_2 pagerChangeListener =
			new l_2(
					17,
					this);
	public static final int DEFAULT_INDEX = 0;

	public WelvaVikContainerBase(Context context, AttributeSet attrs) {
		super(context, attrs, DEFAULT_INDEX);
		PluginComponentHolder.INSTANCE.invokeIfBuilt(new ViewBinder(0, this));
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.welvaVikContainerAttrs, DEFAULT_INDEX, DEFAULT_INDEX);
		try {
			// Attribute index 0 gives the cover type, 8 when unset; 8 is the only type that
			// requests remote views and honours non-clock page keys.
			coverType = typedArray.getInt(0, 8);
		} finally {
			// Recycled in finally so the TypedArray is released even if reading throws.
			typedArray.recycle();
		}

		this.context = context;
		category = getCategory();
	}

	/**
	 * Reads the label of the pager's current item; a clone page reports as the clock key, and null
	 * is returned when the adapter has no item at that position.
	 */
	private String getCurrentPageKey() {
		int i = viewPager.getCurrentItem();
		PageItem pageItem = pageAdapter.getPageItemAt(i);
		if (pageItem != null) {
			String key = pageItem.pageParams.label;
			return "clone".equals(key) ? "servicebox_clock" : key;
		}
		return null;
	}

	@Override
	public abstract void onCoverVisibilityChanged(boolean isCoverVisible);

	/**
	 * Keys for which createPage returns null are skipped, so pageList can end up shorter than the
	 * key list.
	 */
	public final void addPage(String key) {
		PluginEntry entry = createPage(key, category);
		if (entry != null) {
			pageList.add(new PageItem(entry));
		}
	}

	public abstract PluginEntry createPage(String pageKey, Category category);

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true consumes a blocked key so normal dispatch never sees it; allowed keys go
		// through super.
		boolean allowKeyEvent = false;
		if (event == null) {
			return false;
		}
		int i = event.getKeyCode();
		ReflectionHelper reflectionHelper;
		// Lazily creates one shared KeyEventClass under a class lock so concurrent callers reuse
		// the same instance.
		synchronized (KeyEventClass.class) {
			if (KeyEventClass.instance == null) {
				KeyEventClass.instance = new KeyEventClass();
			}
			reflectionHelper = KeyEventClass.instance;
		}

		// Media, volume and power keys pass through; every other key is blocked on the clear cover.
		if (ReflectionHelper.unwrapBoolean(reflectionHelper.invoke(event, "isMediaKey", new Class[]{int.class}, i))) {
			allowKeyEvent = true;
		} else {
			i = event.getKeyCode();
			// Mute, sleep and wakeup are checked here, and volume up, volume down and power in the
			// switch; both paths only set the same flag.
			if (i == KeyEvent.KEYCODE_VOLUME_MUTE || i == KeyEvent.KEYCODE_SLEEP || i == KeyEvent.KEYCODE_WAKEUP) {
				allowKeyEvent = true;
			} else {
				switch (i) {
					case KeyEvent.KEYCODE_VOLUME_UP:
					case KeyEvent.KEYCODE_VOLUME_DOWN:
					case KeyEvent.KEYCODE_POWER:
						allowKeyEvent = true;
						break;
					default:
						allowKeyEvent = false;
				}
			}
		}
		if (!allowKeyEvent) {
			ClockLog.log("CoverWelvaVikContainer", "dispatchKeyEvent: block key event on ClearCover " + event.getKeyCode(), LogLevel.IMPORTANT);
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	public abstract void onPagesInitialized(boolean isPageSwiped);

	@Override
	public void onCoverStateChanged(CoverState coverState) {
		// Listening pages get the state first; this list is empty, never null, before the pager
		// and adapter exist.
		ArrayList<CoverStateListener> arrayList = getWelvaVikContainerList();
		for (CoverStateListener listener : arrayList) {
			listener.onCoverStateChanged(coverState);
		}
		this.coverState = coverState;
		// All of this branch runs only while the cover is closed. Otherwise the container
		// only snaps to the proper page.
		if (!ClockPackUtils.isCoverOpen(coverState)) {
			// Only cover type 8 asks the controller's view model for remote views for this
			// container's page location; welvaVikController must be non-null here, though its view
			// model may be null.
			if (coverType == 8) {
				WelvaVikController welvaVikController = this.welvaVikController;
				PageLocation pageLocation = WelvaVikPage.toPageEnum(category);
				WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
				if (welvaVikViewModel != null) {
					welvaVikViewModel.sendRequestRemoteViews(pageLocation);
				}
			}
			// The stored lock and AOD states are refreshed before isLockscreenOrAodEnabled reads
			// them below.
			ClockPackUtils.updateLockEnabledState(getContext());
			ClockPackUtils.updateAodEnabledState(getContext());
			// With a rebuild already pending, only the current lock/AOD state is recorded;
			// otherwise a change in it, or in clock mode, schedules one. updateClockMode is
			// skipped in the first case, but reloadPages calls it anyway.
			if (needsPageRefresh) {
				lastCoverOpen = ClockPackUtils.isLockscreenOrAodEnabled(getContext());
			} else {
				boolean aodLockEnabled = ClockPackUtils.isLockscreenOrAodEnabled(getContext());
				if (lastCoverOpen != aodLockEnabled) {
					lastCoverOpen = aodLockEnabled;
					needsPageRefresh = true;
				} else if (updateClockMode()) {
					needsPageRefresh = true;
				}
			}

			boolean shouldUpdatePageList = true;
			if (!needsPageRefresh) {
				// With the widget feature off and only the clock page present the list is already
				// right, so no rebuild.
				if (!ClockPackUtils.isWelvaVikEnabled(getContext()) && pageList != null && pageList.size() == 1) {
					shouldUpdatePageList = false;
				} else {
					List<String> pageKeyOrderList = getPageKeyOrderList();
					// The +1 is the clock page that initializePages always adds first. For
					// example, 3 ordered keys expect 4 pages.
					shouldUpdatePageList = pageList != null && pageKeyOrderList != null && pageList.size() != pageKeyOrderList.size() + 1;
					ClockLog.log("CoverWelvaVikContainer", StringUtils.concat("shouldUpdatePageList: ", shouldUpdatePageList), LogLevel.IMPORTANT);
				}
			}

			if (shouldUpdatePageList) {
				// Forced, so initializePages rebuilds rather than deferring.
				reloadPages(true);
			}

			// After any rebuild, views are refreshed and the pager jumps without animation to
			// getProperPageKey, the clock key unless a subclass overrides it.
			updatePageViews();
			setCurrentPage(getProperPageKey(), false);
		} else {
			showCurrentPage();
		}
	}

	/**
	 * Uses the dual clock type in DUAL mode and the default type otherwise, and asks
	 * ClockInfoManager for that type and category; a null category is replaced by getCategory().
	 */
	public final ClockInfo getClockInfo(Category category) {

		if (category == null) {
			ClockLog.log("CoverWelvaVikContainer", "getClockInfo: Category is null", LogLevel.IMPORTANT);
			category = getCategory();
		}
		ClockInfoManager clockInfoManager = ClockInfoManager.getInstance(context);
		int dualClockType;
		if (clockMode == PageLayout.DUAL) {
			dualClockType = getDualClockType();
		} else {
			dualClockType = getDefaultClockType();
		}
		ClockLog.logInfo("CoverWelvaVikContainer", "getClockInfo() " + dualClockType + "/" + category);
		return clockInfoManager.getClockInfoOrDefault(dualClockType, category);
	}

	public abstract Category getCategory();

	public abstract View getBrariRioPositionTargetView();

	public abstract int getDefaultClockType();

	public abstract int getDualClockType();

	/**
	 * Scans every adapter position and collects the pages that implement CoverStateListener into a
	 * fresh list on each call.
	 */
	public ArrayList<CoverStateListener> getWelvaVikContainerList() {
		ArrayList<CoverStateListener> arrayList = new ArrayList<>();
		if (viewPager == null || pageAdapter == null) {
			return arrayList;
		}
		for (int i = 0; i < pageAdapter.getCount(); i++) {
			WelvaVikPage welvaVikPage = pageAdapter.getPageAt(i);
			if (welvaVikPage != null && welvaVikPage instanceof CoverStateListener) {
				arrayList.add((CoverStateListener) welvaVikPage);
			}
		}
		return arrayList;
	}

	public abstract List<String> getPageKeyOrderList();

	public String getProperPageKey() {
		return "servicebox_clock";
	}

	public final void initializePages(boolean isForceInitialize) {
		// Rebuilds under pageLock and, while clearing the adapter's key map, key list and clone
		// page, also under the adapter's pagesByKey lock; pageAdapter must be non-null.
		synchronized (pageLock) {
			// While open and not forced, the rebuild is deferred by flagging needsPageRefresh
			// for the next cover state change.
			if (ClockPackUtils.isCoverOpen(coverState) && !isForceInitialize) {
				needsPageRefresh = true;
				return;
			}
			needsPageRefresh = false;
			pageList.clear();
			FacePageAdapter facePageAdapter = pageAdapter;
			synchronized (facePageAdapter.pagesByKey) {
				facePageAdapter.pagesByKey.clear();
				facePageAdapter.pageKeys.clear();
				facePageAdapter.clonePage = null;
			}
			// The clock page always comes first, and the loops below skip empty keys and any
			// repeat of the clock key, so it appears once.
			addPage("servicebox_clock");
			if (ClockPackUtils.isWelvaVikEnabled(getContext())) {

				List<String> pages = getPageKeyOrderList();
				// Right-to-left layouts add keys last to first: keys [a, b, c] give pages clock,
				// c, b, a.
				if (ClockPackUtils.isRtlLayout(getContext())) {
					for (int size = pages.size() - 1; size >= 0; --size) {
						String key = pages.get(size);
						if (!TextUtils.isEmpty(key) && !TextUtils.equals("servicebox_clock", key)) {
							addPage(key);
						}
					}
				} else {
					for (String key : pages) {
						if (!TextUtils.isEmpty(key) && !TextUtils.equals("servicebox_clock", key)) {
							addPage(key);
						}
					}
				}
			}

			// The indicator and adapter are updated only after pageList is complete.
			updateIndicator();
			ClockLog.log("CoverWelvaVikContainer", "initializePages(): " + Arrays.toString(pageList.toArray()), LogLevel.IMPORTANT);
			facePageAdapter.notifyDataSetChanged();
			ViewPager viewPager = this.viewPager;
			if (viewPager != null) {
				// A limit of size + 1 keeps every page alive offscreen: with 4 pages the limit is
				// 5. The pager then resets to item 0, the clock page.
				viewPager.setOffscreenPageLimit(pageList.size() + 1);
				this.viewPager.setCurrentItem(0, false);
			}

			onPagesInitialized(true);
		}
	}

	public abstract void onDisplayChanged(boolean display);

	public void refreshPages() {
		pageAdapter.notifyPagesHidden();
	}

	public final void setCurrentPage(String key, boolean animate) {
		// A null key, or any cover type other than 8, always selects the clock page.
		if (key == null || coverType != 8) {
			key = "servicebox_clock";
		}

		ArrayList pageList = this.pageList;
		ClockLog.log("CoverWelvaVikContainer", "setCurrentPage: size = " + this.pageList.size(), LogLevel.IMPORTANT);

		// Searches from the last page backwards, so with duplicate labels the later page wins: for
		// labels [servicebox_clock, music, weather] and key music the pager moves to index 1. If
		// nothing matches, only an error is logged and the page stays.
		int i = pageList.size() - 1;
		while (i >= 0) {
			PageItem pageItem = (PageItem) pageList.get(i);
			if (key.equals(pageItem.pageParams.label)) {
				ClockLog.log("CoverWelvaVikContainer", "setCurrentPage: key=" + key + " id=" + i, LogLevel.IMPORTANT);
				viewPager.setItemByForce(i, animate);
				return;
			} else {
				i--;
			}
		}

		ClockLog.logError("CoverWelvaVikContainer", "setCurrentPage: no item for key=" + key);
	}

	public final void showCurrentPage() {
		String key = getProperPageKey();
		// Page changes animate only while the cover is closed.
		boolean animate = animateToCurrentPage && !ClockPackUtils.isCoverOpen(coverState);
		setCurrentPage(key, animate);
	}

	public abstract void onPageScrolled(float positionOffset, int position);

	public abstract void updatePageViews();

	public final boolean updateClockMode() {
		PageLayout pageLayoutType;
		// DUAL while the roaming state is checked, SINGLE otherwise.
		if (ClockPackUtils.isRoamingStateChecked(context)) {
			pageLayoutType = PageLayout.DUAL;
		} else {
			pageLayoutType = PageLayout.SINGLE;
		}

		ClockLog.logInfo("CoverWelvaVikContainer", "updateClockMode: currentType=" + clockMode + " newType=" + pageLayoutType);

		// clockMode is assigned before getClockInfo so the new mode picks the clock type; the
		// method returns true only when the mode changed.
		if (pageLayoutType != clockMode) {
			clockMode = pageLayoutType;
			clockInfo = getClockInfo(category);
			return true;
		}
		return false;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The pager listener is only set if the pager exists at attach time.
		if (viewPager != null) {
			viewPager.setPagerChangeListener(pagerChangeListener);
		}
		// welvaVikController and updateMonitor must be set before the view is attached.
		welvaVikController.addConsumer(welvaVikListener);
		updateMonitor.registerCallback(coverStateListener);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the same listener objects added on attach, so attach and detach must pair up.
		welvaVikController.removeConsumer(welvaVikListener);
		updateMonitor.unregisterCallback(coverStateListener);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		updateClockMode();
		// Fetched even when updateClockMode left the mode unchanged and set nothing, so clockInfo
		// always exists after inflation.
		clockInfo = getClockInfo(category);
		welvaVikArea = findViewById(R.id.cover_face_widget_area);
		// The indicator must be found before initializePages, or updateIndicator does nothing.
		pageIndicator = findViewById(R.id.cover_page_indicator);
		initializePages(false);
	}

	public final void reloadPages(boolean needDoubleRefresh) {
		// Clock mode is brought current before the rebuild, and subclass layout runs last on the
		// new list. With needDoubleRefresh false and the cover open, the rebuild is only deferred,
		// yet updateWelvaVikLayout still runs.
		updateClockMode();
		initializePages(needDoubleRefresh);
		updateWelvaVikLayout();
	}

	public final void updateIndicator() {
		// Without an indicator nothing changes, pageCount included.
		if (pageIndicator == null) {
			return;
		}

		int size = pageList.size();
		pageCount = size;
		pageIndicator.setCoverType(coverType);
		pageIndicator.setPageCount(pageCount);
		ClockLog.log("CoverWelvaVikContainer", "updateIndicator mWelvaVikCount = " + pageCount + ", isMusicPageHided = " + musicPageHidden, LogLevel.IMPORTANT);
		// INVISIBLE keeps the indicator's space; it hides for exactly one page or a hidden music
		// page, and otherwise shows with the count.
		if (pageCount == 1 || musicPageHidden) {
			pageIndicator.setVisibility(View.INVISIBLE);
		} else {
			pageIndicator.setVisibility(View.VISIBLE);
			pageIndicator.setPageCount(pageCount);
		}
	}

	public abstract void updateWelvaVikLayout();
}
