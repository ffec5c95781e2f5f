/*
 * Runs the controller's NIO layout update once, on the first attach: it expects to be registered
 * on the given icons container, and on attach it unregisters itself from that container and then
 * calls updateNIOLayoutParams, so later detach and reattach cycles trigger nothing.
 */
package com.samsung.android.app.welvavik.nio;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.samsung.android.uniform.widget.notification.NotificationIconsOnlyContainer;

public final class NioAttachListener implements View.OnAttachStateChangeListener {
    public final View container;

    public final WelvaVikKeyguardNIOController controller;

    @Override
    public final void onViewAttachedToWindow(View v) {
        Intrinsics.checkNotNullParameter(v, "view");
        container.removeOnAttachStateChangeListener(this);
        controller.updateNIOLayoutParams();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // Detaching does nothing here beyond the parameter null check.
        Intrinsics.checkNotNullParameter(v, "view");
    }

    public NioAttachListener(WelvaVikKeyguardNIOController welvaVikKeyguardNIOController, NotificationIconsOnlyContainer notificationIconsOnlyContainer) {
        this.container = notificationIconsOnlyContainer;
        controller = welvaVikKeyguardNIOController;
    }
}
