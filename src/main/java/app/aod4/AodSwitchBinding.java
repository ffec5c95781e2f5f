/*
 * Binds the always-on display settings layout to an AodViewModel. Views are found once in the
 * constructor, and the binding then follows the model's isAodEnabled LiveData through one weak
 * observer kept in slot 0. Changes are tracked as bits in mDirtyFlags.
 * onChangeViewModelIsAodEnabled sets bit 1 when the LiveData changes, and the constructor sets bit
 * 4 so that the first pass is full. executeBindings takes and clears those bits, re-registers the
 * observer if needed, and applies the state. The music group's visibility comes from isSupported.
 * The enabled state of every control comes from the LiveData value.
 */
package app.aod4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import androidx.databinding.CreateWeakListener;
import androidx.databinding.LiveDataListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.WeakListener;
import androidx.databinding.WeakPropertyListener;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.samsung.android.app.clockpack.R;

import java.lang.ref.ReferenceQueue;

import app.obmefen.AodViewModel;

public final class AodSwitchBinding extends BaseDataBinding {
    /**
     * Maps view ids that have no binding tag to their slot in the bindings array (slots 7 to 9).
     * It is filled once in the static block below, before any constructor runs.
     */
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();

    /**
     * Holds the pending-change bits. Bit 1 means the isAodEnabled LiveData changed and bit 4 means
     * a full rebind. The masks 7 and 6 in executeBindings select which views get updated. All
     * reads and writes hold the lock on this object.
     */
    public long mDirtyFlags;

    /**
     * Collects the views first, so that the private constructor can hand the typed views to the
     * base class in one call.
     */
    public AodSwitchBinding(View root) {
        this(root, mapBindings(root));
    }

    private AodSwitchBinding(View root, Object[] bindings) {
        // The casts fix which slot holds which widget. Slot 0 is the root FrameLayout, and slot 7
        // (the switch layout) is looked up but never passed on.
        super(root, (RadioButton) bindings[2], (RadioGroup) bindings[1], (RadioButton) bindings[3], (RadioButton) bindings[5],
                (LinearLayout) bindings[9], (Switch) bindings[8], (RadioButton) bindings[4], (Switch) bindings[6]);

        this.mDirtyFlags = -1L;
        // Clears the tags the layout put on these views, so they no longer look like unbound
        // binding targets.
        this.musicGroup.setTag(null);
        this.radioGroup.setTag(null);
        this.secondRadioButton.setTag(null);
        this.fourthRadioButton.setTag(null);
        this.thirdRadioButton.setTag(null);

        ((FrameLayout) bindings[0]).setTag(null);
        this.aodSwitch.setTag(null);

        // Stores this binding on the root view under the dataBinding id, so code holding only the
        // view can get the binding back.
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Replaces the earlier -1 with bit 4 alone. Bit 4 falls inside both the 7 and 6 masks,
            // so the first pass sets both visibility and enabled state.
            this.mDirtyFlags = 4L;
        }

        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    static {
        // Each value is an index into the 10-slot array built by mapBindings.
        viewIdIndexMap.put(R.id.aod_switch_layout, 7);
        viewIdIndexMap.put(R.id.aod_switch, 8);
        viewIdIndexMap.put(R.id.aod_show_music_group, 9);
    }

    private static Object[] mapBindings(View root) {
        // The array size is 10 because the highest slot used is 9.
        Object[] bindings = new Object[10];
        ViewDataBinding.mapBindings(root, bindings, viewIdIndexMap, true);
        return bindings;
    }

