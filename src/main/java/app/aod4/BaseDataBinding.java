package app.aod4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.WeakListener;
import androidx.lifecycle.LifecycleOwner;

import app.obmefen.AodViewModel;

/**
 * The views of the AOD switch layout and the binding state its generated subclass uses.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
    public final RadioButton firstRadioButton;
    public final RadioGroup radioGroup;
    public final RadioButton secondRadioButton;
    public final RadioButton fourthRadioButton;
    public final LinearLayout musicGroup;
    public final Switch aodSwitch;
    public final RadioButton thirdRadioButton;
    /** The screen's own on/off switch; the binding never disables it. */
    public final Switch actionSwitch;

    public AodViewModel viewModel;

    /** The listener slot of each observed field. */
    public final WeakListener[] localFieldObservers = new WeakListener[1];
    /** A LiveData observer is being registered. */
    public boolean inLiveDataRegisterObserver;
    /** The lifecycle owner LiveData is observed under. */
    public LifecycleOwner lifecycleOwner;

    protected BaseDataBinding(View root, RadioButton firstRadioButton, RadioGroup radioGroup, RadioButton secondRadioButton,
            RadioButton fourthRadioButton, LinearLayout musicGroup, Switch aodSwitch, RadioButton thirdRadioButton, Switch actionSwitch) {
        super(1, root);
        this.firstRadioButton = firstRadioButton;
        this.radioGroup = radioGroup;
        this.secondRadioButton = secondRadioButton;
        this.fourthRadioButton = fourthRadioButton;
        this.musicGroup = musicGroup;
        this.aodSwitch = aodSwitch;
        this.thirdRadioButton = thirdRadioButton;
        this.actionSwitch = actionSwitch;
    }

    /** Observes the view model's LiveData under owner from now on. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
        for (WeakListener listener : localFieldObservers) {
            if (listener != null) {
                listener.observable.setLifecycleOwner(owner);
            }
        }
    }
}
