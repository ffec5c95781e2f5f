/*
 * Runs one deferred action per instance, chosen by an integer task id, casting a stored target and
 * argument to the types that case expects and acting on them, mostly views, listeners and watch
 * face parts. Instances are built with a target, an id and an argument, then run directly or
 * posted to a Handler or a view, and they keep nothing between runs except what each case writes
 * into its target. Case 0 measures a linear layout's children, queues one touch area per child and
 * posts a case 4 instance of this same class, which applies the queued areas and then installs the
 * delegate. Case 11 checks a clock page's state, turns the clock view's window rect into screen
 * ratios and persists it only when it has moved past a margin-based threshold.
 */
package app.callbacks;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import app.clock.display.ClockProviderComponent;
import app.welvavik.wiring.WidgetTileController;
import app.messages.OrientationBounds;
import app.messages.RectInsets;
import app.messages.TouchAreaDelegate;
import app.preview.WidgetTileContent;
import app.reflect2.WallpaperManagerReflector;
import app.sticker.StickerGridHolder;
import app.sticker.StickerStorePage;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.util.ResourceUtils;
import app.util2.LayoutListenerHolder;
import app.watchface.anim.FacesAnimationController;
import app.watchface.anim.JsonAnimationController;
import app.watchface.image.ImageAnimationProperty2;
import app.watchface.image.ImageLoadTask;
import aod.common.CoverSettingsUtils;
import consumer.TransformConsumer;
import strictmode.FragmentViolation;
import util.StringUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.WelvaVikWindowState;
import com.samsung.android.app.welvavik.WelvaVikController;
import com.samsung.android.app.welvavik.WelvaVikViewModel;
import com.samsung.android.app.welvavik.manager.ClockRectManager;
import com.samsung.android.app.welvavik.manager.WelvaVikClockRectManager;
import com.samsung.android.app.welvavik.pages.clock.WelvaVikClockPage;
import com.samsung.android.app.welvavik.utils.ActionConsumer;
import com.samsung.android.app.welvavik.utils.WelvaVikTransitionSynchronizer;
import com.samsung.android.app.welvavik.utils.TransitionState;
import com.samsung.android.uniform.feature.AodDebugProperties;
import com.samsung.android.uniform.feature.FeatureFlags;
import com.samsung.android.uniform.widget.CropGifImageView;
import com.samsung.android.uniform.widget.clock.BridaVelView;
import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.controller.AccessibilityManager;
import com.samsung.watchface.controller.IAmbientStateListener;
import com.samsung.watchface.controller.IRunningStateListener;
import com.samsung.watchface.controller.PartImageFactory;
import com.samsung.watchface.utils.ThreadedTask;
import com.samsung.watchface.view.DrawableNode;
import com.samsung.watchface.view.INodeStatusChangeListener;
import com.samsung.watchface.view.MaskDrawableHandler;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.image.imageproperty.EventTrigger;
import com.samsung.watchface.view.transform.AmbientModeTransform;
import com.samsung.watchface.view.transform.Variant;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import sem.SemView;

