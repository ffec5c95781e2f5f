/*
 * Acts as the top of the node tree. It owns the scene-wide scale and translation that make up its
 * world matrix, prints a debug dump of the tree, and routes events to drawable nodes. handleEvent
 * clears the consumed-node slot, then walks the tree in reverse through a TransitionCallback
 * visitor, using a matrix stack seeded with an identity matrix. dispatchEvent records a drawable
 * whose handleEvent returns true, and from then on acceptsEvent reports false. The caller gets
 * that node, or null when no node consumed the event.
 */
package com.samsung.watchface.view;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;

import com.samsung.android.app.welvavik.utils.FilterPredicate;
import com.samsung.android.app.welvavik.utils.TransitionCallback;
import com.samsung.watchface.EventType;
import com.samsung.watchface.utils.Scale;
import com.samsung.watchface.utils.StringUtil;

import java.util.EnumSet;
import java.util.Stack;


public class RootNode extends GroupNode {
    private static final String TAG = "DWF:RootNode";

    /**
     * Node that consumed the event being dispatched, or null while none has. It is reset at the
     * start of every handleEvent.
     */
    private DrawableNode eventConsumedNode = null;

    public RootNode() {
        // No parent is passed because the root sits at the top of the tree.
        super(null);
        this.renderMode = EnumSet.of(RenderMode.SOURCE);
    }

    public static void visitForEvent(RootNode root, EventType eventType, Point point, Node node, Matrix matrix) {
        root.dispatchEvent(eventType, point, node, matrix);
    }

    public static boolean isDebugNode(Node node) {
        return true;
    }

    /**
     * Reports false for a disabled node, and for every node once one has consumed the current
     * event.
     */
    public static boolean acceptsEvent(RootNode root, Node node) {
        return root.isEnabledAndUnconsumed(node);
    }

    public void debug() {
        if (DEBUG) {
            Log.i(TAG, "====================Tree of nodes (Scene)====================");
            acceptVisitor(new INodeVisitor() {
                // Adds one indent column per ancestor: the root gets none, a child of the root
                // gets one "|    ", and a grandchild gets two.
                private String depthSpace(Node node) {
                    StringBuilder prefix = new StringBuilder();
                    Node p = node.getParent();
                    while (p != null) {
                        p = p.getParent();
                        prefix.append("|    ");
                    }
                    return prefix.toString();
                }

                @Override
                public boolean visit(Node node) {
                    boolean enabled = node.isEnabled();
                    String id = node.getId();
                    // Each line shows the indent, the class name, the identity hash in hex, and E
                    // or D for enabled or disabled. It then shows the id in angle brackets when
                    // the id is non-empty, followed by the node's own debugInfo.
                    String info = String.format("%s[%s@%s][%s]%s %s", depthSpace(node), node.getClass().getSimpleName(), Integer.toHexString(System.identityHashCode(node)), enabled ? "E" : "D", StringUtil.isNullOrEmpty(id) ? "" : ("<" + node.getId() + ">"), node.debugInfo());
                    // Enabled nodes are logged at info level and disabled ones at verbose level.
                    if (enabled) {
                        Log.i(TAG, info);
                    } else {
                        Log.v(TAG, info);
                    }
                    return true;
                }
            }, new FilterPredicate(18));
            Log.i(TAG, "=============================================================");
        }
    }

    private boolean isEnabledAndUnconsumed(Node node) {
        return this.eventConsumedNode == null && node.isEnabled();
    }

    /**
     * Only drawable nodes can consume an event. The event type is handed on in string form,
     * together with the accumulated parent matrix and the raw point.
     */
    private void dispatchEvent(EventType EventType, Point point, Node node, Matrix parentResult) {
        if (node.isDrawable()) {
            DrawableNode drawable = (DrawableNode) node;
            if (drawable.handleEvent(EventType.toString(), parentResult, point)) {
                this.eventConsumedNode = drawable;
            }
        }
    }

    public DrawableNode handleEvent(EventType eventType, Point point) {
        // Cleared first so that a result left by an earlier event cannot be returned for this one
        // or block its dispatch.
        this.eventConsumedNode = null;
        TransitionCallback visitor = new TransitionCallback(this, eventType, point);
        Stack<Matrix> stack = new Stack();
        // The identity matrix at the bottom of the stack is the base transform for the traversal.
        stack.push(new Matrix());
        acceptVisitorReverse(visitor, new FilterPredicate(10), stack);
        return this.eventConsumedNode;
    }

    @Override
    public void updateParentWorldMatrix() {
    }

    @Override
    public void updateMatrix() {
    }

    @Override
    public void updateWorldMatrix() {
        // Translate is set first and scale is pre-concatenated, so points are scaled first and
        // then moved. With scale 2 and translate (10, 0), point (5, 5) maps to (20, 10).
        this.worldMatrix.setTranslate(this.translate.x, this.translate.y);
        this.worldMatrix.preScale(this.scale.getX(), this.scale.getY());
    }

    /**
     * Scene-wide scale and offset, both starting as identity; updateWorldMatrix is the only
     * reader.
     */
    private final Scale scale = new Scale(1.0f, 1.0f);
    private final PointF translate = new PointF(0.0f, 0.0f);

    /**
     * Only stores the values; the world matrix reflects them after updateWorldMatrix runs.
     */
    @Override
    public void setScale(float x, float y) {
        this.scale.set(x, y);
    }

    public void setTranslate(float x, float y) {
        this.translate.set(x, y);
    }

    public static void dispatchEventToNode(RootNode root, EventType eventType, Point point, Node node, Matrix matrix) {
        root.dispatchEvent(eventType, point, node, matrix);
    }

    public static boolean matchesNode(Node node) {
        return isDebugNode(node);
    }

    public static boolean isValidNode(Node node) {
        return isDebugNode(node);
    }
}
