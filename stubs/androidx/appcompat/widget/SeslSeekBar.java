// Stand-in for the vendor androidx fork's androidx.appcompat.widget.SeslSeekBar (not served by any registry): a
// seek bar, here the stock AppCompat one.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeslSeekBar extends AppCompatSeekBar {
    public SeslSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
