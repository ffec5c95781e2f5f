package battery.charge;

import com.samsung.android.uniform.widget.braririo.BrariRioView;

/**
 * Wraps one registered view. updateBrariRio writes state into it and posts a refresh.
 */
public final class BrariRioHolder {
    public final BrariRioView view;

    public BrariRioHolder(BrariRioView brariRioView) {
        view = brariRioView;
    }
}
