/*
 * Lays out two children, a main content view and a sliding panel, and moves the panel vertically
 * with a ViewDragHelper between collapsed, anchored, expanded and hidden states. onMeasure
 * resolves the children and helper views by id and records anchorOffset, the panel's full travel.
 * onLayout turns slideOffset into the panel's position. Drags and settle steps reach
 * onPanelDragged, which updates slideOffset, resizes the main content and rescales the card inside
 * it. State changes update the empty block, notify registered forwarders, raise an accessibility
 * event and record a usage value. The needsLayout flag decides whether the next layout re-derives
 * slideOffset from panelState or keeps the offset set by dragging.
 */
package com.samsung.android.app.aod.setting;

import app.panel.PanelState;
import app.clock.settings.PanelButtonListener;
import app.aod.settings.PanelStateForwarder;
import app.clock.settings.SlidingPanelScrollListener;
import app.clock.settings.WeightedLayoutParams;
import app.aod.view.ViewStateCallback;
import app.util.ClockLog;
import app.compat.ViewCompatHolder;
import aod.common.CalviLixLogger;
import clock.view.ClockUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.clockpack.plugins.Category;

import java.util.concurrent.CopyOnWriteArrayList;

public class ClockStyleSlidingPanel extends ViewGroup {

    /**
     * State the panel starts in before any measure or layout; onLayout turns it into slideOffset
     * 1.
     */
    public static final PanelState DEFAULT_PANEL_STATE = PanelState.EXPANDED;
    public static final int[] ATTRS_GRAVITY = {android.R.attr.gravity};
    public final ViewDragHelper dragHelper;
    public final boolean clipPanelEdges;
    public final int dragViewId;
    public final Rect tmpRect = new Rect();
    public final Paint fadePaint = new Paint();
    /**
     * Copy-on-write, so a forwarder can be added or removed while the list is being iterated;
     * iteration is also synchronized on the list itself.
     */
    public final CopyOnWriteArrayList<PanelStateForwarder> panelStateListeners = new CopyOnWriteArrayList<>();
    public int cardBaseWidth;
    public int cardOffsetHeight;
    public CardView cardView;
    public LinearLayout cardTopMarginView;
    public View dragView;
    public OnClickListener fadeClickListener;
    public View handlerView;
    public boolean isBottomGravity;
    public float initialTouchX;
    public float initialTouchY;
    public int layoutHeight;
    public int layoutTopOffset;
    public View mainContentView;
    public float minCardScale;
    public int minSlideDistance;
    public boolean needsLayout;
    public int parallaxDistance;
    public PanelState panelState;
    public boolean overlayed;
    public View scrollableView;
    public int scrollableViewId;
    /**
     * Fraction of anchorOffset the panel has slid out: 0 at the collapsed position, 1 at the
     * expanded one.
     */
    public float slideOffset;
    /**
     * Distance in pixels between the collapsed and expanded positions, taken from the slideable
     * view's measured height on each measure; offsets are divided by it.
     */
    public int anchorOffset;
    public View slideableView;
    public final float slideRange;
    /**
     * ARGB color drawn over the covered content, with its alpha scaled by slideOffset in
     * drawChild.
     */
    public int coveredFadeColor;
    public View touchView;

    public boolean touchEnabled;
    /**
     * Set true whenever onInterceptTouchEvent yields a gesture to the children instead of
     * dragging.
     */
    public boolean touchIntercepted;
    public boolean wasExpanded;
    public Category category;
    public LinearLayout emptyBlock;

