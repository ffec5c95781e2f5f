/*
 * Applies window insets to a bottom sheet view. It stores the top inset on the sheet's behavior
 * and, according to the behavior's flags, sets padding and margins from the insets. Each padding
 * is a base value from secondary plus an inset, not the current padding plus an inset. So repeated
 * passes do not stack up. K is called on the behavior when the bottom inset or l was written.
 */
package app.bridavel;

import app.callbacks.BottomSheetInsets;
import app.messages.InsetsCompat;
import app.messages.InsetsWrapper;
import app.messages.ViewCompatListener;
import graphics.Insets;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.internal.ViewUtils;

import android.view.View;
import android.view.ViewGroup;

/**
 * The bottom-sheet window-insets listener of the material library (its behavior's private
 * fields), moved here unchanged from BridaVelController. Nothing in the app installs it; this file
 * stays out of the build.
 */
abstract class BridaVelControllerLibraryCopy implements ViewCompatListener {
    /**
     * Cast to BottomSheetInsets on every pass; any other type throws ClassCastException.
     */
    public Object primary;
    /**
     * Cast to ViewUtils.RelativePadding; its start, end and bottom are the bases the insets are
     * added to.
     */
    public Object secondary;

    @Override
    public final InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper insetsWrapper) {
        BottomSheetInsets bottomSheetInsets = (BottomSheetInsets) this.primary;
        ViewUtils.RelativePadding paddingInfo = (ViewUtils.RelativePadding) this.secondary;
        int start = paddingInfo.start;
        int end = paddingInfo.end;
        int bottom = paddingInfo.bottom;
        InsetsCompat insetsCompat = insetsWrapper.insets;
        Insets insets = insetsCompat.getInsets(7);
        Insets insets2 = insetsCompat.getInsets(32);
        BottomSheetBehavior bottomSheetBehavior = bottomSheetInsets.behavior;
        bottomSheetBehavior.v = insets.top;
        // Decides whether start or end is the left side.
        boolean isRtl = com.bumptech.glide.e_2.isRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        boolean z = bottomSheetBehavior.n;
        // With flag n set, the wrapper's bottom inset is written to u and added to the base
        // bottom.
        if (z) {
            paddingBottom = (bottomSheetBehavior.u = insetsWrapper.getBottomInset()) + bottom;
        }
        if (bottomSheetBehavior.o) {
            // For example, left-to-right with start 16 and a left inset of 24 gives a left padding
            // of 40; right-to-left uses end.
            paddingLeft = (isRtl ? end : start) + insets.left;
        }
        if (bottomSheetBehavior.p) {
            paddingRight = (!isRtl ? end : start) + insets.right;
        }
        // The cast needs the parent to give margin layout params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Set only when a margin really changes, so setLayoutParams, and the layout it requests,
        // is skipped otherwise.
        boolean z2 = false;
        if (bottomSheetBehavior.r && marginLayoutParams.leftMargin != insets.left) {
            marginLayoutParams.leftMargin = insets.left;
            z2 = true;
        }
        if (bottomSheetBehavior.s && marginLayoutParams.rightMargin != insets.right) {
            marginLayoutParams.rightMargin = insets.right;
            z2 = true;
        }
        if (bottomSheetBehavior.t && marginLayoutParams.topMargin != insets.top) {
            marginLayoutParams.topMargin = insets.top;
            z2 = true;
        }
        if (z2) {
            view.setLayoutParams(marginLayoutParams);
        }
        // Top padding keeps its current value; only left, right and bottom come from the insets.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        boolean updatePeek = bottomSheetInsets.updatePeek;
        if (updatePeek) {
            bottomSheetBehavior.l = insets2.bottom;
        }
        if (z || updatePeek) {
            bottomSheetBehavior.K();
        }
        // The same wrapper is returned, so this listener marks no inset as used.
        return insetsWrapper;
    }
}
