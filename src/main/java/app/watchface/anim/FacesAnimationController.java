/*
 * Shows one of several faces picked by an index: indices below 3 take a webp path that sets a
 * background on backgroundLayout and an image in webpView, while 3 and above use the three Lottie
 * views. getCurrentIndex returns a preview index stored by setExtraData when it lies in [0,
 * faceCount), else colorIndex as set by refreshIndex, and the update methods and onSuspendChanged
 * all route on it. initResources must run first because it loads faceAnimationNames, faceCount and
 * appContext. The inherited animationAllowed and suspended flags choose between still images,
 * fade-in with play, and fade-out with reset; Lottie work is posted to each view's queue.
 */
package app.watchface.anim;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LazyInitializer;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.welvavik.pages.music.MusicTaskRunnable;
import com.samsung.android.clockpack.plugins.Category;

import java.io.File;

import app.callbacks.DispatchRunnable;
import app.common.util.CommonUtils;
import app.welvavik.keyguard.WallpaperResourceReader;
import app.util.ClockLog;
import app.util.ClockPackUtils;
import app.util.LogLevel;
import app.welvavik.wiring.TileTaskRunnable;
import androidx.constraintlayout.widget.ConstraintSet;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import lazy.LazyValue;
import util.StringUtils;

public final class FacesAnimationController extends JsonAnimationController {
    /**
     * getBitmapCache casts this holder's value to WallpaperResourceReader, and every bitmap,
     * drawable, stream and cache file this class reads comes through that call.
     */
    public final LazyValue resourceReaderLazy;
    /**
     * Loaded by initResources; entry i names face i's cached webp, and the same entry plus "_bg"
     * names its background drawable. Its length sets faceCount.
     */
    public String[] faceAnimationNames;
    public String[] ballAnimationNames;
    public ConstraintLayout homeContainer;
    public LinearLayout ballContainer;
    public Context appContext;
    public int faceCount;
    /**
     * Index from the last setExtraData bundle, -1 when the key is absent; a value in [0,
     * faceCount) overrides colorIndex in getCurrentIndex and refreshIndex.
     */
    public int previewIndex = -1;
    /**
     * True until the first setExtraData call; while it is true updateView returns at once and
     * setExtraData skips refreshIndex.
     */
    public boolean initialLoad = true;
    /**
     * Fallback index used when no valid preview index is set; refreshIndex rewrites it either from
     * the preview index or from getNewIndex.
     */
    public int colorIndex;
    public int pendingIndex = -1;
    public int lastColorIndex = -1;
    public int lastFaceIndex = -1;
    /**
     * Per-index colors read by onSuspendChanged while suspended; when this is null the suspended
     * case leaves the container and text colors as they are.
     */
    public int dozeColors[];
    public int savedIndex = -1;
    public int selectedIndex = -1;
    public int lastPreviewIndex = -1;

    /**
     * Holds the webp thumbnail; updateVisibilityView shows it for indices below 3 and sets it to
     * GONE for the rest.
     */
    public FrameLayout thumbnailContainer;
    /**
     * Receives the per-face background drawable on the webp path and is painted black when the
     * Lottie views or removeWebpView take over.
     */
    public ConstraintLayout backgroundLayout;
    /**
     * Target of both the still image, set from a cached file URI, and the animated drawable loaded
     * through Glide.
     */
    public ImageView webpView;

    /**
     * Any of these may be null; each method here checks every one before use.
     */
    public LottieAnimationView firstLottieView, secondLottieView, thirdLottieView;

    /**
     * Context used to decode and load the animated webp; while it is null the playing branch of
     * updateVideoView loads nothing.
     */
    public Context faceContext;

    public FacesAnimationController(boolean suspended) {
        super(suspended);
        this.resourceReaderLazy = new LazyValue(new LazyInitializer(5, this));
        ClockLog.logDebugAt("FacesAnimationController", "FacesAnimationController: ", LogLevel.IMPORTANT);
    }

