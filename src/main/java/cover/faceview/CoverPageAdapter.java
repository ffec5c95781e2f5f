/*
 * Builds cover pager pages. The parent FacePageAdapter creates each page, and this adapter then
 * adapts it to the cover kind chosen by pageType. Every page is scaled by the screen-density rate
 * of its container's context. Wallet and stripe pages that implement CoverStateListener are also
 * told the container's current cover state. Stripe pages additionally have their first child
 * rotated for the text direction, and their touch container sized to the cover width. The
 * container and pageType are fixed at construction, so one adapter serves exactly one cover kind.
 */
package cover.faceview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.util.ClockPackUtils;
import aod.common.AodCommonUtils;
import aod.welvavik.page.FacePageAdapter;
import aod.welvavik.page.WelvaVikPage;
import cover2.CoverStateListener;

import com.samsung.android.app.clockpack.R;
import com.samsung.android.app.cover.ui.ClearCoverWelvaVikContainer;
import com.samsung.android.app.cover.ui.SViewWalletCoverWelvaVikContainer;
import com.samsung.android.app.cover.ui.StripeCoverWelvaVikContainer;

import java.util.ArrayList;

public final class CoverPageAdapter extends FacePageAdapter {
    /**
     * Supplies the context, resources and cover state the pages are adjusted with. Its concrete
     * class must match pageType.
     */
    public final WelvaVikContainerBase container;
    /**
     * Selects the branch of instantiateItem: 0 clear, 1 wallet, and any other value stripe.
     */
    public final int pageType;

    public CoverPageAdapter(WelvaVikContainerBase container, Context context, ArrayList pages, int pageType) {
        super(context, pages);
        this.pageType = pageType;
        this.container = container;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // pageType 0 expects a ClearCoverWelvaVikContainer, 1 a
        // SViewWalletCoverWelvaVikContainer, and any other value a
        // StripeCoverWelvaVikContainer. A mismatch throws ClassCastException. createPage must
        // return a WelvaVikPage, or the cast below throws.
        int i2 = this.pageType;
        final WelvaVikContainerBase welvaVikContainerBase = this.container;
        switch (i2) {
            case 0:
                // In every branch the parent creates the page first, and the returned object is
                // then adjusted and returned unchanged.
                final Object page = super.instantiateItem((View) viewGroup, i);
                WelvaVikPage clearPage = (WelvaVikPage) page;
                AodCommonUtils.scaleViewRecursive(ClockPackUtils.getScreenDensityRateBaseDefault(((ClearCoverWelvaVikContainer) welvaVikContainerBase).context), clearPage, false);
                return page;
            case 1:
                Object objF = super.instantiateItem((View) viewGroup, i);
                WelvaVikPage walletPage = (WelvaVikPage) objF;
                final SViewWalletCoverWelvaVikContainer sViewWalletCoverWelvaVikContainer = (SViewWalletCoverWelvaVikContainer) welvaVikContainerBase;
                AodCommonUtils.scaleViewRecursive(ClockPackUtils.getScreenDensityRateBaseDefault(sViewWalletCoverWelvaVikContainer.coverContext), walletPage, false);
                // Only pages implementing CoverStateListener receive the initial cover state.
                // Other pages are returned without it.
                if (objF instanceof CoverStateListener) {
                    ((CoverStateListener) objF).onCoverStateChanged(sViewWalletCoverWelvaVikContainer.coverState);
                }
                return objF;
            default:
                Object objF2 = super.instantiateItem((View) viewGroup, i);
                WelvaVikPage stripePage = (WelvaVikPage) objF2;
                View childAt = stripePage.getChildAt(0);
                // A page with no children skips the rotation and margin, but is still scaled and
                // sized below.
                if (childAt != null) {
                    StripeCoverWelvaVikContainer rotatedContainer = (StripeCoverWelvaVikContainer) welvaVikContainerBase;
                    if (ClockPackUtils.isCoverTextDirectionLtr(rotatedContainer.context)) {
                        // Left-to-right text turns the content 90 degrees and leaves its margins
                        // untouched.
                        childAt.setRotation(90.0f);
                    } else {
                        // Right-to-left text turns it 270 degrees, and only this case sets the
                        // bottom margin from resources.
                        childAt.setRotation(270.0f);
                        ClockPackUtils.setBottomMargin(childAt, (int) rotatedContainer.getResources().getDimension(R.dimen.stripe_cover_page_bottom_margin_bottom_to_top));
                    }
                }
                final StripeCoverWelvaVikContainer stripeCoverWelvaVikContainer = (StripeCoverWelvaVikContainer) welvaVikContainerBase;
                AodCommonUtils.scaleViewRecursive(ClockPackUtils.getScreenDensityRateBaseDefault(stripeCoverWelvaVikContainer.context), stripePage, false);
                boolean z = ClockPackUtils.isCanvasCover;
                Context context3 = stripeCoverWelvaVikContainer.context;
                // On a canvas cover, minSize ends up as the scaled start margin, because the next
                // step overwrites it. On any other cover it stays 0.
                int minSize = z ? ClockPackUtils.logicalWidth - ClockPackUtils.visibleCoverRect.right : 0;
                if (z) {
                    minSize = ClockPackUtils.scaleDimensionPixel(context3, R.dimen.stripe_cover_container_start_margin, ClockPackUtils.getScreenDensityRateBaseDefault(context3));
                }
                // For example, coverRectWidth 400 and minSize 40 give a page length of 360. With a
                // minSize of 0 the page spans the whole cover width.
                int pageLength = ClockPackUtils.coverRectWidth - minSize;
                View viewFindViewById = stripePage.findViewById(R.id.stripe_cover_page_touch_container);
                if (viewFindViewById != null) {
                    // With pageLength 360 and a scaled side-moving width of 200, the padding is
                    // (360 - 200) / 2 = 80 at top and bottom. Integer division drops an odd
                    // leftover pixel.
                    ClockPackUtils.setHeight(viewFindViewById, pageLength);
                    // Center the touch area by splitting the remaining length between top and bottom padding.
                    int padding = (pageLength - ClockPackUtils.scaleDimensionPixel(context3, R.dimen.stripe_cover_page_side_moving_width, ClockPackUtils.getScreenDensityRateBaseDefault(context3))) / 2;
                    viewFindViewById.setPadding(0, padding, 0, padding);
                }
                // This is the same state hand-off as the wallet branch, done after sizing so the
                // listener sees the final layout.
                if (objF2 instanceof CoverStateListener) {
                    ((CoverStateListener) objF2).onCoverStateChanged(stripeCoverWelvaVikContainer.coverState);
                }
                return objF2;
        }
    }
}
