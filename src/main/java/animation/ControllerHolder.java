package animation;

/**
 * Lets the renderer's holder list refer to its controller.
 */
public final class ControllerHolder {
    public final AnimationController2 controller;
    public ControllerHolder(AnimationController2 controller) { this.controller = controller; }
}
