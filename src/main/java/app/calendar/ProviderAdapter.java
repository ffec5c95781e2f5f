package app.calendar;

/**
 * The shared connection to the calendar provider; close releases it when the plug-in's class
 * loader goes away.
 */
public interface ProviderAdapter {
    void close();
}
