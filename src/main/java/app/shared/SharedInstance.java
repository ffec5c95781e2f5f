package app.shared;

/**
 * The one object that the app component's service factory hands out for index 4; the factory
 * creates it on first use under the class lock.
 */
public final class SharedInstance {
    public static SharedInstance instance;
}