    @Override
    protected final void executeBindings() {
        long flags;

        synchronized (this) {
            // Takes the bits and clears them under the lock. A change that arrives during this
            // pass sets new bits and causes another pass instead of being lost.
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AodViewModel model = this.viewModel;

        // These defaults are used when the model or the value is missing. A missing value means
        // the controls are disabled, and 0 is View.VISIBLE.
        boolean isAodEnabled = false;
        int showMusicVisibility = 0;

        if ((flags & 7L) != 0) {
            // With no model the LiveData is null. That branch below drops any existing observer,
            // and the controls are then disabled.
            MutableLiveData isAodEnabledLiveData = model != null ? model.isAodEnabled : null;

            // This flag stays raised only while the observer is being swapped. The finally block
            // lowers it again even if registration throws.
            this.inLiveDataRegisterObserver = true;

            // Slot 0 of localFieldObservers holds the observer for isAodEnabled, the same local
            // field id 0 that onFieldChange() handles.
            registerObserver:
            {
                try {
                    // A null LiveData only removes the old observer, and slot 0 keeps the listener
                    // object for later reuse.
                    if (isAodEnabledLiveData == null) {
                        WeakListener bindingListener = this.localFieldObservers[0];
                        if (bindingListener != null) {
                            bindingListener.unregister();
                        }
                    } else {
                        WeakListener bindingListener = this.localFieldObservers[0];
                        if (bindingListener != null) {
                            // Already observing this LiveData
                            if (bindingListener.target == isAodEnabledLiveData) {
                                break registerObserver;
                            }

                            bindingListener.unregister();
                        }

                        // The slot is read again because the unregister above may have happened. A
                        // listener created once is reused, and only its target changes.
                        WeakListener[] listeners = this.localFieldObservers;
                        WeakListener listener = listeners[0];

                        if (listener == null) {
                            ReferenceQueue queue = CreateWeakListener.REFERENCE_QUEUE;

                            // The kind of listener built depends on listenerKind. Kind 7 makes a
                            // LiveDataListener, and every other kind makes a WeakPropertyListener
                            // with variant 0, 1 or 2.
                            switch (CreateWeakListener.CREATE_LIVE_DATA_LISTENER.listenerKind) {
                                case 7:
                                    listener = new LiveDataListener(this, queue).listener;
                                    break;
                                case 8:
                                    listener = new WeakPropertyListener(this, queue, 0).listener;
                                    break;
                                case 9:
                                    listener = new WeakPropertyListener(this, queue, 1).listener;
                                    break;
                                default:
                                    listener = new WeakPropertyListener(this, queue, 2).listener;
                                    break;
                            }

                            // The new listener is stored before it is bound to a lifecycle. If
                            // there is no lifecycle owner yet, it is stored without one.
                            listeners[0] = listener;
                            LifecycleOwner lifecycleOwner = this.lifecycleOwner;

                            if (lifecycleOwner != null) {
                                listener.observable.setLifecycleOwner(lifecycleOwner);
                            }
                        }

                        // Detaching first means the listener never watches the old and new
                        // LiveData at the same time.
                        listener.unregister();
                        listener.target = isAodEnabledLiveData;

                        listener.observable.addListener(isAodEnabledLiveData);
                    }
                } finally {
                    // Lowered in finally, so an exception during registration does not leave the
                    // flag set.
                    this.inLiveDataRegisterObserver = false;
                }
            }

            Boolean isAodEnabledValue = isAodEnabledLiveData != null ? (Boolean) isAodEnabledLiveData.getValue() : null;
            // A null value counts as disabled. For example, a LiveData with nothing posted gives
            // isAodEnabled false.
            isAodEnabled = isAodEnabledValue == null ? false : isAodEnabledValue.booleanValue();

            // Bits 2 and 4 mean the model itself may have changed. A bit-1 LiveData change alone
            // does not re-read isSupported.
            if ((flags & 6L) != 0) {
                boolean isSupported = false;

                if (model != null) {
                    isSupported = model.isSupported;
                }

                if ((flags & 6L) != 0) {
                    if (isSupported) {
                        flags |= 16L;
                    } else {
                        flags |= 8L;
                    }
                }

                // For example, isSupported true gives View.VISIBLE and false gives View.GONE. A
                // null model counts as not supported.
                showMusicVisibility = isSupported ? View.VISIBLE : View.GONE;
            }
        }

        // The visibility is only written when it was recomputed above. On a bit-1-only pass the
        // last visibility set stays in place.
        if ((flags & 6L) != 0) {
            this.musicGroup.setVisibility(showMusicVisibility);
        }

        if ((flags & 7L) != 0) {
            // The enabled state is applied on every pass that has any bit in mask 7. It also
            // covers the switch itself, so the controls cannot be used while the value is false.
            this.musicGroup.setEnabled(isAodEnabled);
            this.radioGroup.setEnabled(isAodEnabled);
            this.secondRadioButton.setEnabled(isAodEnabled);
            this.fourthRadioButton.setEnabled(isAodEnabled);
            this.thirdRadioButton.setEnabled(isAodEnabled);
            this.aodSwitch.setEnabled(isAodEnabled);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still waiting for executeBindings.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Only local field 0, the isAodEnabled observer, is handled. Any other id reports no
        // change.
        if (localFieldId != 0) {
            return false;
        } else {
            return this.onChangeViewModelIsAodEnabled((MutableLiveData) object, fieldId);
        }
    }

    private boolean onChangeViewModelIsAodEnabled(MutableLiveData isAodEnabledLiveData, int fieldId) {
        boolean changed = false;

        // Only field id 0 marks bit 1 dirty and returns true. Any other field id leaves the flags
        // unchanged.
        if (fieldId == 0x0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            changed = true;
        }

        return changed;
    }
}