    /**
     * The spacer only shows while anchored, with a minimum height of half the panel's measured
     * height, e.g. 300 px for a 600 px panel; other states hide it with GONE so it takes no space.
     */
    private void setEmptyBlockVisible(PanelState state) {
        if (state == PanelState.ANCHORED) {
            this.emptyBlock.setMinimumHeight(this.slideableView.getMeasuredHeight() / 2);
            this.emptyBlock.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyBlock.setVisibility(View.GONE);
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new WeightedLayoutParams(getContext(), attributeSet);
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams layoutParams) {
        // Margins are kept when the incoming params already carry them; other params are wrapped
        // without margins.
        return layoutParams instanceof MarginLayoutParams ? new WeightedLayoutParams((MarginLayoutParams) layoutParams)
                : new WeightedLayoutParams(layoutParams);
    }

    /**
     * The defstyle argument is 0, so only attributes from the XML tag and theme apply.
     */
    public ClockStyleSlidingPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        minSlideDistance = 0;
        coveredFadeColor = -1728053248;
        parallaxDistance = -1;
        overlayed = false;
        clipPanelEdges = true;
        dragViewId = -1;
        panelState = DEFAULT_PANEL_STATE;
        slideRange = 1.0f;
        needsLayout = true;
        // In the layout editor no drag helper is created and dragHelper stays null.
        if (!isInEditMode()) {
            if (attributeSet != null) {
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ATTRS_GRAVITY);
                if (obtainStyledAttributes != null) {
                    // The gravity attribute defaults to 0 when absent and goes through
                    // setGravity's top-or-bottom check.
                    setGravity(obtainStyledAttributes.getInt(0, 0));
                    obtainStyledAttributes.recycle();
                }
                this.scrollableViewId = R.id.scroll_menu_view;
            }
            float density = context.getResources().getDisplayMetrics().density;
            // Multiplying by 0 gives a parallax distance of 0, so applyParallax translates nothing
            // unless the field is changed later.
            this.parallaxDistance = (int) (0.0f * density);
            setWillNotDraw(false);
            // A sensitivity of 0.5 doubles the helper's slop, so a drag has to travel twice as far
            // before the panel is captured.
            ViewDragHelper helper = ViewDragHelper.create(this, 0.5f, new PanelDragCallback(this));
            dragHelper = helper;
            // The fling threshold is 400 dp per second converted to pixels, e.g. 1200 px/s at
            // density 3.
            helper.setMinVelocity(400.0f * density);
            this.touchEnabled = true;
            return;
        }
        this.dragHelper = null;
    }

    public PanelState getPanelState() {
        return this.panelState;
    }

    @Override
    public final boolean checkLayoutParams(LayoutParams layoutParams) {
        // Only params of this layout's own type are accepted, which lets onMeasure and onLayout
        // cast every child's params without checks.
        return layoutParams instanceof WeightedLayoutParams && super.checkLayoutParams(layoutParams);
    }

    /**
     * Toggles between open and closed with a 300 ms card animation: an expanded or anchored panel
     * collapses to offset 0; otherwise it anchors at 0.5 when slideRange is below 1, or expands to
     * 1. With slideRange set to 1.0 in the constructor, the closed case expands.
     */
    public static void togglePanel(ClockStyleSlidingPanel panel) {
        float offset;
        if (panel.isEnabled() && panel.isSlideEnabled()) {
            if (panel.panelState != PanelState.EXPANDED
                    && panel.panelState != PanelState.ANCHORED) {
                if ((double) panel.slideRange < 1.0d) {
                    panel.setPanelState(PanelState.ANCHORED);
                    offset = 0.5f;
                } else {
                    panel.setPanelState(PanelState.EXPANDED);
                    panel.applySlideAnimation(1.0f, 0, true);
                    return;
                }
            } else {
                panel.setPanelState(PanelState.COLLAPSED);
                offset = 0.0f;
            }
            panel.applySlideAnimation(offset, 0, true);
        }
    }

    /**
     * Drag callback path: marks the panel as DRAGGING, turns the panel's new top into slideOffset,
     * then applies parallax and the card animation before resizing the main content.
     */
    public static void onPanelDragged(ClockStyleSlidingPanel panel, int newTop) {
        panel.setPanelStateInternal(PanelState.DRAGGING);
        panel.slideOffset = panel.positionToOffset(newTop);
        panel.applyParallax();
        panel.dispatchPanelSlide();
        MarginLayoutParams layoutParams = (WeightedLayoutParams) panel.mainContentView.getLayoutParams();
        // Height inside the padding; a computed content height equal to it is swapped for
        // MATCH_PARENT (-1).
        int fullHeight = panel.getHeight() - panel.getPaddingBottom() - panel.getPaddingTop() + 0;
        // At or below the collapsed position and not overlayed, the main content is sized to fill
        // the space the panel leaves. For top gravity with height 1000, no padding, a 400 px panel
        // and newTop -400, that gives 1000 - 400 + 400 = 1000, which equals the full height and
        // becomes MATCH_PARENT.
        if (panel.slideOffset <= 0.0f && !panel.overlayed) {
            int height;
            if (panel.isBottomGravity) {
                height = newTop - panel.getPaddingBottom();
            } else {
                height = panel.getHeight() - panel.getPaddingBottom() - panel.slideableView.getMeasuredHeight() - newTop;
            }
            layoutParams.height = height;
            if (height == fullHeight) {
                layoutParams.height = -1;
            }
        } else {
            // Once the panel is out, content goes back to MATCH_PARENT only if it is not already;
            // the early return skips a needless requestLayout.
            if (layoutParams.height == -1 || panel.overlayed) {
                return;
            }
            layoutParams.height = -1;
        }
        panel.mainContentView.requestLayout();
    }

    public static void updatePanelState(ClockStyleSlidingPanel panel, PanelState state) {
        panel.setPanelStateInternal(state);
    }

    /**
     * Does nothing for a repeated state, so listeners, the accessibility event and the usage
     * record fire only on real changes.
     */
    private void setPanelStateInternal(PanelState state) {
        if (this.panelState == state) {
            return;
        }
        this.panelState = state;
        setEmptyBlockVisible(state);
        synchronized (this.panelStateListeners) {
            for (PanelStateForwarder forwarder : this.panelStateListeners) {
                forwarder.onPanelStateChanged(state);
            }
        }
        // Accessibility services learn of the new state.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        if (this.panelState == PanelState.EXPANDED) {
            this.wasExpanded = false;
        }
        // The event and detail ids depend on whether the category is AOD; only COLLAPSED records 1
        // and EXPANDED records 0, and every other state returns before logging.
        boolean isAod = this.category == Category.AOD;
        String eventId = isAod ? "102" : "7853";
        String detailId = isAod ? "2145" : "4469";
        long value;
        if (state == PanelState.COLLAPSED) {
            value = 1L;
        } else if (state == PanelState.EXPANDED) {
            value = 0L;
        } else {
            return;
        }
        CalviLixLogger.insertEventLogValue(getContext(), eventId, detailId, value);
    }

    @Override
    public final void computeScroll() {
        ViewDragHelper helper = this.dragHelper;
        // continueSettling moves the panel one animation step; while it returns true another frame
        // is posted, unless the view has been disabled, in which case the settle stops where it
        // is.
        if (helper != null && helper.continueSettling(true)) {
            if (!isEnabled()) {
                helper.abort();
                return;
            }
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Does nothing unless parallaxDistance is positive; otherwise shifts the main content by
     * getCurrentParallaxOffset.
     */
    public final void applyParallax() {
        if (parallaxDistance > 0) {
            int parallaxOffset = getCurrentParallaxOffset();
            this.mainContentView.setTranslationY((float) parallaxOffset);
        }
    }

    @Override
    public final boolean drawChild(Canvas canvas, View view, long drawingTime) {
        // Each path restores the canvas to this save point so clipping never leaks into later
        // children.
        int save = canvas.save();
        // The panel itself, or any child drawn before slideableView is known, draws without
        // clipping or fade.
        if (this.slideableView == null || this.slideableView == view) {
            boolean drawChild = super.drawChild(canvas, view, drawingTime);
            canvas.restoreToCount(save);
            return drawChild;
        }
        Rect rect = this.tmpRect;
        canvas.getClipBounds(rect);
        // Unless overlayed, other children are clipped to the area the panel does not cover: above
        // the panel's top for bottom gravity, below its bottom for top gravity.
        if (!this.overlayed) {
            if (this.isBottomGravity) {
                ClockLog.logDebug("ClockStyleSlidingPanel",
                        "drawChild mTmpRect.bottom : " + rect.bottom
                                + "  mSlideableView.getTop() : " + this.slideableView.getTop());
                rect.bottom = Math.min(rect.bottom, this.slideableView.getTop());
            } else {
                ClockLog.logDebug("ClockStyleSlidingPanel",
                        "drawChild mTmpRect.top : " + rect.top + "  mSlideableView.getBottom() : "
                                + this.slideableView.getBottom());
                rect.top = Math.max(rect.top, this.slideableView.getBottom());
            }
        }
        if (this.clipPanelEdges) {
            canvas.clipRect(rect);
        }
        boolean drawChild2 = super.drawChild(canvas, view, drawingTime);
        // The fade keeps the color's RGB and scales its alpha by slideOffset; for a color with
        // alpha 200 at offset 0.5 the paint gets alpha 100, and at offset 0 nothing is drawn.
        if (this.coveredFadeColor != 0 && this.slideOffset > 0.0f) {
            this.fadePaint.setColor((((int) (((float) ((this.coveredFadeColor & -16777216) >>> 24))
                    * this.slideOffset)) << 24) | (this.coveredFadeColor & 16777215));
            canvas.drawRect(rect, this.fadePaint);
        }
        canvas.restoreToCount(save);
        return drawChild2;
    }

    /**
     * Maps an offset to the panel's top in pixels. Bottom gravity: with measured height 1000, no
     * bottom padding and anchorOffset 400, offset 0.5 gives 1000 - 200 = 800. Top gravity: with no
     * top padding and a 400 px panel, offset 0 gives -400 (fully above) and offset 1 gives 0.
     */
    public final int computeSlidePosition(float offset) {
        int measuredHeight = this.slideableView != null ? this.slideableView.getMeasuredHeight() : 0;
        int slideDistance = (int) (offset * ((float) this.anchorOffset));
        if (this.isBottomGravity) {
            return ((getMeasuredHeight() - getPaddingBottom()) - 0) - slideDistance;
        }
        return (((getPaddingTop() - measuredHeight) + 0) + slideDistance);
    }

    /**
     * Inverse of computeSlidePosition measured from the collapsed position; in the bottom example
     * above, a top of 800 gives (1000 - 800) / 400 = 0.5. Depends on anchorOffset from the last
     * measure.
     */
    public final float positionToOffset(int position) {
        int collapsedPosition = computeSlidePosition(0.0f);
        return (this.isBottomGravity ? (float) (collapsedPosition - position)
                : position - collapsedPosition) / this.anchorOffset;
    }

    /**
     * Stores the sizes applySlideAnimation uses to compute card scale, margin and translation;
     * they must be set before that animation gives sensible values.
     */
    public final void setLayoutMetrics(int layoutHeight, int layoutTopOffset, int cardBaseWidth,
            int cardOffsetHeight, float minCardScale) {
        this.layoutHeight = layoutHeight;
        this.layoutTopOffset = layoutTopOffset;
        this.cardBaseWidth = cardBaseWidth;
        this.cardOffsetHeight = cardOffsetHeight;
        this.minCardScale = minCardScale;
    }

    /**
     * Once for each registered forwarder, logs the offset and reapplies the card animation at
     * slideOffset without animation; with no forwarders registered nothing is applied.
     */
    public final void dispatchPanelSlide() {
        synchronized (this.panelStateListeners) {
            for (PanelStateForwarder listener : this.panelStateListeners) {
                float offset = this.slideOffset;
                ClockLog.logDebug("ClockPackSettingActivity", "onPanelSlide, offset " + offset);
                applySlideAnimation(this.slideOffset, 0, false);
            }
        }
    }

    /**
     * Sliding needs touch enabled, a known panel view and a state other than HIDDEN; touch
     * handling and toggling both check this first.
     */
    public final boolean isSlideEnabled() {
        return this.touchEnabled && this.slideableView != null
                && this.panelState != PanelState.HIDDEN;
    }

    /**
     * Turns panel-local coordinates into screen coordinates and tests them against the view's
     * screen bounds, with right and bottom edges excluded. Example: a panel at screen (0, 100) and
     * a touch at (50, 20) give (50, 120), inside a view at (0, 100) that is 100 wide and 50 high.
     * A null view never matches.
     */
    public final boolean isPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] panelLocation = new int[2];
        getLocationOnScreen(panelLocation);
        int screenX = panelLocation[0] + x;
        int screenY = panelLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth() && screenY >= viewLocation[1]
                && screenY < viewLocation[1] + view.getHeight();
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new WeightedLayoutParams();
    }

    /**
     * Offsets outside 0 to 1, or missing card views, leave the card unchanged. With layoutHeight
     * 1000, layoutTopOffset 100, cardOffsetHeight 600, cardBaseWidth 300 and a scale of 1,
     * marginScale is 0.33 * 300 / 300 = 0.33 and the translation is 99 - 300 = -201.
     */
    public final void applySlideAnimation(float offset, int pivotWidth, boolean animate) {
        if (this.cardView != null && this.cardTopMarginView != null && offset >= 0.0f
                && offset <= 1.0f) {
            float scaleAndOffset = ClockUtils.scaleAndOffset(1.0f, offset,
                    this.minCardScale - 1.0f, 1.0f);
            float marginScale = ((0.33f
                    * ((((float) this.layoutHeight) - ((float) this.layoutTopOffset))
                            - (((float) this.cardOffsetHeight) * scaleAndOffset)))
                    / ((float) this.cardBaseWidth));
            float translation = (((float) this.cardBaseWidth) * marginScale) - ((float) this.cardBaseWidth);
            // A duration of 0 jumps straight to the target, which drag updates use; toggles pass
            // true for a 300 ms animation.
            this.cardView.animate().scaleX(scaleAndOffset)
                    .setDuration(animate ? 300 : 0);
            this.cardView.animate().scaleY(scaleAndOffset)
                    .setDuration(animate ? 300 : 0);
            // Pivot Y of 0 scales the card from its top edge; pivot X changes only when a nonzero
            // pivotWidth is passed, and is then set to its half.
            this.cardView.setPivotY(0.0f);
            if (pivotWidth != 0) {
                this.cardView.setPivotX((float) (pivotWidth / 2));
            }
            this.cardView.animate().translationY(translation)
                    .setDuration(animate ? 300 : 0);
            this.cardTopMarginView.animate().scaleY(marginScale)
                    .setDuration(animate ? 300 : 0);
            this.cardTopMarginView.setPivotY(0.0f);
            this.cardTopMarginView.animate().translationY(0.0f)
                    .setDuration(animate ? 300 : 0);
        }
    }

    /**
     * Starts a settle toward the position for the given offset; computeScroll then drives the
     * steps. Requires dragHelper, so it cannot run in edit mode.
     */
    public final void smoothSlideTo(float offset) {
        if (isEnabled() && this.slideableView != null) {
            int computeSlidePosition = computeSlidePosition(offset);
            View view = this.slideableView;
            int left = view.getLeft();
            // smoothSlideViewTo returns false when the panel is already at the target, and then
            // nothing else happens.
            if (this.dragHelper.smoothSlideViewTo(view, left, computeSlidePosition)) {
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = getChildAt(i);
                    // Children left INVISIBLE (4), such as content hidden by
                    // updateChildVisibility, are shown again so they are visible while the panel
                    // moves.
                    if (childAt.getVisibility() == 4) {
                        childAt.setVisibility(View.VISIBLE);
                    }
                }
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    /**
     * Hides the first child when it lies entirely under the panel and the panel's background is
     * opaque.
     */
    public final void updateChildVisibility() {
        if (getChildCount() != 0) {
            int paddingLeft = getPaddingLeft();
            int width = getWidth() - getPaddingRight();
            int paddingTop = getPaddingTop();
            int height = getHeight() - getPaddingBottom();
            int bottom = 0;
            int top = 0;
            int right = 0;
            int left = 0;
            // Without an opaque background the covering bounds stay all zero, so any child whose
            // right edge is past 0 counts as uncovered and stays visible.
            if (this.slideableView != null) {
                Drawable background = this.slideableView.getBackground();
                boolean opaque = background != null
                        && background.getOpacity() == PixelFormat.OPAQUE;
                if (opaque) {
                    left = this.slideableView.getLeft();
                    right = this.slideableView.getRight();
                    top = this.slideableView.getTop();
                    bottom = this.slideableView.getBottom();
                }
            }
            View childAt = getChildAt(0);
            int max = Math.max(paddingLeft, childAt.getLeft());
            int max2 = Math.max(paddingTop, childAt.getTop());
            int min = Math.min(width, childAt.getRight());
            int min2 = Math.min(height, childAt.getBottom());
            // Visibility is VISIBLE (0) if any edge of the clipped child reaches outside the panel
            // bounds, otherwise INVISIBLE.
            childAt.setVisibility((max < left || max2 < top || min > right || min2 > bottom)
                    ? 0 : View.INVISIBLE);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching makes the next layout re-derive slideOffset from panelState.
        this.needsLayout = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.needsLayout = true;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        if (this.dragViewId != -1) {
            setDragView(findViewById(this.dragViewId));
        }
        // scrollableViewId is set in the constructor only when XML attributes were given.
        if (this.scrollableViewId != -1) {
            setScrollableView(findViewById(this.scrollableViewId));
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Runs before the children see the event; returning true takes the gesture away from them.
        ViewDragHelper helper = this.dragHelper;
        if (isSlideEnabled()) {
            int action = motionEvent.getActionMasked();
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            float abs = Math.abs(x - this.initialTouchX);
            float abs2 = Math.abs(y - this.initialTouchY);
            int touchSlop = helper.getTouchSlop();
            switch (action) {
                // ACTION_DOWN: records the start point, and any touch starting outside the handle
                // view is left to the children, so drags can only begin on the handle.
                case 0:
                    this.touchIntercepted = false;
                    this.initialTouchX = x;
                    this.initialTouchY = y;
                    if (!isPointInView(this.handlerView, (int) x, (int) y)) {
                        helper.cancel();
                        this.touchIntercepted = true;
                        return false;
                    }
                    break;
                // ACTION_MOVE: once vertical travel passes the touch slop and horizontal travel is
                // larger still, the gesture is treated as horizontal and left to the children.
                case 2:
                    if (abs2 > ((float) touchSlop) && abs > abs2) {
                        helper.cancel();
                        this.touchIntercepted = true;
                        return false;
                    }
                    break;
                // ACTION_UP and ACTION_CANCEL: a drag already under way gets its final event and
                // is kept by the panel.
                case 1:
                case 3:
                    if (helper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
                        helper.processTouchEvent(motionEvent);
                        return true;
                    }
                    // A tap within slop in both axes that started outside the panel, while the
                    // panel is out and a fade listener is set, plays the click sound and calls
                    // that listener.
                    if (abs2 <= ((float) touchSlop) && abs <= ((float) touchSlop)
                            && this.slideOffset > 0.0f
                            && !isPointInView(
                                    this.slideableView, (int) this.initialTouchX,
                                    (int) this.initialTouchY)
                            && this.fadeClickListener != null) {
                        playSoundEffect(0);
                        this.fadeClickListener.onClick(this);
                        return true;
                    }
                    break;
                default:
                    break;
            }
            // The drag helper tracks the gesture; it is stolen from the children only once the
            // helper starts dragging the panel.
            return helper.shouldInterceptTouchEvent(motionEvent);
        }
        // With sliding disabled any running drag or settle is stopped and every event goes to the
        // children.
        helper.abort();
        return false;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int childCount = getChildCount();
        // Only a first or forced layout derives slideOffset from panelState, so a layout during a
        // drag keeps the dragged offset. EXPANDED gives 1, ANCHORED gives slideRange, COLLAPSED
        // and other states give 0.
        if (this.needsLayout) {
            switch (this.panelState) {
                case EXPANDED:
                    this.slideOffset = 1.0f;
                    break;
                case ANCHORED:
                    this.slideOffset = this.slideRange;
                    break;
                case HIDDEN:
                    // Computing the collapsed position and mapping it back always yields 0, so
                    // HIDDEN is laid out at the collapsed position.
                    this.slideOffset = positionToOffset(computeSlidePosition(0.0f) + 0);
                    break;
                default:
                    this.slideOffset = 0.0f;
                    break;
            }
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            WeightedLayoutParams weightLayoutParams = (WeightedLayoutParams) childAt.getLayoutParams();
            // A GONE child is skipped, except that a GONE child other than the first is still laid
            // out on layouts where needsLayout is false.
            if (childAt.getVisibility() != 8 || (i != 0 && !this.needsLayout)) {
                int measuredHeight = childAt.getMeasuredHeight();
                int childTop = paddingTop;
                if (childAt == this.slideableView) {
                    childTop = computeSlidePosition(this.slideOffset);
                }
                // With top gravity and no overlay, the main content starts at the panel's bottom
                // edge instead of the top padding.
                if (!this.isBottomGravity && childAt == this.mainContentView && !this.overlayed) {
                    childTop = computeSlidePosition(this.slideOffset) + this.slideableView.getMeasuredHeight();
                }
                int childBottom = measuredHeight + childTop;
                int childLeft = weightLayoutParams.leftMargin + paddingLeft;
                childAt.layout(childLeft, childTop, childAt.getMeasuredWidth() + childLeft, childBottom);
            }
        }
        // Coverage is rechecked only on a forced layout; dragging relies on drawChild clipping
        // instead.
        if (this.needsLayout) {
            updateChildVisibility();
        }
        applyParallax();
        // Cleared last so everything above used the flag for this pass.
        this.needsLayout = false;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        // The panel needs a definite width and height to compute slide positions.
        if (mode == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("Width must have an exact value or MATCH_PARENT");
        } else if (mode2 == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("Height must have an exact value or MATCH_PARENT");
        } else {
            int childCount = getChildCount();
            // The layout always uses child 0 as main content and child 1 as the sliding panel, so
            // any other count is rejected.
            if (childCount != 2) {
                throw new IllegalStateException(
                        "Sliding up panel layout must have exactly 2 children!");
            }
            // Helper views are looked up again on every measure, and a new callback is attached to
            // the handle view each time.
            this.emptyBlock = (LinearLayout) findViewById(R.id.empty_block);
            this.mainContentView = getChildAt(0);
            this.slideableView = getChildAt(1);
            this.handlerView = this.slideableView.findViewById(R.id.clockstyle_handler);
            ViewCompatHolder.attach(this.handlerView, new ViewStateCallback(4, this));
            this.cardView = (CardView) this.mainContentView.findViewById(R.id.clockstyle_card_view);
            this.cardTopMarginView = (LinearLayout) this.mainContentView.findViewById(R.id.clockstyle_card_top_margin_view);
            // Unless set earlier, the panel itself handles drag clicks and the main content
            // handles touch clicks.
            if (this.dragView == null) {
                setDragView(this.slideableView);
            }
            if (this.touchView == null) {
                setTouchView(this.mainContentView);
            }
            // A panel that is not VISIBLE (0) forces HIDDEN.
            if (this.slideableView.getVisibility() != 0) {
                this.panelState = PanelState.HIDDEN;
            }
            int availableHeight = size2 - getPaddingTop() - getPaddingBottom();
            int availableWidth = size - getPaddingLeft() - getPaddingRight();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                WeightedLayoutParams weightLayoutParams = (WeightedLayoutParams) childAt.getLayoutParams();
                if (childAt.getVisibility() != 8 || i != 0) {
                    int childWidth = availableWidth;
                    if (childAt == this.mainContentView) {
                        childWidth = availableWidth - (weightLayoutParams.leftMargin + weightLayoutParams.rightMargin);
                    }
                    // WRAP_CONTENT (-2) becomes an AT_MOST spec, MATCH_PARENT (-1) an EXACTLY spec
                    // of the available width, and a fixed width an EXACTLY spec of that width; the
                    // main content's width excludes its side margins.
                    int makeMeasureSpec = weightLayoutParams.width == -2
                            ? MeasureSpec.makeMeasureSpec(childWidth, Integer.MIN_VALUE)
                            : weightLayoutParams.width == -1 ? MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
                                    : MeasureSpec.makeMeasureSpec(weightLayoutParams.width, MeasureSpec.EXACTLY);
                    int childHeight = availableHeight;
                    if (childAt == this.mainContentView) {
                        if (!this.overlayed && this.panelState != PanelState.HIDDEN) {
                            childHeight = availableHeight + 0;
                        }
                    } else if (childAt == this.slideableView) {
                        childHeight = availableHeight - weightLayoutParams.topMargin;
                    }
                    int heightMode;
                    // A weight strictly between 0 and 1 scales the available height, e.g. weight
                    // 0.4 of 1000 px gives exactly 400 px; otherwise a fixed height wins, and
                    // MATCH_PARENT keeps the available height.
                    if (weightLayoutParams.height == -2) {
                        heightMode = Integer.MIN_VALUE;
                    } else {
                        float weight = weightLayoutParams.weight;
                        if (weight > 0.0f && weight < 1.0f) {
                            childHeight = (int) (((float) childHeight) * weight);
                        } else if (weightLayoutParams.height != -1) {
                            childHeight = weightLayoutParams.height;
                        }
                        heightMode = 1073741824;
                    }
                    childAt.measure(makeMeasureSpec, MeasureSpec.makeMeasureSpec(childHeight, heightMode));
                    if (childAt == this.slideableView) {
                        // The panel's full measured height becomes the slide distance, so offset 1
                        // reveals all of it.
                        this.anchorOffset = this.slideableView.getMeasuredHeight() - 0;
                    }
                }
            }
            setMeasuredDimension(size, size2);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Only height changes force re-deriving slideOffset, as slide positions depend on height
        // alone.
        if (height != oldHeight) {
            this.needsLayout = true;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Disabled or non-sliding panels fall back to plain ViewGroup handling.
        if (!isEnabled() || !isSlideEnabled()) {
            return super.onTouchEvent(motionEvent);
        }
        try {
            this.dragHelper.processTouchEvent(motionEvent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void setCoveredFadeColor(int color) {
        // A layout pass also redraws, so drawChild picks up the new fade color.
        this.coveredFadeColor = color;
        requestLayout();
    }

    /**
     * Swapping drag views clears the old view's click listener first, so only one view carries it.
     */
    public void setDragView(View view) {
        if (this.dragView != null) {
            this.dragView.setOnClickListener(null);
        }
        this.dragView = view;
        if (this.dragView != null) {
            this.dragView.setClickable(true);
            this.dragView.setFocusable(false);
            this.dragView.setFocusableInTouchMode(false);
            this.dragView.setOnClickListener(new PanelButtonListener(this, 0));
        }
    }

    public void setFadeOnClickListener(OnClickListener onClickListener) {
        this.fadeClickListener = onClickListener;
    }

    public void setGravity(int gravity) {
        // Only Gravity.TOP (48) or Gravity.BOTTOM (80) is allowed; a relayout is requested only
        // after a first layout, as the first one reads the flag anyway.
        if (gravity == 48 || gravity == 80) {
            this.isBottomGravity = gravity == 80;
            if (!this.needsLayout) {
                requestLayout();
                return;
            }
            return;
        }
        throw new IllegalArgumentException("gravity must be set to either top or bottom");
    }

    /**
     * Public state change: any running settle stops first. Null or DRAGGING is rejected with an
     * exception. Requests are ignored while disabled, while the state is unchanged, or during a
     * drag.
     */
    public void setPanelState(PanelState newState) {
        if (this.dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
            Log.d("ClockStyleSlidingPanel", "View is settling. Aborting animation.");
            this.dragHelper.abort();
        }
        if (newState == null || newState == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        } else if (isEnabled() && (this.needsLayout || this.slideableView != null)
                && newState != this.panelState && this.panelState != PanelState.DRAGGING) {
            // Before the first layout only the state is stored; onLayout then places the panel
            // without animation.
            if (this.needsLayout) {
                setPanelStateInternal(newState);
                return;
            }
            if (this.panelState == PanelState.HIDDEN) {
                // A hidden panel is made visible and relaid out before it slides out.
                this.slideableView.setVisibility(View.VISIBLE);
                requestLayout();
            }
            switch (newState) {
                case EXPANDED:
                    smoothSlideTo(1.0f);
                    return;
                case ANCHORED:
                    smoothSlideTo(this.slideRange);
                    return;
                case HIDDEN:
                    smoothSlideTo(positionToOffset(computeSlidePosition(0.0f) + 0));
                    return;
                case COLLAPSED:
                    smoothSlideTo(0.0f);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Registers a scroll listener on the view's tree observer; a null view throws
     * NullPointerException.
     */
    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
        scrollableView.getViewTreeObserver().addOnScrollChangedListener(
                new SlidingPanelScrollListener(this));
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setTouchView(View view) {
        if (this.touchView != null) {
            this.touchView.setOnClickListener(null);
        }
        this.touchView = view;
        if (this.touchView != null) {
            this.touchView.setClickable(true);
            this.touchView.setFocusable(false);
            this.touchView.setFocusableInTouchMode(false);
            this.touchView.setOnClickListener(new PanelButtonListener(this, 1));
        }
    }

    /**
     * Overlay mode stops drawChild clipping the content, onLayout stacking the content under a top
     * panel, and onPanelDragged resizing it.
     */
    public void setOverlayed(boolean overlayed) {
        this.overlayed = overlayed;
    }

    /**
     * Offset is clamped at 0 and negated for bottom gravity; with parallaxDistance 100 at offset
     * 0.5 it is 50, or -50 with bottom gravity.
     */
    public int getCurrentParallaxOffset() {
        int offset = (int) (Math.max(this.slideOffset, 0.0f) * ((float) this.parallaxDistance));
        if (this.isBottomGravity) {
            return -offset;
        }
        return offset;
    }

    /**
     * The category picks the event and detail ids in setPanelStateInternal.
     */
    public void setCategory(Category category) {
        this.category = category;
    }

    /** 1 while the handle bar is slid half out by scrolling, else 0 (SlidingPanelScrollListener). */
    public int barState;
}
