package presenter;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.ArrayList;

/**
 * Presenter of a plug-in entry: the page views showing the entry add themselves to attachedViews
 * while attached. It also listens to the animations the entry runs; each callback does nothing
 * unless a subclass says otherwise.
 */
public class PluginPresenter extends AnimatorListenerAdapter {
    public final ArrayList<View> attachedViews = new ArrayList<>();
    public final int mode;

    public PluginPresenter() {
        this(0);
    }

    public PluginPresenter(int mode) {
        this.mode = mode;
    }
}
