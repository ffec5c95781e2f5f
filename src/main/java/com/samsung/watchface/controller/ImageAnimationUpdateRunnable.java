/*
 * Asks the ImageAnimationProperty given at construction to request an update. Both switch branches
 * make the same call, so every action value has the same effect.
 */
package com.samsung.watchface.controller;

import com.samsung.watchface.view.image.imageproperty.ImageAnimationProperty;

public final class ImageAnimationUpdateRunnable implements Runnable {
    public final int action;
    public final ImageAnimationProperty property;

    public ImageAnimationUpdateRunnable(ImageAnimationProperty imageAnimationProperty, int action) {
        this.action = action;
        this.property = imageAnimationProperty;
    }

    public final void run() {
        switch (this.action) {
            case 0:
                this.property.requestUpdate();
                return;
            default:
                this.property.requestUpdate();
                return;
        }
    }
}
