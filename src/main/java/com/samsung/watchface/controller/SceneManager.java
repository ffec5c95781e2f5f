/*
 * Builds one Scene per scene tag, draws the first, and routes touch events into it while showing a
 * feedback effect over the touched node. Scale and translate changes reach every scene, but
 * drawing, events, invalidation and destroy act only on the current scene. Touch feedback is a
 * single replaceable object: a press swaps in a canvas effect. The effect's finish callback, or a
 * change in running or ambient state, resets it to a no-op.
 */
package com.samsung.watchface.controller;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.util.Size;

import com.samsung.android.app.welvavik.utils.FilterPredicate;
import com.samsung.watchface.EventType;
import com.samsung.watchface.WatchFaceContext;
import com.samsung.watchface.controller.feedback.ITouchFeedbackListener;
import com.samsung.watchface.controller.feedback.TouchFeedback;
import com.samsung.watchface.controller.feedback.TouchFeedbackNone;
import com.samsung.watchface.controller.feedback.TouchFeedbackOnCanvas;
import com.samsung.watchface.parser.Tag;
import com.samsung.watchface.utils.ColorUtil;
import com.samsung.watchface.utils.MathUtil;
import com.samsung.watchface.utils.Scale;
import com.samsung.watchface.utils.WTrace;
import com.samsung.watchface.view.DrawableNode;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.PartPropertyBase;
import com.samsung.watchface.view.Scene;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.CallbackDispatcher;

import collect.Dispatcher;

public class SceneManager implements ITouchFeedbackListener {

    private static final String TAG = "DWF:SceneManager";
    /**
     * Set to scenes.get(0) in the constructor and never reassigned, so the other scenes are built
     * and scaled here but never drawn.
     */
    private final Scene currentScene;
    private final ArrayList<Scene> scenes = new ArrayList<>();
    private final WatchFaceContext context;
    private final int width;
    private final int height;

    /**
     * Starts as a no-op, so release, reset and the draw check can call it before any press.
     */
    private TouchFeedback touchFeedback = new TouchFeedbackNone();
    private boolean isTouchFeedbackEnabled = true;
    private Scale scale = new Scale(1, 1);


    public SceneManager(WatchFaceContext context, List<Tag> sceneTags, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;

        // An empty tag list leaves scenes empty, so scenes.get(0) below throws
        // IndexOutOfBoundsException and construction fails.
        for (Tag child : sceneTags) {
            final Scene scene2 = createScene(context, child);
            scenes.add(scene2);
            scene2.getRoot().debug();
        }
        currentScene = scenes.get(0);

        // Both listeners drop any active feedback on a state change, so a half-finished effect
        // does not carry over into the new state.
        this.context.addRunningStateListener((v) -> {
            Log.d(TAG,"Reset touch feedback by running status change");
            resetTouchFeedback();
        });
        this.context.addAmbientStateListener((v) -> {
            Log.d(TAG,"Reset touch feedback by ambient change");
            resetTouchFeedback();
        });

    }

    private void applyBackground(Scene scene, WatchFaceContext context, Tag tag) {
        // A missing backgroundColor defaults to opaque black, #ff000000 in ARGB.
        String colorString = tag.getAttribute("backgroundColor").
                stringValue("#ff000000");
        scene.setBackgroundColor(ColorUtil.parseColor(colorString, context.getDataManager(),
                new Dispatcher(23, scene), scene));
        DrawableNodeFactory.parseVariant(context, tag, null, scene.getVariant(),
                new AttributeFromStringFunction(19));
    }

    /**
     * Only drawable nodes and PartPropertyBase nodes are invalidated, and the result is true
     * whatever the node type.
     */
    public static boolean invalidateNode(final Node n) {
        if (n.isDrawable()) {
            final DrawableNode dn = (DrawableNode) n;
            dn.invalidate();
        } else if (n instanceof PartPropertyBase) {
            final PartPropertyBase pp = (PartPropertyBase) n;
            pp.invalidate();
        }
        return true;
    }

    private Scene createScene(WatchFaceContext context, Tag sceneTag) {
        Scene newScene = new Scene(width, height);
        applyBackground(newScene, context, sceneTag);
        for (Tag child : sceneTag.getChildren()) {
            NodeGenerator.createNodeRecursive(context, child, newScene.getRoot());
        }
        newScene.setWatchFaceUpdateListener(context.getUpdateListener());
        return newScene;
    }

