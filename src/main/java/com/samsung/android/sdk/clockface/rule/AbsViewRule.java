package com.samsung.android.sdk.clockface.rule;

import android.view.View;

import com.samsung.android.sdk.clockface.rule.action.ViewInflateAction;

/**
 * Base class for rules that act on a single view, located by an id stored in the viewID rule item.
 * apply uses its argument as the root to search on the first call, caches the view it finds, and
 * hands that cached view to onApply.
 */
public abstract class AbsViewRule<T extends View> extends AbsRule<T> implements ViewInflateAction<T> {
    private RuleItem<Integer> mViewID = new RuleItem<>(Integer.class, "viewID", -1);
    private T mView;

    public AbsViewRule() {
    }

    /**
     * The item has just been initialised at this point, so it is never updated yet and the id is
     * always set. This marks the id as updated, so encode will include it.
     */
    public AbsViewRule(int viewID) {
        if (!mViewID.isUpdated()) {
            mViewID.set(viewID);
        }
    }

    @Override
    public boolean apply(T object) {
        // The lookup runs only while no view is cached; once a view is found, later arguments are
        // ignored. If no view is found, mView stays null and the base apply returns false.
        if (object != null && mView == null) {
            // TODO: object instanceof view; Chcek.
            findView(object);
        }
        return super.apply(mView);
    }

    @Override
    public void findView(View rootView) {
        if (rootView == null) {
            throw new IllegalArgumentException("null rootView");
        }
        // Until an id is set or decoded, the lookup uses the default -1.
        int viewId = mViewID.get();
        try {
            mView = rootView.findViewById(viewId);
        } catch (ClassCastException cte) {
        }
    }

    public T getView() {
        return mView;
    }

    public void setViewID(int viewID) {
        mViewID.set(viewID);
    }

    public int getViewID() {
        return mViewID.get();
    }

    public void setView(T view) {
        mView = view;
    }
}
