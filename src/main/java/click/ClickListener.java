package click;

import android.view.View;

import com.samsung.android.uniform.widget.clock.BridaVelView;

/** Click handlers chosen by kind; kind 22 is the image clock's delete icon. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 22) {
            // The host removes the image and then shows the adding view again.
            BridaVelView view = (BridaVelView) target;
            if (view.bridaVelViewListener != null) {
                view.bridaVelViewListener.deleteImageContent();
            }
        }
    }
}
