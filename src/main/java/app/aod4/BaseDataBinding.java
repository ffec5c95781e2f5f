package app.aod4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.m_2;
import androidx.lifecycle.s_2;

import app.obmefen.AodViewModel;

/**
 * The views of the AOD switch layout and the binding state its generated subclass uses: d = the
 * listener slot of each observed field, l = a rebind is running, j = the lifecycle owner LiveData
 * is observed under. b/c/e are the subclass's executeBindings/hasPendingBindings/onFieldChange,
 * f asks for a rebind.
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

    public final m_2[] d = new m_2[1];
    public boolean l;
    public s_2 j;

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

    public abstract void b();

    public abstract boolean c();

    public abstract boolean e(int localFieldId, int fieldId, Object object);

    public final void f() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        b();
    }

    @Override
    public boolean hasPendingBindings() {
        return c();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return e(localFieldId, fieldId, object);
    }

    /** Observes the view model's LiveData under owner from now on. */
    public void setLifecycleOwner(s_2 owner) {
        this.j = owner;
        for (m_2 listener : d) {
            if (listener != null) {
                listener.a.s(owner);
            }
        }
    }
}