    /**
     * With animation disallowed and no preview index (negative), the result is always 0. Otherwise
     * a preview index inside [0, faceCount) wins and anything else falls back to colorIndex; with
     * animation allowed and faceCount 4, previewIndex 2 gives 2, while 5 or -1 give colorIndex.
     */
    public final int getCurrentIndex() {
        int result = 0;
        if (!animationAllowed && previewIndex < 0) {
            return 0;
        }
        if (previewIndex >= 0 && previewIndex < this.faceCount) {
            result = 1;
        }
        return result != 0 ? previewIndex : colorIndex;
    }

    @Override
    public final void suspend(boolean suspend) {
        ClockLog.logDebugAt("FacesAnimationController", StringUtils.concat("suspend: ", suspend), LogLevel.IMPORTANT);
        super.suspend(suspend);
    }

    /**
     * The value is cast on every call, so a holder value of another type would throw
     * ClassCastException here.
     */
    public final WallpaperResourceReader getBitmapCache() { return (WallpaperResourceReader) this.resourceReaderLazy.getValue(); }

    /**
     * Registers an AnimationErrorLogger for load failures, then posts a TileTaskRunnable carrying
     * the index, so the rest of the setup runs later on the view's UI thread rather than inside
     * this call.
     */
    public final void setupLottieView(LottieAnimationView lottieAnimationView, int index) {
        lottieAnimationView.setFailureListener(new AnimationErrorLogger(0));
        lottieAnimationView.post(new TileTaskRunnable(
                index, 1, FacesAnimationController.this, lottieAnimationView));
    }

    /**
     * Looks up the cached bitmap named "number_0" followed by the index, so 3 gives "number_03"
     * and 12 gives "number_012", and returns it scaled to 192 by 288 without filtering. Returns
     * null when the reader has no such bitmap or any step throws.
     */
    public final Bitmap loadFaceBitmap(int index) {
        Bitmap bitmap = null;
        try {
            String resourceName = "number_0" + index;
            Bitmap bmp = getBitmapCache().getBitmap(resourceName);
            if (bmp == null) return bitmap;
            return Bitmap.createScaledBitmap(bmp,192, 288, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void updateView() {
        if(initialLoad) {
            return;
        }

        if (getCurrentIndex() < 3) {
            updateVideoView();
            return;
        }

        if (isPreviewBlocked()) {
            resetAnimation(true);
            refreshIndex();
        } else {
            refreshAnimation();

            if (!animationAllowed) {
                showAnimationImmediately();
                updateVisibilityView();
            } else {
                if (suspended) {
                    // The fade-out is queued before refreshIndex, so the next update reads the new
                    // colorIndex.
                    resetAnimation(false);
                    refreshIndex();
                } else {
                    showAnimationView();
                    updateVisibilityView();
                }
            }
        }
    }

    @Override
    public final void refreshAnimation() {
        ClockLog.logInfo("FacesAnimationController", "refreshAnimation lottieView");

        if(firstLottieView != null){
            setupLottieView(this.firstLottieView, 0);
        }
        if (thirdLottieView != null) {
            setupLottieView(this.thirdLottieView, 2);
        }
        if (secondLottieView != null) {
            setupLottieView(this.secondLottieView, 1);
        }
    }

    @Override
    public final void initResources(Context context, Category category, int clockType, TypedArray typedArray) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(category, "category");
        super.initResources(context, category, clockType, typedArray);
        this.appContext = context;
        ClockLog.logDebugAt("FacesAnimationController", CommonUtils.concatInt("initResources: ", this.clockType), LogLevel.IMPORTANT);
        this.faceAnimationNames = context.getResources().getStringArray(R.array.watchface_animation_list_faces);
        this.ballAnimationNames = context.getResources().getStringArray(R.array.watchface_animation_list_ball);
        this.faceCount = (this.faceAnimationNames != null ? this.faceAnimationNames.length : 0);
    }

    @Override
    public final void playAnimation(boolean animationAllowed) {
        ClockLog.logDebugAt("FacesAnimationController", "playAnimation: false", LogLevel.IMPORTANT);
        if (firstLottieView != null) {
            firstLottieView.post(new MusicTaskRunnable(6, firstLottieView));
        }
        if (thirdLottieView != null) {
            thirdLottieView.post(new MusicTaskRunnable(6, thirdLottieView));
        }
        if (secondLottieView != null) {
            secondLottieView.post(new MusicTaskRunnable(6, secondLottieView));
        }
    }

    @Override
    public final void resetAnimation(boolean immediately) {
        stopAnimation();
        if (immediately) return;
        LottieAnimationView lottieAnimationView = this.firstLottieView;
        if (lottieAnimationView != null) {
            startFadeAnimation(lottieAnimationView, false, new HideAnimationListener(), immediately);
        }
        LottieAnimationView lottieAnimationView2 = this.thirdLottieView;
        if (lottieAnimationView2 != null) {
            startFadeAnimation(lottieAnimationView2, false, new HideAnimationListener(), immediately);
        }
        LottieAnimationView lottieAnimationView3 = this.secondLottieView;
        if (lottieAnimationView3 != null) {
            startFadeAnimation(lottieAnimationView3, false, new HideAnimationListener(), immediately);
        }
    }

    @Override
    public final void stopAnimation() {
        LottieAnimationView lottieAnimationView = this.firstLottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.post(new LottieAnimTask(this, 0));
        }
        LottieAnimationView lottieAnimationView2 = this.thirdLottieView;
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.post(new LottieAnimTask(this, 1));
        }
        LottieAnimationView lottieAnimationView3 = this.secondLottieView;
        if (lottieAnimationView3 != null) {
            lottieAnimationView3.post(new LottieAnimTask(this, 2));
        }
    }

