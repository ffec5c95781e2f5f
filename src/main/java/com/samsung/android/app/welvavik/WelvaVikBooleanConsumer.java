/*
 * Delivers one stored boolean to whatever object a forEach or stream hands it, with type choosing
 * the callback. Types 1 to 4 call page setters, 5 reports clock visibility with false as its first
 * argument, 6 notifies a part visibility listener, and 0 forwards to a nested Consumer. Any other
 * type updates a Transform's ambient state.
 */
package com.samsung.android.app.welvavik;

import com.samsung.android.app.welvavik.pages.WelvaVikPage;
import com.samsung.watchface.view.image.imageproperty.IPartVisibilityListener;
import com.samsung.watchface.view.image.imageproperty.PartVisibilityProvider;
import com.samsung.watchface.view.transform.Transform;
import com.samsung.watchface.view.transform.Variant;

import java.util.function.Consumer;

public final class WelvaVikBooleanConsumer implements Consumer {
    public final boolean flag;
	public final int type;
	
	public WelvaVikBooleanConsumer(final int t, final boolean flg) {
		type = t;
		flag = flg;
	}

    @Override // java.util.function.Consumer
	public final void accept(final Object obj) {
		final boolean flg = this.flag;
		switch (type) {
			default:
				Variant.updateAmbientState(flg, (Transform) obj);
				return;
			case 6:
				PartVisibilityProvider.notifyListener(flg, (IPartVisibilityListener) obj);
				return;
			case 5:
				((WelvaVikClockCallback) obj).onClockVisibilityChanged(false, flg);
				return;
			case 4:
				((WelvaVikPage) obj).onFolderStateChanged(flg);
				return;
			case 3:
				((WelvaVikPage) obj).setDozing(flg);
				return;
			case 2:
				((WelvaVikPage) obj).setTouchEnabled(flg);
				return;
			case 1:
				((WelvaVikPage) obj).setShouldControlScreenOff(flg);
				return;
			case 0:
				// Only this case checks for null. The others cast and call directly, so a
				// mismatched object throws ClassCastException.
				Consumer consumer = (Consumer) obj;
				if (consumer != null) {
					consumer.accept(flg);
					return;
				}
				return;
		}
	}
}
