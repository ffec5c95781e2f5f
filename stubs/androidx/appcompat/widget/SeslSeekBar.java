// Stand-in for the vendor androidx fork's androidx.appcompat.widget.SeslSeekBar (not served by any registry): a
// seek bar, here the stock AppCompat one.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SeslSeekBar extends AppCompatSeekBar {
    public SeslSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Tells the fork's listener of progress changes and of the end of tracking. */
    public void setOnSeekBarChangeListener(c4_2 listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                listener.u(SeslSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                listener.m(SeslSeekBar.this);
            }
        });
    }
}