    private Size getScreenSize() {
        // Scales the logical size and truncates: 450 by 450 at scale 0.5 gives 225 by 225, and 451
        // also gives 225.
        final int screenWidth = (int) (width * scale.getX());
        final int screenHeight = (int) (height * scale.getY());
        return new Size(screenWidth, screenHeight);
    }

    private TouchFeedback.Type getType(RectF rect) {
        final TouchFeedback.Type type;
        // Square rectangles get the ripple effect, and every other shape gets the normal one.
        if (MathUtil.isSquare(rect)) {
            type = TouchFeedback.Type.RIPPLE;
        } else {
            type = TouchFeedback.Type.NORMAL;
        }
        return type;
    }

    private void handleTouchFeedback(EventType eventType, PointF currentPoint, DrawableNode drawableNode) {
        switch (eventType) {
            case TOUCH_PRESS:
                // A press with feedback disabled, or one where no node was returned, leaves the
                // previous feedback in place.
                if (isTouchFeedbackEnabled &&
                        drawableNode != null) {
                    // The old effect is unregistered and removed before the new one is created, so
                    // it stops reporting to this manager.
                    resetTouchFeedback();
                    final RectF touchedRect = drawableNode.getRect();
                    touchFeedback = new TouchFeedbackOnCanvas(getType(touchedRect), touchedRect, drawableNode.getWorldMatrix(), currentPoint, context.getUpdateListener());
                    touchFeedback.addTouchFeedbackListener(this);
                    touchFeedback.press();
                }
                break;
            case TOUCH_RELEASE:
                // Release goes to whatever feedback is current, even the no-op one, so no null
                // check is needed.
                touchFeedback.release();
                break;
            default:
                break;
        }
    }

    private boolean isAvailableToDrawTouchFeedback() {
        // A press in ambient or another mode still creates the effect; this check only hides it at
        // draw time.
        return touchFeedback instanceof TouchFeedbackOnCanvas &&
                context.isRunning() &&
                !context.isAmbient() &&
                context.getMode().equals(WatchFaceContext.Mode.DEFAULT);
    }

    private void resetTouchFeedback() {
        touchFeedback.deleteTouchFeedbackListener(this);
        touchFeedback.remove();
        touchFeedback = new TouchFeedbackNone();
    }

    public void destroy() {
        if (currentScene != null && currentScene.getRoot() != null) {
            currentScene.getRoot().destroy();
        }
    }

    public void draw(Canvas canvas) {
        WTrace.beginSection(getClass().getSimpleName() + "::sceneDrawStart");
        currentScene.draw(canvas);
        // The feedback is drawn after the scene, so it appears on top.
        if (isAvailableToDrawTouchFeedback()) {
            ((TouchFeedbackOnCanvas) touchFeedback).draw(canvas);
        }
        WTrace.endSection();

        // This section is opened and closed at once, which marks a point in the trace rather than
        // a span.
        WTrace.beginSection(getClass().getSimpleName() + "::sceneDrawFinished");
        WTrace.endSection();

    }

    public void enableTouchFeedback(boolean isEnable) {
        isTouchFeedbackEnabled = isEnable;
    }

    public Scene getCurrentScene() {
        return currentScene;
    }

    public void handleEvent(EventType eventType, Point currentPoint, PointF currentSceneCoordinate) {
        // The scene resolves the hit from the screen point, while the feedback uses the scene
        // coordinate passed in separately.
        final DrawableNode rn = currentScene.handleEvent(eventType, currentPoint);
        handleTouchFeedback(eventType, currentSceneCoordinate, rn);
    }

    public void invalidateAll() {
        currentScene.getRoot().acceptVisitor(new CallbackDispatcher(15), new FilterPredicate(6));
    }

    public boolean isTouchFeedbackEnabled() {
        return isTouchFeedbackEnabled;
    }

    @Override
    public void onTouchFeedbackFinished() {
        resetTouchFeedback();
    }

    public void setScreenScale(Scale scale) {
        this.scale = scale;
        // Every scene receives the same Scale object, and getScreenSize reads it too.
        for (Scene scene2 : scenes) {
            scene2.setScale(scale);
        }
    }

    public void setScreenTranslate(PointF dimension) {
        for (Scene scene2 : scenes) {
            scene2.setTranslate(dimension);
        }
    }
}
