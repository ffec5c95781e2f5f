/*
 * Runs one of seven fixed actions on the object handed to accept, chosen by the opcode set at
 * construction, and passes along the stored boolean. The target is cast to the type that the
 * opcode expects, so callers must pair each opcode with a matching object.
 */
package com.samsung.android.app.welvavik;

import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.watchface.view.image.imageproperty.IPartVisibilityListener;
import com.samsung.watchface.view.image.imageproperty.PartVisibilityProvider;
import com.samsung.watchface.view.transform.Transform;
import com.samsung.watchface.view.transform.Variant;

import java.util.function.Consumer;

public final class DispatchConsumer implements Consumer {
    public final int opcode;
    public final boolean flag;

    public DispatchConsumer(int opcode, boolean flag) {
        this.opcode = opcode;
        this.flag = flag;
    }

    @Override
    public final void accept(Object target) {
        int opcode = this.opcode;
        boolean flag = this.flag;
        // Opcodes 1 to 3 forward the flag to a WelvaVikPage, 4 to a clock callback and 5 to the
        // part visibility helper. Any other value, including negatives, falls through to the
        // transform variant.
        switch (opcode) {
            case 0:
                Consumer consumer = (Consumer) target;
                // Only opcode 0 tolerates a null target; the other branches cast and call at once,
                // and throw on null or on a mismatched type.
                if (consumer != null) {
                    consumer.accept(flag);
                }
                return;
            case 1:
                WelvaVikPage widgetPage = (WelvaVikPage) target;
                widgetPage.setTouchEnabled(flag);
                return;
            case 2:
                WelvaVikPage widgetPage2 = (WelvaVikPage) target;
                widgetPage2.setDozing(flag);
                return;
            case 3:
                WelvaVikPage widgetPage3 = (WelvaVikPage) target;
                widgetPage3.onFolderStateChanged(flag);
                return;
            // The first argument is always false, so only the second one carries the stored flag.
            case 4:
                ((WelvaVikClockCallback) target).onClockVisibilityChanged(false, flag);
                return;
            case 5:
                PartVisibilityProvider.notifyPartVisibility(flag, (IPartVisibilityListener) target);
                return;
            default:
                Variant.applyToTransform(flag, (Transform) target);
        }
    }
}
