package app.di;

import di2.Injector;

/**
 * An application that builds the settings component and hands it to the screens and views that
 * inject themselves.
 */
public interface AppComponentProvider {
    Injector getInjector();
}
