/*
 * Wraps an image animation property in a Runnable that calls its requestUpdate when run, so an
 * update request can be handed to anything that accepts a Runnable.
 */
package com.samsung.watchface.controller;

import com.samsung.watchface.view.image.imageproperty.ImageAnimationProperty;

public final class AnimationUpdateRunnable implements Runnable {
    public final int index;
    public final ImageAnimationProperty property;

    public AnimationUpdateRunnable(ImageAnimationProperty imageAnimationProperty, int index) {
        this.index = index;
        this.property = imageAnimationProperty;
    }

    @Override
    public final void run() {
        // Both branches call requestUpdate, so the index never changes the outcome.
        int i = this.index;
        ImageAnimationProperty imageAnimationProperty = this.property;
        switch (i) {
            case 0:
                imageAnimationProperty.requestUpdate();
                return;
            default:
                imageAnimationProperty.requestUpdate();
                return;
        }
    }
}
