package presenter;

/**
 * Lifecycle of a view that shows a plug-in entry: started when it is shown, stopped when it is
 * hidden, and released when it is dropped.
 */
public interface PluginLifecycle {
    void onStart();

    void onStop();

    void onRelease();
}
