package common;

/**
 * An action that an animation listener runs once, when its animation ends.
 */
public interface ActionRunner {
    void run();
}
