/*
 * Writes ContentBinding's variables into its button, label and image, keeping a bit mask of
 * changed variables so each pass writes only the views those variables feed. The constructor maps
 * the layout's views by index, links the root to this binding, marks every bit dirty and requests
 * a rebind. executeBindings takes and clears the mask under the lock, then derives a click
 * listener, a drawable and a visibility, and writes each view only when one of its bits is set.
 */
package binding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import app.callbacks.ClickHandler;
import app.sticker.EmojiStickerPage;

import com.bumptech.glide.f_2;
import com.samsung.android.app.clockpack.R;

public final class ContentBindingImpl extends ContentBinding {
    public ClickHandler clickListener;
    /**
     * Bits: 1 viewModel, 2 buttonText, 4 isSolterex, 8 showImage, 16 labelText. 32 reruns every
     * binding.
     */
    public long dirtyFlags = -1L;

    public ContentBindingImpl(View view) {
        this(view, mapBindings(view));
    }

    /**
     * The four slots end up holding the root ScrollView at 0, the image at 1, the label at 2 and
     * the button at 3, matching the casts in the private constructor.
     */
    private static Object[] mapBindings(View view) {
        Object[] objArr = new Object[4];
        ViewDataBinding.mapBindings(view, objArr, null, true);
        return objArr;
    }

    private ContentBindingImpl(View view, Object[] objArr) {
        super(view, (Button) objArr[3], (TextView) objArr[2], (ImageView) objArr[1]);
        // Each bound view's tag is reset to null, and the root's dataBinding tag then points back
        // to this binding.
        this.button.setTag(null);
        this.label.setTag(null);
        this.image.setTag(null);
        ((ScrollView) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 32 makes every mask below match, so the first pass writes all views.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object obj) {
        // No observable fields are tracked, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirty;
        boolean solterex;
        int visibility;
        synchronized (this) {
            // Taking and clearing the mask under the lock means a variable changed during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EmojiStickerPage emojiStickerPage = this.viewModel;
        String buttonValue = this.buttonText;
        solterex = this.isSolterex;
        Drawable drawable = null;
        boolean imageFlag = this.showImage;
        String labelValue = this.labelText;
        ClickHandler clickHandler;
        // Mask 33 is bit 32 or bit 1, the view model. One ClickHandler is kept and only retargeted
        // on later passes, and a null view model leaves the button with a null listener.
        if ((33 & dirty) == 0 || emojiStickerPage == null) {
            clickHandler = null;
        } else {
            clickHandler = this.clickListener;
            if (clickHandler == null) {
                clickHandler = new ClickHandler();
                this.clickListener = clickHandler;
            }
            clickHandler.target = emojiStickerPage;
        }
        // Mask 36 is bit 32 or bit 4: a true isSolterex loads no_solterex, a false one
        // no_ar_emoji.
        if ((dirty & 36) != 0) {
            if ((dirty & 36) != 0) {
                dirty |= (long) (solterex ? 128 : 64);
            }
            drawable = AppCompatResources.getDrawable(this.image.getContext(), solterex ? R.drawable.no_solterex : R.drawable.no_ar_emoji);
        }
        if ((dirty & 40) != 0) {
            // showImage true hides the image while keeping its space. False shows it.
            visibility = imageFlag ? View.INVISIBLE : View.VISIBLE;
            if ((dirty & 40) != 0) {
                dirty |= (long) (imageFlag ? 512 : 256);
            }
        } else {
            visibility = 0;
        }
        if ((dirty & 33) != 0) {
            this.button.setOnClickListener(clickHandler);
        }
        // For example, when only labelText changed, dirty is 16: 16 & 48 is nonzero but 33, 34, 36
        // and 40 all give zero, so only the label's text is written.
        if ((dirty & 34) != 0) {
            f_2.setTextIfChanged(this.button, buttonValue);
        }
        if ((48 & dirty) != 0) {
            f_2.setTextIfChanged(this.label, labelValue);
        }
        if ((dirty & 36) != 0) {
            this.image.setImageDrawable(drawable);
        }
        if ((dirty & 40) != 0) {
            this.image.setVisibility(visibility);
        }
    }
}
