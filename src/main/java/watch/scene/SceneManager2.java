/*
 * Builds one scene per component, each with a background whose normal and ambient colours come
 * from component attributes, and binds the component's children into that scene. It also resets
 * the touch feedback layer whenever the running or ambient state changes.
 */
package watch.scene;

import android.graphics.Color;

import app.ring.DefaultLayer;

import com.bumptech.glide.manager.SceneBackground;

import component.Component2;

import element.ProjectedElement;

import java.util.ArrayList;

import runtime.SceneContext;

public final class SceneManager2 {

    public final SceneContext context;
    public final ArrayList<ProjectedElement> scenes = new ArrayList<>();

    public final int width, height;

    public final ProjectedElement rootScene;
    public DefaultLayer touchFeedback = new DefaultLayer();

    public SceneManager2(SceneContext context, ArrayList<Component2> components, int width, int height) {
        super();
        this.context = context;
        this.width = width;
        this.height = height;
        for(Component2 component: components) {
            ProjectedElement scene = new ProjectedElement(this.width, this.height);
            SceneBackground background = new SceneBackground(2);
            // Missing colours default to opaque black, and a malformed value makes parseColor
            // throw.
            int color = Color.parseColor(component.attribute("backgroundColor").valueOr("#ff000000"));
            int ambientColor = Color.parseColor(component.attribute("ambientBackgroundColor").valueOr("#ff000000"));
            background.color = Color.valueOf(color);
            background.ambientColor = Color.valueOf(ambientColor);
            // Kind 1 makes this listener set the background's ambient flag.
            context.addAmbientListener(new StateResetListener(1, background));
            scene.background = background;
            for(Object child: component.children) {
                ComponentBinding.bind(context, ((Component2)child), scene.stateHolder);
            }

            this.scenes.add(scene);
        }

        // The first scene is the root, so an empty component list throws here.
        this.rootScene = this.scenes.get(0);
        context.runningListeners.add(new TouchFeedbackResetOnRunning(this));
        // Kind 0 makes this listener reset touch feedback on ambient changes.
        context.addAmbientListener(new StateResetListener(0, this));
    }
}
