/*
 * Supplies lazily created values: the kind picks which one to build, and owner gives what it is
 * built from. Each invoke call builds a new object. Kinds other than 1, 4 and 5 throw
 * IllegalArgumentException.
 */
package androidx.lifecycle;

import app.aod.AodApplication;
import app.component.ComponentHolder;
import app.log.TaggedLogger;
import app.watchface.anim.FacesAnimationController;
import app.welvavik.keyguard.WallpaperResourceReader;

import di2.SettingsComponent;

import kotlin.jvm.functions.Function0;

/**
 * The initializers of the program's lazy values, one case each: 1 the application's settings
 * component, 4 the shared logger, 5 a face animation's resource reader.
 */
public final class LazyInitializer implements Function0<Object> {
    public final int kind;
    public final Object owner;

    public LazyInitializer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1: {
                AodApplication app = (AodApplication) owner;
                // The settings component wraps the component that ComponentHolder.instance returns
                // for this application, so owner must be the AodApplication.
                return new SettingsComponent(ComponentHolder.instance.getComponent(app), app);
            }
            case 4:
                return new TaggedLogger();
            case 5:
                return new WallpaperResourceReader(((FacesAnimationController) owner).faceContext);
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
