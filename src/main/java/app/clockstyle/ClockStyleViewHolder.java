/*
 * Holds the views of one clock style grid cell together with the clock it shows. The constructor
 * looks up its seven child views once and checks each right away, so a layout that lacks one of
 * the ids fails here rather than at first use. category, clockInfo, clockState and selectable are
 * filled in by the binding code. clockInfo must be assigned before anything calls getClockInfo, as
 * the accessibility delegate does.
 */
package app.clockstyle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.clockpack.plugins.Category;
import com.samsung.android.clockpack.plugins.clock.ClockInfo;

import app.clock.settings.ClockState;
import kotlin.jvm.internal.Intrinsics;

public final class ClockStyleViewHolder extends RecyclerView.ViewHolder {
    public Category category;
    /**
     * Null until it is assigned from outside. Read it through getClockInfo, which throws instead
     * of returning null.
     */
    public ClockInfo clockInfo;
    /**
     * Starts true in the constructor, and no method in this class changes it.
     */
    public boolean selectable;

    public final ImageView badgeImage;
    public final ImageView shortcutIcon;
    public final ImageView thumbnailBackground;
    public final FrameLayout shortcutContainer;
    public final ViewGroup thumbnailContainer;
    public final View selectedImage;
    public final ItemSelectListener listener;
    public final Context context;
    /**
     * Found by the clockstyle_thumbnail_background id, which is a different view from
     * thumbnailBackground, found by thumbnail_background.
     */
    public final View thumbnailFrame;
    public final View root;
    public ClockState clockState;
    public static final int DEFAULT_INDEX = 0;

    public ClockStyleViewHolder(View root, ItemSelectListener listener) {
        super(root);
        this.root = root;
        this.listener = listener;
        this.selectable = true;

        Context context = root.getContext();
        // Each checkNotNullExpressionValue throws a NullPointerException carrying the given text
        // when the lookup returned null.
        Intrinsics.checkNotNullExpressionValue(context, "clockStyleThumbnail.context");
        this.context = context;

        // Every findViewById below searches the subtree of root, so all seven views must be inside
        // this cell's inflated layout.
        ImageView shortcutIcon = root.findViewById(com.samsung.android.app.clockpack.R.id.clockstyle_shortcut_icon);
        Intrinsics.checkNotNullExpressionValue(shortcutIcon, "clockStyleThumbnail.find\u2026clockstyle_shortcut_icon)");
        this.shortcutIcon = shortcutIcon;

        ImageView thumbnailBackground = root.findViewById(com.samsung.android.app.clockpack.R.id.thumbnail_background);
        Intrinsics.checkNotNullExpressionValue(thumbnailBackground, "clockStyleThumbnail.find\u2026.id.thumbnail_background)");
        this.thumbnailBackground = thumbnailBackground;

        ViewGroup thumbnailContainer = root.findViewById(com.samsung.android.app.clockpack.R.id.clockstyle_thumbnail_container);
        Intrinsics.checkNotNullExpressionValue(thumbnailContainer, "clockStyleThumbnail.find\u2026tyle_thumbnail_container)");
        this.thumbnailContainer = thumbnailContainer;

        ImageView badgeImage = root.findViewById(com.samsung.android.app.clockpack.R.id.clockstyle_badge_image);
        Intrinsics.checkNotNullExpressionValue(badgeImage, "clockStyleThumbnail.find\u2026d.clockstyle_badge_image)");
        this.badgeImage = badgeImage;

        View selectedImage = root.findViewById(com.samsung.android.app.clockpack.R.id.clockstyle_selected_image);
        Intrinsics.checkNotNullExpressionValue(selectedImage, "clockStyleThumbnail.find\u2026lockstyle_selected_image)");
        this.selectedImage = selectedImage;

        View thumbnailFrame = root.findViewById(com.samsung.android.app.clockpack.R.id.clockstyle_thumbnail_background);
        Intrinsics.checkNotNullExpressionValue(thumbnailFrame, "clockStyleThumbnail.find\u2026yle_thumbnail_background)");
        this.thumbnailFrame = thumbnailFrame;

        FrameLayout shortcutContainer = root.findViewById(com.samsung.android.app.clockpack.R.id.clockstyle_shourtcut_container);
        Intrinsics.checkNotNullExpressionValue(shortcutContainer, "clockStyleThumbnail.find\u2026tyle_shourtcut_container)");
        this.shortcutContainer = shortcutContainer;
    }

    /**
     * Throws UninitializedPropertyAccessException when clockInfo was never assigned. The throw
     * null line is never reached, because the call before it always throws.
     */
    public final ClockInfo getClockInfo() {
        ClockInfo clockInfo = this.clockInfo;
        if (clockInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clockInfo");
            throw null;
        }
        return clockInfo;
    }
}
