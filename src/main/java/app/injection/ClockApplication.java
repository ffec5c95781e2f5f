package app.injection;

import injector.AodHelperMap;

/**
 * An application that holds the injector factories of its screens, keyed by screen class.
 */
public interface ClockApplication {
    AodHelperMap androidInjector();
}