/**
 * Holds no state besides the three final fields, so posting the same instance again reruns the
 * same case; a target or argument whose runtime type does not match the chosen case fails with
 * ClassCastException inside run.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the switch case in run; ids without their own case, 5 and negative values included,
     * fall through to the default image load branch.
     */
    public final int taskId;
    /**
     * Receiver of the action; its expected type depends on taskId, for example a LinearLayout for
     * 0 or a WelvaVikClockPage for 11.
     */
    public final Object target;
    /**
     * Second input of the action, cast per case; for case 4 it is the consumer applied after all
     * queued transforms.
     */
    public final Object argument;

    /**
     * Parameter order is target, taskId, argument, unlike the field order; the self-post in case 0
     * follows this order.
     */
    public DispatchRunnable(Object target, int taskId, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every case ends in a return or a throw, so no case falls through into the next one.
        switch (this.taskId) {
            case 0: {
                LinearLayout layout = (LinearLayout) this.target;
                // The list must be in layout order, because each child's insets are computed from
                // its neighbours at index - 1 and index + 1.
                List viewsToMeasure = (ArrayList) this.argument;
                androidx.appcompat.widget.TouchAreaQueue queueHolder = null;

                // With an empty list queueHolder stays null and nothing is posted, which also
                // keeps childBounds.get(size - 1) below from reading index -1.
                if (viewsToMeasure.size() != 0) {
                    Rect parentBounds = new Rect(0, 0, layout.getWidth(), layout.getHeight());
                    ArrayList childBounds = new ArrayList();
                    for (Object view : viewsToMeasure) {
                        // Bounds are added in the same order as viewsToMeasure, so index i in
                        // childBounds belongs to view i.
                        childBounds.add(TouchAreaDelegate.getChildBounds(layout, (View) view));
                    }
                    // An orientation of 0 is LinearLayout.HORIZONTAL; any other value builds the
                    // vertical variant.
                    OrientationBounds orientationBounds = layout.getOrientation() == 0 
                        ? new OrientationBounds(0, parentBounds) 
                        : new OrientationBounds(1, parentBounds);
                    Rect lastBounds = (Rect) childBounds.get(childBounds.size() - 1);
                    // Sentinel entry past the last child, so the last child also has a following rect
                    int exWidth = layout.getWidth() + Math.max(0, parentBounds.right - lastBounds.right);
                    int exHeight = layout.getHeight() + Math.max(0, parentBounds.bottom - lastBounds.bottom);
                    // Because the sentinel's left is the width plus the space after the last
                    // child, half the gap to it equals that whole space: width 120 and last right
                    // 100 give exWidth 140 and a right inset of (140 - 100) / 2 = 20, reaching the
                    // parent's edge; its top does the same for the vertical case.
                    childBounds.add(new Rect(exWidth, exHeight, layout.getWidth(), layout.getHeight()));
                    // Starts as an all-zero rect so the first child's leading inset reaches from
                    // the parent's left or top at 0 to the child's own edge.
                    Rect previousBounds = new Rect(0, 0, 0, 0);
                    // The holder's transforms queue collects one deferred addTouchArea call per
                    // child; no delegate is touched until case 4 runs them.
                    queueHolder = new androidx.appcompat.widget.TouchAreaQueue(layout);
                    for (int index = 0; index < viewsToMeasure.size(); index++) {
                        Rect currentBounds = (Rect) childBounds.get(index);
                        // index + 1 is always in range because the sentinel makes childBounds one
                        // entry longer than viewsToMeasure.
                        Rect nextBounds = (Rect) childBounds.get(index + 1);
                        RectInsets insets;
                        // Horizontal: the leading inset takes the whole gap back to the previous
                        // child's right edge, the trailing inset half the gap to the next child,
                        // clamped at 0 when they overlap, and top and bottom stretch to the
                        // parent's edges; for children at [0,40] and [60,100] the first gets right
                        // inset 10 and the second left inset 20.
                        if (orientationBounds.orientation == 0) {
                            int leftGap = currentBounds.left - previousBounds.right;
                            int topGap = currentBounds.top - orientationBounds.bounds.top;
                            int rightGap = Math.max(0, nextBounds.left - currentBounds.right) / 2;
                            int bottomGap = orientationBounds.bounds.bottom - currentBounds.bottom;
                            insets = RectInsets.create(leftGap, topGap, rightGap, bottomGap);
                        } else {
                            // Vertical: the same rule turned on its side, with top taking the full
                            // gap above and bottom half the gap below, while left and right reach
                            // the parent's sides.
                            int leftGap = currentBounds.left - orientationBounds.bounds.left;
                            int topGap = currentBounds.top - previousBounds.bottom;
                            int rightGap = orientationBounds.bounds.right - currentBounds.right;
                            int bottomGap = Math.max(0, nextBounds.top - currentBounds.bottom) / 2;
                            insets = RectInsets.create(leftGap, topGap, rightGap, bottomGap);
                        }
                        // childView and insets are new variables in each iteration, so every
                        // queued lambda captures its own child and insets rather than the values
                        // of the last pass.
                        View childView = (View) viewsToMeasure.get(index);
                        queueHolder.transforms.add((TransformConsumer) delegate -> ((TouchAreaDelegate) delegate).addTouchArea(childView, insets));
                        previousBounds = currentBounds;
                    }
                }

                // Posting to the layout's own view runs the touch setup in a later message on that
                // view's thread instead of inline here.
                if (queueHolder != null) {
                    View holderView = queueHolder.view;
                    // This consumer runs last in case 4, after every queued addTouchArea, so the
                    // view receives a delegate that already holds all child areas.
                    TransformConsumer touchAreaAction = delegate -> holderView.setTouchDelegate((TouchAreaDelegate) delegate);
                    queueHolder.view.post(new DispatchRunnable(queueHolder, 4, touchAreaAction));
                }
                return;
            }
            case 1: {
                ScopedRunnable scopedRunnable = (ScopedRunnable) this.target;
                Runnable runnable = (Runnable) this.argument;
                // scheduleNext sits in finally, so the next scheduled runnable still starts when
                // this one throws; the exception then still propagates out of run.
                try {
                    runnable.run();
                } finally {
                    scopedRunnable.scheduleNext();
                }
                return;
            }
            case 2: {
                Toolbar toolbar = (Toolbar) this.target;
                ViewGroup viewGroup = (ViewGroup) this.argument;
                // A new delegate is built on each run; it replaces the group's touch delegate only
                // if at least one area gets added.
                TouchAreaDelegate touchAreaDelegate = new TouchAreaDelegate(viewGroup);
                boolean hasDelegate = false;
                // When the check passes, the navigation button is stretched vertically to the group's full
                // height. Its top inset equals its top, and its bottom inset is the space below
                // it.
                View navButton = null;
                // The loop has no break, so if several children match the navigation icon, the
                // last one wins.
                for (int index = 0; index < toolbar.getChildCount(); index++) {
                    View child = toolbar.getChildAt(index);
                    // The navigation button is the image button showing the navigation icon.
                    if (child instanceof ImageButton && toolbar.getNavigationIcon() != null
                            && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                        navButton = child;
                    }
                }
                // An INVISIBLE navigation button still gets an area; only a GONE one is skipped.
                if (navButton != null && navButton.getVisibility() != View.GONE) {
                    touchAreaDelegate.addTouchArea(navButton, RectInsets.create(0, navButton.getTop(), 0, viewGroup.getHeight() - navButton.getBottom()));
                    hasDelegate = true;
                }

                View actionMenuView = null;
                // Only the first ActionMenuView among the group's direct children is used.
                for (int index = 0; index < viewGroup.getChildCount(); index++) {
                    View view6 = viewGroup.getChildAt(index);
                    if (view6 instanceof ActionMenuView) {
                        actionMenuView = view6;
                        break;
                    }
                }

                // Visibility 0 is View.VISIBLE, so here an invisible menu is skipped as well as a
                // gone one, and the same holds for each item below.
                if (actionMenuView != null && actionMenuView.getVisibility() == 0) {
                    ViewGroup actionMenuGroup = (ViewGroup) actionMenuView;
                    for (int index = 0; index < actionMenuGroup.getChildCount(); index++) {
                        View actionViewX = actionMenuGroup.getChildAt(index);
                        if (actionViewX.getVisibility() == 0) {
                            // Each visible item extends by half its measured width above and
                            // below, and only the first item also to its left; a 48 pixel wide
                            // first item gets 24 left, 24 top and 24 bottom, and no item gets a
                            // right extension.
                            int margin = actionViewX.getMeasuredWidth() / 2;
                            
                            touchAreaDelegate.addTouchArea(actionViewX, RectInsets.create(index == 0 ? margin : 0, margin, 0, margin));
                            hasDelegate = true;
                        }
                    }
                }

                // When nothing was added, the group's existing touch delegate is left as it was.
                if (hasDelegate) {
                    viewGroup.setTouchDelegate(touchAreaDelegate);
                    return;
                }
                return;
            }
            case 3:
                ((com.bumptech.glide.d_2) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 4: {
                androidx.appcompat.widget.TouchAreaQueue transformHolder = (androidx.appcompat.widget.TouchAreaQueue) this.target;
                TransformConsumer transformConsumer = (TransformConsumer) this.argument;
                // A fresh delegate per run, so running the same holder twice rebuilds the areas
                // instead of adding them to an earlier delegate.
                TouchAreaDelegate touchAreaDelegateX = new TouchAreaDelegate(transformHolder.view);
                Queue queue = transformHolder.transforms;
                // The queue is iterated, not drained, so its transforms stay in place after this
                // run.
                Iterator it = queue.iterator();
                while (it.hasNext()) {
                    ((TransformConsumer) it.next()).accept(touchAreaDelegateX);
                }
                // The final consumer sees the delegate only after every queued transform has run;
                // in case 0 it installs the delegate on the view.
                transformConsumer.accept(touchAreaDelegateX);
                return;
            }
            case 6: {
                String str2 = (String) this.target;
                FragmentViolation fragmentViolation = (FragmentViolation) this.argument;
                // Logs with the violation attached, then rethrows it; since run declares no
                // checked exceptions, FragmentViolation must be unchecked, and it ends the run on
                // whichever thread executes this.
                Log.e("FragmentStrictMode",
                      "Policy violation with PENALTY_DEATH in " + str2,
                      fragmentViolation);
                throw fragmentViolation;
            }
            case 7: {
                StickerStorePage stickerStorePage = (StickerStorePage) this.target;
                // The product's imagePath is parsed as the intent's data URI; no action or
                // component is set here.
                String productUrl = ((StickerGridHolder) this.argument).product.imagePath;
                Intent intent = new Intent();
                intent.setData(Uri.parse(productUrl));
                intent.putExtra("hideUpBtn", true);
                intent.putExtra("hideSearchBtn", true);
                intent.putExtra("source", "CONTACT");
                intent.addFlags(335544352);
                com.bumptech.glide.d_2.startActivitySafely(stickerStorePage.context, intent);
                return;
            }
            case 8: {
                WidgetTileController widgetTileController = (WidgetTileController) this.target;
                WidgetTileContent widgetTileContent = (WidgetTileContent) this.argument;
                int i2 = widgetTileContent.getId();
                // Only tile ids 100001, 100002, 100003 and 100010 reach updateInternalContentView;
                // every other id throws IllegalArgumentException with the id in its message, as
                // the nested switches only route those four values to a break.
                switch (i2) {
                    case 100001:
                        break;
                    default:
                        switch (i2) {
                            case 100002:
                                break;
                            case 100003:
                                break;
                            default:
                                switch (i2) {
                                    case 100010:
                                        break;
                                    default:
                                        String str3 = "InternalTileController did not define tile id = " + widgetTileContent.getId();
                                        throw new IllegalArgumentException(str3);
                                }
                        }
                }
                // Called with null for every accepted id.
                widgetTileContent.updateInternalContentView(null);
                return;
            }
            case 9: {
                View view7 = (View) this.target;
                View.OnLayoutChangeListener onLayoutChangeListener = (View.OnLayoutChangeListener) this.argument;
                int i3 = LayoutListenerHolder.listenerTag;
                // View.removeOnLayoutChangeListener ignores a listener the view does not hold, so
                // running this twice has no further effect.
                view7.removeOnLayoutChangeListener(onLayoutChangeListener);
                return;
            }
            case 10: {
                Context context = (Context) this.target;
                View view8 = (View) this.argument;
                boolean z2 = CoverSettingsUtils.isStripeCoverSupported;
                // The timestamp plus ".jpg" is the file name, and the image is placed in a
                // Screenshots folder under the public DCIM directory.
                String charSequence = DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date()).toString();
                String fileName = StringUtils.concat(charSequence, ".jpg");
                File externalStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                File screenshotsDir = new File(externalStorage, "Screenshots");
                File screenshotFile = new File(screenshotsDir, fileName);
                String imageFilePath = screenshotFile.getAbsolutePath();
                ClockLog.logDebug("AODTestModeUtils", "imageFilePath : " + imageFilePath);
                FileOutputStream fileOutputStream = null;
                try {
                    // If the folder is missing and mkdir fails, run returns without a capture; the
                    // finally block still runs and finds no stream to close.
                    if (!screenshotsDir.exists()) {
                        if (!screenshotsDir.mkdir()) {
                            return;
                        }
                    }
                    File imageFile = new File(imageFilePath);
                    ContentValues contentValues = new ContentValues();
                    ContentResolver contentResolver = context.getContentResolver();
                    contentValues.put("_data", imageFilePath);
                    contentValues.put("_display_name", fileName);
                    contentValues.put("mime_type", "image/jpeg");
                    // Recorded before anything is written, so it is the length of any file already
                    // at that path, or 0 when none exists, since File.length returns 0 for a
                    // missing file.
                    contentValues.put("_size", Long.valueOf(imageFile.length()));
                    // is_pending 1 keeps the new MediaStore row hidden from other apps until it is
                    // set back to 0 after the JPEG is fully written.
                    contentValues.put("is_pending", 1);
                    contentValues.put("media_type", 1);
                    Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    // The row's Uri is opened for writing and the bitmap is streamed through that
                    // descriptor rather than through the file path.
                    ParcelFileDescriptor fileDescriptor = contentResolver.openFileDescriptor(uri, "w");
                    FileDescriptor fileDescriptor2 = fileDescriptor.getFileDescriptor();
                    fileOutputStream = new FileOutputStream(fileDescriptor2);
                    // The bitmap matches the view's current size; a view with zero width or height
                    // makes createBitmap throw IllegalArgumentException, which the IOException
                    // handler does not catch.
                    Bitmap screenshotBitmap = Bitmap.createBitmap(view8.getWidth(), view8.getHeight(), Bitmap.Config.ARGB_8888);
                    if (screenshotBitmap != null) {
                        Canvas canvas = new Canvas(screenshotBitmap);
                        view8.draw(canvas);
                        // Quality 100 is the highest JPEG setting; the view is drawn into the
                        // bitmap's canvas just before compressing.
                        screenshotBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    }
                    fileOutputStream.flush();
                    // sync waits until the bytes reach storage, so the row is not published while
                    // data is still buffered.
                    fileOutputStream.getFD().sync();
                    fileOutputStream.close();
                    // Reusing contentValues sends every column again, now with is_pending 0, which
                    // publishes the image.
                    contentValues.put("is_pending", 0);
                    contentResolver.update(uri, contentValues, null, null);
                } catch (IOException e2) {
                    ClockLog.logError("AODTestModeUtils", "Screen Capture Failed !!");
                    e2.printStackTrace();
                } finally {
                    // Closes the stream again; on success it was already closed, and this covers
                    // the paths where an IOException skipped that close.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                    // With the debug property set, run ends by throwing RuntimeException after
                    // every capture attempt, whether it succeeded, failed or returned early.
                    if (AodDebugProperties.isWelvaVikTransitionTest) {
                        throw new RuntimeException();
                    }
                }
                return;
            }
            case 11: {
                WelvaVikClockPage welvaVikClockPage = (WelvaVikClockPage) this.target;
                // reason appears only in log messages and does not change which checks run.
                String reason = (String) this.argument;
                // A null clockView skips everything without logging; every other early exit below
                // logs why.
                if (welvaVikClockPage.clockView != null) {
                    if (!welvaVikClockPage.isDashboardState() && !welvaVikClockPage.isFullscreen() && !welvaVikClockPage.blockedByAod) {
                        // The clock view's scaleX and the AOD container's scaleX must both be
                        // exactly 1, so no rect is taken during a scale change; otherwise control
                        // reaches the log after this block.
                        if (welvaVikClockPage.clockView.getScaleX() == 1.0f) {
                            WelvaVikController welvaVikController = welvaVikClockPage.welvaVikController;
                            WelvaVikViewModel welvaVikViewModel = welvaVikController.viewModel;
                            View dozeView;
                            float dozeTransitionScale;
                            // A missing view model or AOD container counts as scale 1, so neither
                            // blocks the update.
                            if (welvaVikViewModel != null && (dozeView = welvaVikViewModel.mAodUiContainer) != null) {
                                dozeTransitionScale = dozeView.getScaleX();
                            } else {
                                dozeTransitionScale = 1.0f;
                            }
                            if (dozeTransitionScale == 1.0f) {
                                WelvaVikViewModel panelViewModel = welvaVikClockPage.welvaVikController.viewModel;
                                if (panelViewModel != null && panelViewModel.mWelvaVikClockPositionAlgorithm.isPanelFullyExpanded()) {
                                    ClockLog.logInfo(welvaVikClockPage.getTag(), "updateClockRect: return panel is fully expanded");
                                    return;
                                }
                                // A zero size would give an empty rect, so it is rejected before
                                // any measuring.
                                if (welvaVikClockPage.clockView.getWidth() == 0 || welvaVikClockPage.clockView.getHeight() == 0) {
                                    ClockLog.logInfo(welvaVikClockPage.getTag(), "updateClockRect: return clock size is 0");
                                    return;
                                }
                                // The view's getScale must equal the controller's getClockScale
                                // exactly, so a rect taken before the new scale is applied is
                                // discarded.
                                if (welvaVikClockPage.clockView.getScale() != welvaVikClockPage.welvaVikController.getClockScale()) {
                                    StringBuilder sb5 = new StringBuilder();
                                    sb5.append("updateClockRect: return clock scale is not applied yet ");
                                    float scale = welvaVikClockPage.clockView.getScale();
                                    sb5.append(scale);
                                    ClockLog.logWithLevel(welvaVikClockPage.getTag(), sb5.toString(), LogLevel.IMPORTANT);
                                    return;
                                }

                                // From here the checks belong to the clock rect manager; each one
                                // that fails logs and leaves canUpdate false.
                                WelvaVikClockRectManager clockRectManager = welvaVikClockPage.dashboardManager;
                                WelvaVikController welvaVikController2 = clockRectManager.welvaVikController;
                                boolean canUpdate;
                                if (welvaVikController2.isPreviewing()) {
                                    ClockLog.logWithLevel("WelvaVikClockRectManager", "canUpdateClockRect: skip! Lockstar is enabled", LogLevel.IMPORTANT);
                                    canUpdate = false;
                                } else {
                                    WelvaVikViewModel welvaVikViewModel2 = welvaVikController2.viewModel;
                                    if (!(welvaVikViewModel2 != null && welvaVikViewModel2.isKeyguardStateVisible())) {
                                        ClockLog.logWithLevel("WelvaVikClockRectManager", "canUpdateClockRect: skip! keyguard is not visible", LogLevel.IMPORTANT);
                                        canUpdate = false;
                                    } else if (welvaVikController2.isEditModeAnimating()) {
                                        ClockLog.logWithLevel("WelvaVikClockRectManager", "canUpdateClockRect: skip! edit mode is animating", LogLevel.IMPORTANT);
                                        canUpdate = false;
                                    } else if (clockRectManager.getClockAlpha() != 1.0f) {
                                        StringBuilder sb3 = new StringBuilder();
                                        sb3.append("canUpdateClockRect: skip! alpha is ");
                                        float clockAlpha = clockRectManager.getClockAlpha();
                                        sb3.append(clockAlpha);
                                        ClockLog.logWithLevel("WelvaVikClockRectManager", sb3.toString(), LogLevel.IMPORTANT);
                                        canUpdate = false;
                                    } else if (FeatureFlags.isFoldSupported && (welvaVikController2.viewModel == null || !welvaVikController2.viewModel.mIsMainDisplay) != ClockPackUtils.isDeviceTypeZero()) {
                                        StringBuilder sb4 = new StringBuilder();
                                        sb4.append("canUpdateClockRect: skip! fold state is different - ");
                                        boolean isFolded_result = welvaVikController2.viewModel == null || !welvaVikController2.viewModel.mIsMainDisplay;
                                        sb4.append(isFolded_result);
                                        sb4.append(", ");
                                        sb4.append(ClockPackUtils.isDeviceTypeZero());
                                        ClockLog.logWithLevel("WelvaVikClockRectManager", sb4.toString(), LogLevel.IMPORTANT);
                                        canUpdate = false;
                                    } else {
                                        WelvaVikViewModel welvaVikViewModel3 = welvaVikController2.viewModel;
                                        int positionCorrect;
                                        // The position counts as correct only when the clock
                                        // container's start and end paddings both equal the side
                                        // paddings in containerState; a null view model counts as
                                        // incorrect.
                                        if (welvaVikViewModel3 != null) {
                                            int paddingStart = welvaVikViewModel3.mKeyguardClockContainer.getPaddingStart();
                                            WelvaVikWindowState containerState = welvaVikViewModel3.containerState;
                                            if (paddingStart == containerState.clockSideStartPadding &&
                                            welvaVikViewModel3.mKeyguardClockContainer.getPaddingEnd() == containerState.clockSideEndPadding) {
                                                positionCorrect = 1;
                                            } else {
                                                ClockLog.logWithLevel("WelvaVikViewModel", "isClockPositionCorrect: side padding is not applied", LogLevel.IMPORTANT);
                                                positionCorrect = 0;
                                            }
                                        } else {
                                            positionCorrect = 0;
                                        }
                                        if (positionCorrect != 0) {
                                            canUpdate = true;
                                        } else {
                                            ClockLog.logWithLevel("WelvaVikClockRectManager", "canUpdateClockRect: skip! clock position is wrong", LogLevel.IMPORTANT);
                                            canUpdate = false;
                                        }
                                    }
                                }
                                if (!canUpdate) {
                                    return;
                                }

                                // Window coordinates from getLocationInWindow plus the view's
                                // width and height; scaleX was required to be 1 above.
                                int[] pos = new int[2];
                                welvaVikClockPage.clockView.getLocationInWindow(pos);
                                RectF rect = new RectF((float) pos[0], (float) pos[1], (float) (pos[0] + welvaVikClockPage.clockView.getWidth()), (float) (pos[1] + welvaVikClockPage.clockView.getHeight()));

                                // An empty rect skips to the log after this block.
                                if (!rect.isEmpty()) {
                                    ClockLog.logWithLevel(welvaVikClockPage.getTag(), "updateClockRect: " + rect, LogLevel.IMPORTANT);
                                    // Device type key: 1 on the primary display, 2 when
                                    // ClockPackUtils.isSubDisplayType5() holds, 0 otherwise; the
                                    // primary check wins when both are true.
                                    int deviceTypeInt = FeatureFlags.isPrimaryDisplay ? 1 : (ClockPackUtils.isSubDisplayType5() ? 2 : 0);

                                    // Rotation key: 3 for landscape, 0 otherwise
                                    int configOrientation = clockRectManager.context.getResources().getConfiguration().orientation;
                                    int rotation = 0;
                                    if (configOrientation == 2) {
                                        rotation = 3;
                                    }
                                    // For example "[d:1, r:3]" for device type 1 in landscape; the
                                    // same key indexes rectsByOrientation and rectsByDevice.
                                    String orientationString = "[d:" + deviceTypeInt + ", r:" + rotation + "]";
                                    // Normalize the margin-extended rect to screen-relative ratios
                                    RectF normalized = new RectF();
                                    // With a margin of 20 pixels, a screen 1000 wide and a clock
                                    // from x 100 to 500, left becomes (100 - 20) / 1000 = 0.08 and
                                    // right (500 + 20) / 1000 = 0.52; top and bottom get no margin
                                    // and are divided by the screen height.
                                    normalized.left = (rect.left - clockRectManager.context.getResources().getDimension(R.dimen.welvavik_clock_rect_margin)) / clockRectManager.displayValues.screenWidth;
                                    normalized.right = (rect.right + clockRectManager.context.getResources().getDimension(R.dimen.welvavik_clock_rect_margin)) / clockRectManager.displayValues.screenWidth;
                                    normalized.top = rect.top / clockRectManager.displayValues.screenHeight;
                                    normalized.bottom = rect.bottom / clockRectManager.displayValues.screenHeight;

                                    // Every edge must lie within 0 to 1 inclusive, so a clock
                                    // whose margin-widened rect runs past a screen edge is not
                                    // stored.
                                    boolean boundsValid = normalized.left >= 0.0f;
                                    boundsValid &= normalized.top >= 0.0f;
                                    boundsValid &= normalized.right <= 1.0f;
                                    boundsValid &= normalized.bottom <= 1.0f;
                                    if (!boundsValid) {
                                        StringBuilder sb6 = new StringBuilder();
                                        sb6.append("updateClockRect() skip! ");
                                        sb6.append(reason);
                                        sb6.append(" - ");
                                        sb6.append(rect);
                                        sb6.append(" is invalid area");
                                        ClockLog.logWithLevel("WelvaVikClockRectManager", sb6.toString(), LogLevel.IMPORTANT);
                                        return;
                                    }

                                    // Lookup order is the loader first, keyed by device type,
                                    // rotation and sessionId, then the in-memory
                                    // rectsByOrientation map, then an all-zero RectF, so a first
                                    // capture is compared against zeros.
                                    RectF storedRect = clockRectManager.rectLoader.getRect(deviceTypeInt, rotation, clockRectManager.sessionId);
                                    if (storedRect == null) {
                                        storedRect = (RectF) clockRectManager.rectsByOrientation.get(orientationString);
                                        if (storedRect == null) {
                                            storedRect = new RectF();
                                        }
                                    }

                                    boolean needsRefresh = true;
                                    // Equal rects need no refresh; otherwise the largest of the
                                    // four absolute edge differences is compared with margin /
                                    // screenWidth, so with margin 20 and width 1000 the threshold
                                    // is 0.02 and a left edge moving from 0.08 to 0.09 is ignored
                                    // while a move to 0.11 is stored; vertical differences, though
                                    // ratios of the height, use the same width-based threshold.
                                    if (ResourceUtils.areEqual(storedRect, normalized)) {
                                        ClockLog.logWithLevel("WelvaVikClockRectManager", "needRefreshClockRect() return false", LogLevel.IMPORTANT);
                                        needsRefresh = false;
                                    } else {
                                        float maxDiffRatio = Math.abs(storedRect.left - normalized.left);
                                        float differences[] = new float[3];
                                        differences[0] = Math.abs(storedRect.top - normalized.top);
                                        differences[1] = Math.abs(storedRect.right - normalized.right);
                                        differences[2] = Math.abs(storedRect.bottom - normalized.bottom);
                                        for (int index = 0; index < 3; index++) {
                                            maxDiffRatio = Math.max(maxDiffRatio, differences[index]);
                                        }
                                        needsRefresh = maxDiffRatio > (clockRectManager.context.getResources().getDimension(R.dimen.welvavik_clock_rect_margin) / clockRectManager.displayValues.screenWidth);
                                        StringBuilder sb7 = new StringBuilder();
                                        sb7.append("needRefreshClockRect ret=");
                                        sb7.append(needsRefresh);
                                        sb7.append(", maxDiffRatio=");
                                        sb7.append(maxDiffRatio);
                                        sb7.append(", max=");
                                        // The logged max turns the ratio back into pixels using
                                        // the screen width for every edge.
                                        sb7.append(maxDiffRatio * (float)clockRectManager.displayValues.screenWidth);
                                        sb7.append(" [");
                                        sb7.append(storedRect);
                                        sb7.append("] vs [");
                                        sb7.append(normalized);
                                        sb7.append("]");
                                        ClockLog.logWithLevel("WelvaVikClockRectManager", sb7.toString(), LogLevel.IMPORTANT);
                                    }

                                    if (!needsRefresh) {
                                        StringBuilder sb8 = new StringBuilder();
                                        sb8.append("updateClockRect() skip! ");
                                        sb8.append(reason);
                                        sb8.append(" - ");
                                        sb8.append(rect);
                                        sb8.append(" is already checked");
                                        ClockLog.logInfo("WelvaVikClockRectManager", sb8.toString());
                                        return;
                                    }

                                    // Both maps are updated before persisting, so they hold the
                                    // new value even if the save below throws. rectsByDevice keeps
                                    // window pixels and rectsByOrientation the ratios.
                                    clockRectManager.rectsByDevice.put(orientationString, rect);
                                    clockRectManager.rectsByOrientation.put(orientationString, normalized);
                                    
                                    StringBuilder sb9 = new StringBuilder();
                                    sb9.append("updateClockRect() refresh ");
                                    sb9.append(reason);
                                    sb9.append(" - ");
                                    sb9.append(ClockRectManager.getDeviceTypeName(deviceTypeInt));
                                    sb9.append(",  ");
                                    sb9.append(ClockRectManager.getOrientationName(rotation));
                                    sb9.append(", rect = [");
                                    sb9.append(rect);
                                    sb9.append("], converted = [");
                                    sb9.append(normalized);
                                    sb9.append("]");
                                    ClockLog.logWithLevel("WelvaVikClockRectManager", sb9.toString(), LogLevel.IMPORTANT);

                                    try {
                                        androidx.activity.result.c_2 loader = clockRectManager.rectLoader;
                                        // The normalized ratios, not the window rect, are what
                                        // gets passed on here; any exception from these calls is
                                        // logged with its message and swallowed, so run returns
                                        // normally.
                                        loader.invokeAddRect(deviceTypeInt, rotation, clockRectManager.sessionId, normalized);
                                        loader.invokeMethod(loader.primary, "store", null);
                                        WallpaperManagerReflector reflector = WallpaperManagerReflector.getInstance();
                                        WallpaperManager wallpaperManager = clockRectManager.wallpaperManager;
                                        reflector.invokeMethod(wallpaperManager, "semRequestWallpaperColorsAnalysis",
                                                new Class[]{int.class}, 2);
                                    } catch (Exception e4) {
                                        StringBuilder sb11 = new StringBuilder();
                                        sb11.append("updateClockRect() error = ");
                                        sb11.append(e4.getMessage());
                                        ClockLog.logError("WelvaVikClockRectManager", sb11.toString());
                                    }
                                    return;
                                }
                                ClockLog.logWithLevel(welvaVikClockPage.getTag(), "updateClockRect: return rect is empty", LogLevel.IMPORTANT);
                                return;
                            }
                        }
                        // Reached when the clock view's scaleX or the AOD container's scaleX is
                        // not 1; the doze scale is read again only for this log.
                        float dozeScale = 1.0f;
                        WelvaVikViewModel dozeViewModel = welvaVikClockPage.welvaVikController.viewModel;
                        if (dozeViewModel != null) {
                            View dozeScaleView = dozeViewModel.mAodUiContainer;
                            if (dozeScaleView != null) {
                                dozeScale = dozeScaleView.getScaleX();
                            }
                        }
                        ClockLog.logInfo(welvaVikClockPage.getTag(), "updateClockRect: return mClockView.getScaleX()  " + welvaVikClockPage.clockView.getScaleX() + ", getDozeTransitionScale() " + dozeScale);
                    } else {
                        ClockLog.logInfo(welvaVikClockPage.getTag(), "updateClockRect: return DASH = " + welvaVikClockPage.isDashboardState() + ", FULL = " + welvaVikClockPage.isFullscreen() + ", AOD = " + welvaVikClockPage.blockedByAod);
                    }
                }
                return;
            }
            case 12: {
                WelvaVikTransitionSynchronizer welvaVikTransitionSynchronizer = (WelvaVikTransitionSynchronizer) this.target;
                TransitionState transitionState = (TransitionState) this.argument;
                ArrayList queue = transitionState.queue;
                // Every queued action is passed to ActionConsumer and the list is then cleared, so
                // a later dispatch with the same TransitionState does not repeat them.
                queue.forEach(new ActionConsumer(1));
                queue.clear();
                return;
            }
            case 13: {
                CropGifImageView view2 = (CropGifImageView) this.target;
                Bitmap imageBitmap = (Bitmap) this.argument;
                int i6 = CropGifImageView.DEFAULT_VALUE;
                // While width or height is 0 or less, as before layout, the bitmap is shown
                // unscaled; otherwise it is stretched with filtering to the view's exact size,
                // which does not keep its aspect ratio.
                Bitmap scaledBitmap = (view2.getWidth() <= 0 || view2.getHeight() <= 0)
                        ? imageBitmap
                        : Bitmap.createScaledBitmap(imageBitmap, view2.getWidth(), view2.getHeight(), true);
                view2.setImageBitmap(scaledBitmap);
                return;
            }
            case 14: {
                ClockProviderComponent welvavikClockView = (ClockProviderComponent) this.target;
                Bitmap img = (Bitmap) this.argument;
                // The GIF uri is cleared first so no GIF source remains set alongside the static
                // bitmap assigned below.
                welvavikClockView.mainImage.setGifUri(null);
                welvavikClockView.mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                welvavikClockView.mainImage.setImageBitmap(img);
                // Bounds are first fitted to the image and then, when imageRect is set, overridden
                // by setImageBounds with relViewWidth and imageRect.
                welvavikClockView.mainImage.setImageBoundsToFit();
                if (welvavikClockView.imageRect != null) {
                    welvavikClockView.mainImage.setImageBounds(welvavikClockView.relViewWidth, welvavikClockView.imageRect);
                }
                SemView.semSetHoverPopupType(welvavikClockView.mainImage, 0);
                return;
            }
            case 15: {
                ClockProviderComponent welvavikClockView2 = (ClockProviderComponent) this.target;
                ParcelFileDescriptor gifFileDescriptor = (ParcelFileDescriptor) this.argument;
                // Clears any earlier bitmap and makes the view visible before the GIF descriptor
                // is attached.
                welvavikClockView2.mainImage.setImageBitmap(null);
                welvavikClockView2.mainImage.setVisibility(View.VISIBLE);
                welvavikClockView2.mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                welvavikClockView2.mainImage.setGifFileDescriptor(gifFileDescriptor);
                welvavikClockView2.mainImage.setImageBoundsToFit();
                if (welvavikClockView2.imageRect != null) {
                    welvavikClockView2.mainImage.setImageBounds(welvavikClockView2.relViewWidth, welvavikClockView2.imageRect);
                }
                // While dozing the GIF is loaded but not played; otherwise the play state is
                // switched on and resetPlayback is called.
                if (!welvavikClockView2.dozing) {
                    welvavikClockView2.mainImage.setGifPlayState(true);
                    welvavikClockView2.mainImage.resetPlayback();
                }
                return;
            }
            case 16: {
                BridaVelView bridaVelView = (BridaVelView) this.target;
                Uri gifUri = (Uri) this.argument;
                // Same order as case 17 but with a Uri source: clear the bitmap, show the view,
                // set FIT_CENTER, attach the GIF, reset playback, then apply the view's
                // imageGrayLevel.
                bridaVelView.gifImageView.setImageBitmap(null);
                bridaVelView.gifImageView.setVisibility(View.VISIBLE);
                bridaVelView.gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                bridaVelView.gifImageView.setGifUri(gifUri);
                bridaVelView.gifImageView.resetPlayback();
                bridaVelView.gifImageView.setGrayLevel(bridaVelView.imageGrayLevel);
                return;
            }
            case 17: {
                BridaVelView bridaVelView2 = (BridaVelView) this.target;
                String gifPath = (String) this.argument;
                bridaVelView2.gifImageView.setImageBitmap(null);
                bridaVelView2.gifImageView.setVisibility(View.VISIBLE);
                bridaVelView2.gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The string is passed to setGifResourceName, so it is treated as a resource name
                // by the view.
                bridaVelView2.gifImageView.setGifResourceName(gifPath);
                bridaVelView2.gifImageView.resetPlayback();
                bridaVelView2.gifImageView.setGrayLevel(bridaVelView2.imageGrayLevel);
                return;
            }
            case 18: {
                LottieAnimationView lottieAnimationView = (LottieAnimationView) this.target;
                FacesAnimationController facesAnimationController = (FacesAnimationController) this.argument;
                lottieAnimationView.setAlpha(1.0f);
                lottieAnimationView.setVisibility(View.VISIBLE);
                // Minimum and maximum progress are both 1, so playAnimation shows only the final
                // frame at full alpha instead of running through the animation.
                lottieAnimationView.setMinAndMaxProgress(1.0f, 1.0f);
                lottieAnimationView.playAnimation();
                return;
            }
            case 19: {
                JsonAnimationController jsonAnimationController = (JsonAnimationController) this.target;
                String str = (String) this.argument;
                ClockLog.logWithLevel("WatchfaceJSONAnimationController", "refreshAnimation: " + str, LogLevel.IMPORTANT);
                // The running animation is cancelled before its composition is replaced; str is
                // used both to open the stream from resourceReader and as the cache key given to
                // setAnimation.
                jsonAnimationController.animationView.cancelAnimation();
                jsonAnimationController.animationView.setAnimation(jsonAnimationController.resourceReader.getInputStream(str), str);
                // The controller is told the animation stopped right after the reload; no playback
                // is started here.
                jsonAnimationController.onAnimationStopped();
                return;
            }
            // Cases 20 to 28 each cast target and argument to the types their static helper takes
            // and pass them on, so the only logic here is picking the helper by taskId.
            case 20:
                WatchFaceContext.unregisterRunningListener((WatchFaceContext) this.target, (IRunningStateListener) this.argument);
                return;
            case 21:
                WatchFaceContext.unregisterAmbientListener((WatchFaceContext) this.target, (IAmbientStateListener) this.argument);
                return;
            case 22:
                AccessibilityManager.applyNodeAccessibility((AccessibilityManager) this.target, (DrawableNode) this.argument);
                return;
            case 23:
                PartImageFactory.applyEventTrigger((Context) this.target, (EventTrigger) this.argument);
                return;
            case 24:
                ThreadedTask.postTask((ThreadedTask) this.target, (Runnable) this.argument);
                return;
            case 25:
                MaskDrawableHandler.attachToNode((MaskDrawableHandler) this.target, (DrawableNode) this.argument);
                return;
            case 26:
                Node.addStatusChangeListener((Node) this.target, (INodeStatusChangeListener) this.argument);
                return;
            case 27:
                AmbientModeTransform.runWithTransform((AmbientModeTransform) this.target, (Runnable) this.argument);
                return;
            case 28:
                Variant.attachEmptyListener((Variant) this.target, (AmbientModeTransform) this.argument);
                return;
            default: {
                // Every id not handled above lands here, so an unexpected id fails with
                // ClassCastException unless target really is an ImageAnimationProperty2.
                ImageAnimationProperty2 imageAnimationProperty2 = (ImageAnimationProperty2) this.target;
                Handler handler = (Handler) this.argument;
                // ImageLoadTask 0 is queued on the handler before loading starts and ImageLoadTask
                // 1 after it ends; the load itself runs on the thread executing this run, not on
                // the handler's thread.
                handler.post(new ImageLoadTask(imageAnimationProperty2, 0));
                try {
                    imageAnimationProperty2.loadTask.load();
                    // loaded is true only when load returned without throwing; any Exception is
                    // logged as a warning and leaves it false.
                    imageAnimationProperty2.loaded = true;
                } catch (Exception e5) {
                    Log.w("Watch:ImageAnimationProperty", "Failed to async load : " + imageAnimationProperty2.loadTask);
                    imageAnimationProperty2.loaded = false;
                }
                // loaded has already been assigned when this second task is posted.
                handler.post(new ImageLoadTask(imageAnimationProperty2, 1));
                return;
            }
        }
    }
}
