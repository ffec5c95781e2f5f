/*
 * One class with two roles, and each role reads the three fields differently. As an RxJava Action
 * it is the timeout callback armed by WelvaVikTransitionSynchronizer: owner is the synchronizer,
 * listener a TransitionListener and state the page's TransitionState. As a node visitor it passes
 * each visited node and matrix to RootNode.dispatchEventToNode, reading owner as a RootNode,
 * listener as an EventType and state as a Point. Calling the method that does not match how the
 * object was built throws ClassCastException.
 */
package com.samsung.android.app.welvavik.utils;

import android.graphics.Matrix;
import android.graphics.Point;

import com.samsung.watchface.EventType;
import com.samsung.watchface.view.INodeVisitorWithMatrix;
import com.samsung.watchface.view.Node;
import com.samsung.watchface.view.RootNode;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;



public final class TransitionCallback implements Action, INodeVisitorWithMatrix {
    public final Object listener;
    public final Object owner;
    public final Object state;

    public TransitionCallback(Object owner, Object listener, Object state) {
        this.owner = owner;
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void run() {
        WelvaVikTransitionSynchronizer welvaVikTransitionSynchronizer = (WelvaVikTransitionSynchronizer) this.owner;
        TransitionListener transitionListener = (TransitionListener) this.listener;
        TransitionState transitionState = (TransitionState) this.state;
        // A null listener is allowed, and the callback then only clears the pending subscription.
        if (transitionListener != null) {
            welvaVikTransitionSynchronizer.getClass();
            transitionListener.onPrepare();
            // The follow-up given to runAfter is the empty ActionRunnable of kind 1.
            transitionListener.runAfter(new ActionRunnable(1));
        }
        welvaVikTransitionSynchronizer.getClass();
        // Disposing and nulling the subscription marks the state as having no pending timeout, so
        // a later setMonitorListener finds nothing to cancel.
        Disposable scheduledTask = transitionState.subscription;
        if (scheduledTask != null) {
            scheduledTask.dispose();
            transitionState.subscription = null;
        }
    }

    @Override // com.samsung.watchface.view.INodeVisitorWithMatrix
    public final void visit(Node node, Matrix matrix) {
        RootNode.dispatchEventToNode((RootNode) this.owner, (EventType) this.listener, (Point) this.state, node, matrix);
    }
}