    @Override
    public final void showAnimationImmediately() {
        ClockLog.logDebugAt("FacesAnimationController", "showAnimationImmediately: ", LogLevel.IMPORTANT);
        LottieAnimationView lottieAnimationView = this.firstLottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.post(new DispatchRunnable(lottieAnimationView, 18, this));
        }
        LottieAnimationView lottieAnimationView2 = this.thirdLottieView;
        if (lottieAnimationView2 != null) {
            lottieAnimationView2.post(new DispatchRunnable(lottieAnimationView2, 18, this));
        }
        LottieAnimationView lottieAnimationView3 = this.secondLottieView;
        if (lottieAnimationView3 != null) {
            lottieAnimationView3.post(new DispatchRunnable(lottieAnimationView3, 18, this));
        }
    }

    @Override
    public final void showAnimationView() {
        ClockLog.logDebugAt("FacesAnimationController", "showAnimationView: ", LogLevel.IMPORTANT);
        this.stopAnimation();
        LottieAnimationView lottieAnimationView = this.firstLottieView;
        if (lottieAnimationView != null) {
            startFadeAnimation(lottieAnimationView, true, null, false);
        }
        LottieAnimationView lottieAnimationView2 = this.thirdLottieView;
        if (lottieAnimationView2 != null) {
            startFadeAnimation(lottieAnimationView2, true, null, false);
        }
        LottieAnimationView lottieAnimationView3 = this.secondLottieView;
        if (lottieAnimationView3 != null) {
            startFadeAnimation(lottieAnimationView3, true, null, false);
        }
        this.playAnimation(false);
    }


    /**
     * If a background drawable exists for the first face, backgroundLayout is painted black. Then
     * webpView fades out, with immediately forwarded to startFadeAnimation, and refreshIndex
     * updates colorIndex for the next showing.
     */
    public final void removeWebpView(boolean immediately) {
        ClockLog.logDebugAt("FacesAnimationController", "removeWebpView()", LogLevel.IMPORTANT);

        Drawable backgroundView = getBitmapCache().getDrawable(getBackgroundName(0));
        if (backgroundView != null) {
            if (backgroundLayout != null) {
                backgroundLayout.setBackgroundColor(Color.BLACK);
            }
        }

        if (webpView != null) {
            startFadeAnimation(webpView, false, null, immediately);
        }
        refreshIndex();
    }


    /**
     * Handles the webp path in four cases: a blocked preview removes the webp view at once; with
     * animation disallowed a still background and cached image are shown; while suspended the webp
     * view fades out; otherwise the animated webp is decoded and loaded through Glide. Only the
     * last two of these paths (disallowed and playing) end with updateVisibilityView.
     */
    public final void updateVideoView() {
        ClockLog.logDebugAt("FacesAnimationController", "updateVideoView: mSuspend=" + suspended + ", mAnimationAllowed=" + animationAllowed, LogLevel.IMPORTANT);

        if (isPreviewBlocked()) {
            removeWebpView(true);
            return;
        }
        if (!animationAllowed) {
            int currentIndex = getCurrentIndex();
            ClockLog.logDebugAt("FacesAnimationController", "showWebpThumbnail() " + currentIndex, LogLevel.IMPORTANT);
            Drawable backgroundView = getBitmapCache().getDrawable(getBackgroundName(currentIndex));

            if (backgroundView != null) {
                Drawable mutable;
                // The shared drawable is copied through its ConstantState and mutated so the copy
                // keeps its own state. Without a constant state the background becomes null, which
                // clears backgroundLayout's background, and a missing drawable clears it the same
                // way.
                Drawable.ConstantState constantState = backgroundView.getConstantState();
                if (constantState == null) {
                    mutable = null;
                } else {
                    Drawable newDrawable = constantState.newDrawable();
                    if (newDrawable == null) {
                        mutable = null;
                    } else {
                        mutable = newDrawable.mutate();
                    }
                }
                backgroundView = mutable;
            }

            if (backgroundLayout != null) {
                backgroundLayout.setBackground(backgroundView);
            }

            try {
                if (webpView != null) {
                    WallpaperResourceReader wallpaperResourceReader = getBitmapCache();
                    String[] names = faceAnimationNames;
                    // An index outside faceAnimationNames throws here; the catch below only prints
                    // it, and visibility is still updated.
                    String name = names == null ? null : names[currentIndex];
                    if (name != null) {
                        File cacheFile = wallpaperResourceReader.getCacheFile(name);
                        webpView.setImageURI(Uri.fromFile(cacheFile));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            updateVisibilityView();
            return;
        }

        if (suspended) {
            removeWebpView(false);
        } else {

            int currentIndex = getCurrentIndex();
            ClockLog.logDebugAt("FacesAnimationController", "playWebpView() " + currentIndex, LogLevel.IMPORTANT);

            try {
                if (webpView != null && faceContext != null) {
                    TypedValue typedValue = new TypedValue();
                    // Zero is TypedValue.DENSITY_DEFAULT; createFromResourceStream takes the
                    // source density from this value when decoding.
                    typedValue.density = 0;

                    // The same index rule applies as in the still branch: an out-of-range index
                    // throws into the catch below.
                    String name = faceAnimationNames == null ? null : faceAnimationNames[currentIndex];

                    if (name != null) {
                        RequestManager requestManager = Glide.with(faceContext);
                        // The stream stays open: an animated webp's drawable keeps it and decodes its frames from it.
                        Drawable resDrawable = Drawable.createFromResourceStream(faceContext.getResources(), typedValue, getBitmapCache().getInputStream(name), name);
                        // Glide is handed the already decoded drawable rather than a file;
                        // ImageLoadCallback is given the index and the target view.
                        requestManager.asDrawable().load(resDrawable).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)).listener(new ImageLoadCallback(this, currentIndex, webpView)).into(webpView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            updateVisibilityView();
        }
    }

    /**
     * Indices below 3 hide the Lottie views and show the thumbnail container. Indices of 3 and
     * above do the reverse and paint backgroundLayout black, replacing any background the webp
     * path set.
     */
    public final void updateVisibilityView() {
        ClockLog.logInfo("FacesAnimationController", "updateVisibilityView() currentIndex : " + getCurrentIndex());

			if(getCurrentIndex() < 3) {

				if (firstLottieView != null) {
					firstLottieView.setVisibility(View.GONE);
				}
				if (secondLottieView != null) {
					secondLottieView.setVisibility(View.GONE);
				}
				if (thirdLottieView != null) {
					thirdLottieView.setVisibility(View.GONE);
				}
				if (thumbnailContainer != null) {
					thumbnailContainer.setVisibility(View.VISIBLE);
				}
			} else {

				if (firstLottieView != null) {
					firstLottieView.setVisibility(View.VISIBLE);
				}
				if (secondLottieView != null) {
					secondLottieView.setVisibility(View.VISIBLE);
				}
				if (thirdLottieView != null) {
					thirdLottieView.setVisibility(View.VISIBLE);
				}
				if (thumbnailContainer != null) {
					thumbnailContainer.setVisibility(View.GONE);
				}
				if (backgroundLayout != null) {
					backgroundLayout.setBackgroundColor(Color.BLACK);
				}
			}
	}

    @Override
    public final String getJsonResName() {
            return animationNames[3].toString();
        }

    @Override
    public final void onSuspendChanged(boolean suspend) {
            if (this.animationContainer != null) {
                int currentIndex = getCurrentIndex();
                ViewGroup.MarginLayoutParams params = null;
                Integer colorValue;
                if (suspend) {
                    // Suspended colors come from dozeColors and may be null. Normal colors come
                    // from colorArray.
                    int[] dozeColors = this.dozeColors;
                    // A null dozeColors skips the color step while suspended, but the layout steps
                    // below still run.
                    if (dozeColors == null) {
                        colorValue = null;
                    } else {
                        colorValue = dozeColors[currentIndex];
                    }
                } else {
                    colorValue = this.colorArray[currentIndex];
                }
                int margin = 0;
                if (colorValue != null) {
                    Drawable background = this.animationContainer.getBackground();
                    GradientDrawable gradientDrawable;
                    if (background instanceof GradientDrawable) {
                        gradientDrawable = (GradientDrawable) background;
                    } else {
                        gradientDrawable = null;
                    }
                    if (gradientDrawable != null) {
                        gradientDrawable.setColor(colorValue.intValue());
                    }

                    Number textColor;
                    if (suspend) {
                        // Suspended text and tint take the doze color with alpha forced to 255, so
                        // 0x80FF0000 becomes 0xFFFF0000.
                        textColor = Color.argb(255, Color.red(colorValue), Color.green(colorValue), Color.blue(colorValue));
                    } else {
                        Context context = this.appContext;
                        if (context == null) {
                            textColor = null;
                        } else {
                            // When not suspended, a fixed resource color is used; with no
                            // appContext the tint and text steps are skipped.
                            textColor = context.getColor(R.color.common_watchface_clock_graphical_dual_time_text_color);
                        }
                    }

                    if (textColor != null) {
                        int color = textColor.intValue();
                        ClockPackUtils.setImageTint(color, this.backgroundView);
                        ClockPackUtils.setTextColor(color, this.titleView, this.subtitleView);
                    }
                }
                int currentIndex2 = getCurrentIndex();
                ViewParent parent = this.animationContainer.getParent();
                ConstraintLayout refView;
                if (parent instanceof ConstraintLayout) {
                    refView = (ConstraintLayout) parent;
                } else {
                    refView = null;
                }

                if (refView != null) {
                    View view = this.ballContainer;
                    if (view != null) {
                        final ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(refView);
                        // ConstraintSet sides 3 and 4 are TOP and BOTTOM. The set starts as a copy
                        // of the parent's current constraints, both top links are cleared so no
                        // old link remains, and applyTo writes the result back.
                        constraintSet.clear(view.getId(), 3);
                        constraintSet.clear(this.animationContainer.getId(), 3);

                        // Index 3 puts the ball container at the parent's top with the animation
                        // container under it; other indices put the animation container on top
                        // with the ball container under it.
                        if (currentIndex2 == 3) {
                            constraintSet.connect(this.animationContainer.getId(), 3, view.getId(), 4);
                            constraintSet.connect(view.getId(), 3, refView.getId(), 3);
                        } else {
                            constraintSet.connect(this.animationContainer.getId(), 3, refView.getId(), 3);
                            constraintSet.connect(view.getId(), 3, this.animationContainer.getId(), 4);
                        }

                        constraintSet.applyTo(refView);
                    }
                }
                int currentIndex3 = getCurrentIndex();
                int marginTop;
                Context context2 = this.appContext;
                Resources resources;
                if (context2 != null && (resources = context2.getResources()) != null) {
                    // Offset used for the home container on index 3, or to place the ball
                    // container otherwise; it is 0 without a context.
                    marginTop = resources.getDimensionPixelOffset(R.dimen.common_watchface_clock_faces_large_image_margin_top);
                } else {
                    marginTop = 0;
                }
                View targetView;
                if (currentIndex3 == 3) {
                    Integer containerMargin;

                    // On index 3 the animation container gets the doze or normal ball margin;
                    // without a context it falls back to margin, which is still 0 on this branch.
                    if (suspend) {
                        Context context3 = this.appContext;
                        if (context3 == null) {
                            containerMargin = null;
                        } else {
                            Resources resources2 = context3.getResources();
                            if (resources2 == null) {
                                containerMargin = null;
                            } else {
                                containerMargin = resources2.getDimensionPixelOffset(R.dimen.common_watchface_clock_faces_ball_home_container_doze_margin_top);
                            }
                        }
                    } else {
                        Context context4 = this.appContext;
                        if (context4 == null) {
                            containerMargin = null;
                        } else {
                            Resources resources3 = context4.getResources();
                            if (resources3 == null) {
                                containerMargin = null;
                            } else {
                                containerMargin = resources3.getDimensionPixelOffset(R.dimen.common_watchface_clock_faces_ball_home_container_margin_top);
                            }
                        }
                    }
                    View container = this.animationContainer;
                    ViewGroup.LayoutParams containerLayoutParams;
                    if (container != null) {
                        containerLayoutParams = container.getLayoutParams();
                    } else {
                        containerLayoutParams = null;
                    }
                    ViewGroup.MarginLayoutParams containerParams = containerLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) containerLayoutParams : null;
                    if (containerParams != null) {
                        containerParams.topMargin = containerMargin != null ? containerMargin.intValue() : margin;
                        View container2 = this.animationContainer;
                        if (container2 != null) {
                            container2.setLayoutParams(containerParams);
                        }
                    }
                    View homeView = this.homeContainer;
                    ViewGroup.LayoutParams homeLayoutParams = homeView != null ? homeView.getLayoutParams() : null;
                    if (homeLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        params = (ViewGroup.MarginLayoutParams) homeLayoutParams;
                    }
                    // If the home container has no margin parameters nothing more changes, though
                    // the animation container's margin above was already applied.
                    if (params == null) {
                        return;
                    }
                    params.topMargin = marginTop;
                    targetView = this.homeContainer;
                    if (targetView == null) {
                        return;
                    }
                } else {
                    Context context5 = this.appContext;
                    if (context5 != null) {
                        Resources resources4 = context5.getResources();
                        if (resources4 != null) {
                            // On other indices the home container's top margin comes from its own
                            // dimension, and stays 0 without a context.
                            margin = resources4.getDimensionPixelOffset(R.dimen.common_watchface_clock_faces_home_container_margin_top);
                        }
                    }
                    View homeView = this.homeContainer;
                    ViewGroup.LayoutParams homeLayoutParams;
                    if (homeView != null) {
                        homeLayoutParams = homeView.getLayoutParams();
                    } else {
                        homeLayoutParams = null;
                    }
                    ViewGroup.MarginLayoutParams homeParams = homeLayoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) homeLayoutParams : null;
                    if (homeParams != null) {
                        homeParams.topMargin = margin;
                        View homeView2 = this.homeContainer;
                        if (homeView2 != null) {
                            homeView2.setLayoutParams(homeParams);
                        }
                    }
                    View ballView = this.ballContainer;
                    ViewGroup.LayoutParams ballLayoutParams = ballView != null ? ballView.getLayoutParams() : null;
                    if (ballLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                        params = (ViewGroup.MarginLayoutParams) ballLayoutParams;
                    }
                    if (params == null) {
                        return;
                    }
                    // Ball top margin = marginTop - margin - container height; with 200, 40 and
                    // 100 it is 60. getHeight is 0 before the container is laid out, which gives
                    // 160, and the result may be negative.
                    params.topMargin = marginTop - margin - this.animationContainer.getHeight();
                    targetView = this.ballContainer;
                    if (targetView == null) {
                        return;
                    }
                }
                // Setting the params requests a new layout, so the margin takes effect.
                targetView.setLayoutParams(params);
            }
    }

    @Override
    public final Bundle getExtraData(Bundle in) {
        Intrinsics.checkNotNullParameter(in, "in");
        in.putInt("faces_clock_image_index", getCurrentIndex());
        ClockLog.logDebugAt("FacesAnimationController", CommonUtils.concatInt("getExtraData: ", getCurrentIndex()), LogLevel.IMPORTANT);
        return in;
    }

    @Override
    public final void setExtraData(Bundle in) {
        Intrinsics.checkNotNullParameter(in, "in");
        int extraIndex = in.getInt("faces_clock_image_index", -1);
        this.previewIndex = extraIndex;
        ClockLog.logDebugAt("FacesAnimationController", CommonUtils.concatInt("setExtraData ", extraIndex), LogLevel.IMPORTANT);
        if (this.initialLoad) {
            this.initialLoad = false;
        } else {
            this.refreshIndex();
        }
        if (this.getCurrentIndex() == 3) {
            this.updateView();
        } else {
            this.updateVideoView();
        }
    }

    /**
     * Appends "_bg" to the face name at the index, so an entry "face" gives "face_bg"; the index
     * must lie within faceAnimationNames.
     */
    public final String getBackgroundName(int index) {
        String[] names = this.faceAnimationNames;
        return StringUtils.concat(names != null ? names[index] : null, "_bg");
    }

    /**
     * A preview index inside [0, faceCount) is copied as it is. Otherwise getNewIndex derives colorIndex from the name
     * count and the current colorIndex, which needs faceAnimationNames loaded by initResources.
     */
    public final void refreshIndex() {
        Integer num;
        int i = this.previewIndex;
        if (i >= 0 && i < this.faceCount) {
            this.colorIndex = i;
            ClockLog.logDebugAt("FacesAnimationController", CommonUtils.concatInt("refreshIndex: set with preview ", i), LogLevel.IMPORTANT);
        } else {
            String[] names = this.faceAnimationNames;
            if (names != null) {
                num = Integer.valueOf(getNewIndex(names.length, this.colorIndex));
            } else {
                num = null;
            }
            // Intrinsics.checkNotNull throws when the names were never loaded.
            Intrinsics.checkNotNull(num);
            this.colorIndex = num;
        }
        ClockLog.logDebugAt("FacesAnimationController", CommonUtils.concatInt("refreshColorIndex: ", this.colorIndex), LogLevel.IMPORTANT);
    }
}
