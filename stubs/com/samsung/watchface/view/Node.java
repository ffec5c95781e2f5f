// Stand-in for the watch-face engine library this app bundles (absent here): the base of the face's node tree.
// A node sits in its parent's children, has a rectangle and a world matrix (its parent's matrix,
// then its own offset), can be enabled or disabled, and is walked by visitors.
package com.samsung.watchface.view;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.samsung.watchface.controller.AutoDestroy;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Stack;
import java.util.function.Predicate;

public abstract class Node extends com.samsung.watchface.controller.AutoDestroy implements INodeStatusProvider {
    public static boolean DEBUG = false;

    /** How a node's pixels combine with what is below it. */
    public enum RenderMode {
        SOURCE,
        MASK,
        NONE
    }

    protected final Node parent;
    protected final List<Node> children = new ArrayList<>();
    protected final List<INodeStatusChangeListener> statusListeners = new ArrayList<>();
    protected final RectF rect = new RectF();
    protected final Matrix matrix = new Matrix();
    protected final Matrix worldMatrix = new Matrix();
    protected EnumSet<RenderMode> renderMode = EnumSet.of(RenderMode.SOURCE);
    private String id;
    private boolean enabled = true;

    public Node(Node parent) {
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public static void addStatusChangeListener(Node node, INodeStatusChangeListener listener) {
        node.addStatusChangeListener(listener);
    }

    public Node getParent() {
        return parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDrawable() {
        return false;
    }

    /** A node is enabled when it and every ancestor are. */
    @Override
    public boolean isEnabled() {
        return enabled && (parent == null || parent.isEnabled());
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            new ArrayList<>(statusListeners).forEach(l -> l.onNodeStatusChanged(enabled));
        }
    }

    @Override
    public void addStatusChangeListener(INodeStatusChangeListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    @Override
    public void addStatusChangeListener(INodeStatusChangeListener listener, AutoDestroy autoDestroy) {
        addStatusChangeListener(listener);
        if (autoDestroy != null) {
            autoDestroy.registerDestroy(() -> removeStatusChangeListener(listener));
        }
    }

    @Override
    public void removeStatusChangeListener(INodeStatusChangeListener listener) {
        statusListeners.remove(listener);
    }

    public String debugInfo() {
        return rect.toShortString();
    }

    public void setRect(float left, float top, float right, float bottom) {
        rect.set(left, top, right, bottom);
        updateWorldMatrix();
    }

    public RectF getRect() {
        return rect;
    }

    public void setScale(float x, float y) {
        matrix.setScale(x, y);
        updateWorldMatrix();
    }

    public Matrix getWorldMatrix() {
        return worldMatrix;
    }

    /** Takes the parent's world matrix again, for this node and its children. */
    public void updateParentWorldMatrix() {
        updateWorldMatrix();
        onParentTransformed();
    }

    /** Called after a parent's placement changed this node's world matrix. */
    public void onParentTransformed() {
    }

    public void updateMatrix() {
        updateWorldMatrix();
    }

    /** The parent's world matrix, then this node's offset and own matrix. */
    public void updateWorldMatrix() {
        if (parent != null) {
            worldMatrix.set(parent.worldMatrix);
        } else {
            worldMatrix.reset();
        }
        worldMatrix.preTranslate(rect.left, rect.top);
        worldMatrix.preConcat(matrix);
        children.forEach(Node::updateParentWorldMatrix);
    }

    /**
     * Visits this node and then its children in order, skipping what filter refuses; a visitor's
     * false skips the node's children.
     */
    public void acceptVisitor(INodeVisitor visitor, Predicate filter) {
        if (!filter.test(this)) {
            return;
        }
        if (visitor.visit(this)) {
            new ArrayList<>(children).forEach(child -> child.acceptVisitor(visitor, filter));
        }
    }

    /** Visits the children, last first, before this node: the topmost node comes first. */
    public void acceptVisitorReverse(INodeVisitor visitor, Predicate filter) {
        if (!filter.test(this)) {
            return;
        }
        for (int i = children.size() - 1; i >= 0; i--) {
            children.get(i).acceptVisitorReverse(visitor, filter);
        }
        visitor.visit(this);
    }

    /** As acceptVisitorReverse; each node gets the matrix on top of stack (its parent's world matrix). */
    public void acceptVisitorReverse(INodeVisitorWithMatrix visitor, Predicate filter, Stack<Matrix> stack) {
        if (!filter.test(this)) {
            return;
        }
        stack.push(worldMatrix);
        for (int i = children.size() - 1; i >= 0; i--) {
            children.get(i).acceptVisitorReverse(visitor, filter, stack);
        }
        stack.pop();
        visitor.visit(this, stack.peek());
    }

    /** Destroys the children, then forgets them and the listeners. */
    public void destroy() {
        destroyAll();
        new ArrayList<>(children).forEach(Node::destroy);
        children.clear();
        statusListeners.clear();
    }

    /**
     * Collects the text elements of this node and the nodes below it, for the nodes matcher takes;
     * null when it refuses this node.
     */
    public java.util.ArrayList<com.samsung.watchface.view.text.textproperty.TextElement> acceptTextVisitor(
            INodeInOutVisitor visitor, Predicate<Node> matcher, com.samsung.watchface.view.text.textproperty.TextPaint paint) {
        return matcher.test(this) ? onAcceptTextVisitor(visitor, matcher, paint) : null;
    }

    /** Visits this node, then the children in order; the visitor turns their elements into this node's. */
    @SuppressWarnings("unchecked")
    public java.util.ArrayList<com.samsung.watchface.view.text.textproperty.TextElement> onAcceptTextVisitor(
            INodeInOutVisitor visitor, Predicate<Node> matcher, com.samsung.watchface.view.text.textproperty.TextPaint paint) {
        visitor.visitBeforeTraverse(this, paint);
        java.util.ArrayList<com.samsung.watchface.view.text.textproperty.TextElement> elements = new java.util.ArrayList<>();
        for (Node child : new ArrayList<>(children)) {
            java.util.ArrayList<com.samsung.watchface.view.text.textproperty.TextElement> childElements =
                    child.acceptTextVisitor(visitor, matcher, paint);
            if (childElements != null) {
                elements.addAll(childElements);
            }
        }
        return (java.util.ArrayList<com.samsung.watchface.view.text.textproperty.TextElement>) visitor.visitAfterTraverse(this, elements);
    }
}
