/*
 * Holds a watch face scene: a fixed-size tree under a RootNode, a background color kept in a
 * SceneTransformable, and a scale. The scale shapes both the root's world matrix and the pixel
 * size of snapshots and components. draw fills the background and walks the tree, and handleEvent
 * forwards events to the root. The scene also lists visible components that match a type filter.
 * It renders the layers above, below or between given components into new bitmaps, using
 * AtomicBoolean flags during a visitor traversal to track whether the boundary component was
 * passed and whether anything was drawn. Variant updates are stored in the SceneTransformable and
 * prompt the update listener.
 */
package com.samsung.watchface.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Size;

import com.samsung.android.app.welvavik.manager.ResendCallback;
import com.samsung.android.app.welvavik.utils.FilterPredicate;
import com.samsung.watchface.EventType;
import com.samsung.watchface.IWatchFaceUpdateListener;
import com.samsung.watchface.controller.AutoDestroy;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.information.ClockStyleGridSpec;
import com.samsung.watchface.information.Component;
import com.samsung.watchface.information.ComponentFactory;
import com.samsung.watchface.information.ComponentMode;
import com.samsung.watchface.information.ComponentType;
import com.samsung.watchface.utils.Scale;
import com.samsung.watchface.view.transform.IVariantUpdateListener;
import com.samsung.watchface.view.transform.Transformable;
import com.samsung.watchface.view.transform.Variant;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class Scene extends AutoDestroy implements IComponentProvider, INodeStatusProvider, IVariantUpdateListener {
    public static boolean DEBUG = false;

    private final int width;
    private final int height;
    private final Variant variant;
    private final SceneTransformable sceneTransformable;
    private final RootNode root;
    /**
     * Scene-level copy of the scale, used for snapshot and component sizes; the root keeps its own
     * copy for the matrix.
     */
    private final Scale scale;
    /**
     * Optional; while it is null, attribute updates are stored but no redraw is requested.
     */
    private IWatchFaceUpdateListener invalidateListener;

    /**
     * Non-drawable nodes count as success; otherwise the node's own draw result is returned.
     */
    public static boolean drawNode(Canvas canvas, Node node) {
        return (!node.isDrawable()) || ((DrawableNode) node).draw(canvas);
    }

    /**
     * Draws visible nodes met before the target component. On the target it sets foundComponent
     * and returns false, and after that no node is drawn. Non-drawable nodes return true.
     */
    public static boolean visitBelowSnapshot(Canvas canvas, Component targetComponent, ComponentMode componentMode, Node node, Scene scene, AtomicBoolean foundComponent, AtomicBoolean isDrew) {
        if (node.isDrawable()) {
            DrawableNode drawableNode = (DrawableNode) node;
            if (scene.isSameComponent(targetComponent, drawableNode)) {
                foundComponent.set(true);
                return false;
            }
            if (scene.isVisible(componentMode, drawableNode) && (!foundComponent.get())) {
                // isDrew turns true only when at least one node is drawn, which decides whether
                // the caller gets the bitmap or null.
                isDrew.set(true);
                return drawableNode.draw(canvas);
            }
        }
        return true;
    }

    /**
     * The mirror of visitBelowSnapshot. Visible nodes are skipped until the target is met, the
     * target returns false without being drawn, and visible nodes after it are drawn.
     */
    public static boolean visitAboveSnapshot(Canvas canvas, Component comp, ComponentMode componentMode, Node node, Scene scene, AtomicBoolean foundStartComp, AtomicBoolean isDraw) {
        if (node.isDrawable()) {
            DrawableNode drawableNode = (DrawableNode) node;
            // Once the start flag is set, a later node that matches the same type and hash falls
            // through to the draw branch instead.
            if ((!foundStartComp.get()) && scene.isSameComponent(comp, drawableNode)) {
                foundStartComp.set(true);
                return false;
            }

            if (scene.isVisible(componentMode, drawableNode) && foundStartComp.get()) {
                isDraw.set(true);
                return drawableNode.draw(canvas);
            }
        }
        return true;
    }

    /**
     * Adds a component for each drawable whose type is in the filter and that is visible in the
     * given mode, sized by the scaled screen size. A null from the factory is skipped. It always
     * returns true.
     */
    public static boolean collectComponent(Scene scene, EnumSet<ComponentType> filter, ComponentMode componentMode, List<Component> componentList, Node node) {
        if (node.isDrawable()) {
            DrawableNode drawableNode = (DrawableNode) node;
            if (filter.contains(drawableNode.getComponentType()) && scene.isVisible(componentMode, drawableNode)) {
                Component component = ComponentFactory.create(node, scene.getScreenSize(), scene.scale, componentMode);
                if (component != null) {
                    componentList.add(component);
                }
            }
        }
        return true;
    }

    @Override
    public void addStatusChangeListener(INodeStatusChangeListener listener) {

    }

    @Override
    public void removeStatusChangeListener(INodeStatusChangeListener listener) {

    }

    @Override
    public void addStatusChangeListener(INodeStatusChangeListener listener, AutoDestroy autoDestroy) {

    }

    public Scene(int width, int height) {
        this.variant = new Variant(this);
        this.sceneTransformable = new SceneTransformable();
        this.root = new RootNode();
        this.scale = new Scale(1.0f, 1.0f);
        this.invalidateListener = null;
        this.width = width;
        this.height = height;
        // The root's rect covers the unscaled width and height; scaling is applied only through
        // the root's world matrix.
        this.root.setRect(0.0f, 0.0f, (float) width, (float) height);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public void setWatchFaceUpdateListener(IWatchFaceUpdateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    private void requestToUpdate() {
        if (this.invalidateListener != null) {
            this.invalidateListener.onNeedToUpdate();
        }
    }

    public void setBackgroundColor(Color color) {
        this.sceneTransformable.set(SceneTransformable.Attribute.BACKGROUND_COLOR, new DataValue(color));
    }

    public Variant getVariant() {
        return this.variant;
    }

    /**
     * The scale goes to two places: the scene's copy for output sizes and the root for the matrix.
     * Setting it on the root alone would leave snapshot and component sizes at the old scale.
     */
    public void setScale(Scale scale) {
        this.scale.set(scale.getX(), scale.getY());
        this.root.setScale(scale.getX(), scale.getY());
    }

    /**
     * Only the root's matrix moves; translation does not change the snapshot bitmap size.
     */
    public void setTranslate(PointF translate) {
        this.root.setTranslate(translate.x, translate.y);
    }

    private boolean isSameComponent(Component component, DrawableNode drawableNode) {
        // A node matches a component only when the component types are equal and the node's
        // hashCode equals the component id.
        return (drawableNode.getComponentType() == component.getComponentType()) && (drawableNode.hashCode() == component.getId());
    }

    private Size getScreenSize() {
        // The scaled dimensions are truncated toward zero. A 360 x 361 scene at scale 0.5 gives
        // 180 x 180, because 180.5 becomes 180.
        return new Size((int) (((float) this.width) * this.scale.getX()), (int) (((float) this.height) * this.scale.getY()));
    }

    public void destroy() {
        // The variant is destroyed before the AutoDestroy teardown in destroyAll.
        this.variant.destroy();
        destroyAll();
    }

    public void draw(Canvas canvas) {
        // The background fill comes first, so every node draws over it.
        canvas.drawColor(this.sceneTransformable.getBackgroundColor());
        this.root.acceptVisitor(new ClockStyleGridSpec(1, canvas), new FilterPredicate(22));
    }

    public DrawableNode handleEvent(EventType eventType, Point point) {
        return this.root.handleEvent(eventType, point);
    }

    private boolean isVisible(ComponentMode componentMode, DrawableNode drawableNode) {
        // In AMBIENT mode only nodes flagged as visible in ambient count; in any other mode every
        // drawable node does.
        return componentMode != ComponentMode.AMBIENT || drawableNode.isVisibleInAmbient;
    }

    @Override
    public void onVariantUpdated(Transformable.Attribute attribute, DataValue dataValue) {
        // Stores the new value, then asks the listener for a redraw if one is set.
        this.sceneTransformable.set(attribute, dataValue);
        requestToUpdate();
    }

    @Override
    public List<Component> getComponents(EnumSet<ComponentType> filter, ComponentMode componentMode) {
        List<Component> componentList = new ArrayList<>();
        // The tree is traversed in reverse through a ResendCallback. The list stays empty when
        // nothing is added.
        this.root.acceptVisitorReverse(new ResendCallback(this, filter, componentMode, componentList), new FilterPredicate(23));
        return componentList;
    }

    @Override
    public Bitmap getSnapshotAbove(Component component, ComponentMode componentMode) {
        int x = getScreenSize().getWidth();
        int y = getScreenSize().getHeight();
        // No background is painted in this method, so pixels no node draws stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        AtomicBoolean foundStartComponent = new AtomicBoolean(false);
        AtomicBoolean isDraw = new AtomicBoolean(false);
        this.root.acceptVisitor(new SnapshotVisitor(this, foundStartComponent, component, componentMode, isDraw, canvas), new FilterPredicate(19));
        // Null means no node was drawn above the component, which also covers the case where the
        // component was never found.
        if (isDraw.get()) {
            return bitmap;
        }
        return null;
    }

    @Override
    public Bitmap getSnapshotBetween(Component startComp, Component endComp, ComponentMode componentMode) {
        int x = getScreenSize().getWidth();
        int y = getScreenSize().getHeight();
        Bitmap bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        AtomicBoolean foundStartComponent = new AtomicBoolean(false);
        AtomicBoolean foundEndComponent = new AtomicBoolean(false);
        AtomicBoolean isDraw = new AtomicBoolean(false);
        // Nothing is drawn before startComp, and startComp itself returns false. Visible nodes are
        // drawn until endComp, which also returns false, and nothing is drawn after it. endComp
        // counts only after startComp has been seen, so an endComp met earlier is treated like any
        // other node.
        this.root.acceptVisitor(node -> {
            if (node.isDrawable()) {
                DrawableNode drawableNode = (DrawableNode) node;
                if ((!foundStartComponent.get()) && isSameComponent(startComp, drawableNode)) {
                    foundStartComponent.set(true);
                    return false;
                }

                if ((!foundEndComponent.get()) && foundStartComponent.get() &&
                        isSameComponent(endComp, drawableNode)) {
                    foundEndComponent.set(true);
                    return false;
                }

                if (isVisible(componentMode, drawableNode) &&
                        foundStartComponent.get() &&
                        !foundEndComponent.get()) {
                    isDraw.set(true);
                    return drawableNode.draw(canvas);
                }
            }
            return true;
        }, new FilterPredicate(20));
        if (isDraw.get()) {
            return bitmap;
        }
        return null;
    }

    @Override
    public Bitmap getSnapshotBelow(Component component, ComponentMode componentMode) {
        int x = getScreenSize().getWidth();
        int y = getScreenSize().getHeight();
        Bitmap bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Unlike the other two snapshots, this one paints the background, so the result includes
        // the backdrop under the component.
        canvas.drawColor(this.sceneTransformable.getBackgroundColor());
        AtomicBoolean foundComponent = new AtomicBoolean(false);
        AtomicBoolean drawn = new AtomicBoolean(false);
        // Putting the component before the flag in this constructor call selects the below mode of
        // SnapshotVisitor.
        this.root.acceptVisitor(new SnapshotVisitor(this, component, foundComponent, componentMode, drawn, canvas), new FilterPredicate(21));
        // Null is returned when no node was drawn, even though the background was painted.
        if (drawn.get()) {
            return bitmap;
        }
        return null;
    }

    @Override
    public DataValue getCurrent(Transformable.Attribute attribute) {
        return this.sceneTransformable.get(attribute);
    }

    public RootNode getRoot() {
        return this.root;
    }

    public static boolean collectComponents(Scene scene, EnumSet<ComponentType> filter, ComponentMode componentMode, List<Component> componentList, Node node) {
        return collectComponent(scene, filter, componentMode, componentList, node);
    }
}
