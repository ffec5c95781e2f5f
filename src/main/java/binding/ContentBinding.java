/*
 * Pairs a data-bound layout's button, label and image with the variables a binding writes into
 * them: button and label text, an image flag, a page view model and a solterex flag. The
 * constructor passes NONE, set to zero in the static block, to ViewDataBinding with the root view.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.sticker.EmojiStickerPage;

public abstract class ContentBinding extends ViewDataBinding {
    public static final int NONE;
    public final Button button;
    public final TextView label;
    public final ImageView image;
    public String labelText;
    public String buttonText;
    public boolean showImage;
    public EmojiStickerPage viewModel;
    public boolean isSolterex;

    public ContentBinding(View view, Button button, TextView label, ImageView image) {
        super(NONE, view);
        this.button = button;
        this.label = label;
        this.image = image;
    }

    static {
        NONE = 0;
    }
}
