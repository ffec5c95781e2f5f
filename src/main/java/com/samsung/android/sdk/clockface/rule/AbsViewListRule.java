/*
 * Base class for rules that target several views found by id under one root. The ids are kept as a
 * list and saved in the single String item viewIdList. onEncode builds that string before the base
 * encode writes the item, and onDecode parses it back before the base decode loop runs.
 */
package com.samsung.android.sdk.clockface.rule;

import android.text.TextUtils;
import android.view.View;

import com.samsung.android.sdk.clockface.rule.action.ViewInflateAction;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsViewListRule<T extends View> extends AbsRule<T> implements ViewInflateAction<T> {
    private static final String VIEW_ID_DELIMITER = "\u001f";
    private ArrayList<Integer> mViewIds;
    private ArrayList<T> mViews;
    private RuleItem<String> mViewIDList = new RuleItem<>(String.class, "viewIdList");

    public AbsViewListRule() {
    }

    /**
     * The ids stay only in mViewIds until onEncode copies them into mViewIDList.
     */
    public AbsViewListRule(int... viewId) {
        mViewIds = new ArrayList<Integer>();
        for (int id : viewId) {
            mViewIds.add(id);
            // if new var of view-id is declared, then
            // it is parsed and stored in ruleItem in onEncode()
        }
    }

    @Override
    public boolean apply(T object) {
        // Only the first found view reaches onApply; the other views are available through
        // getViews. If findView was never called or found nothing, this returns false.
        return mViews != null && !mViews.isEmpty() && super.apply(mViews.get(0));
    }

    @Override
    public void findView(View rootView) {
        if (rootView == null) {
            throw new IllegalArgumentException("null rootView");
        }
        mViews = new ArrayList<T>();

        // mViewIds must have been set by the varargs constructor or by decode before this runs.
        // Ids with no matching view are skipped, so mViews can be shorter than mViewIds.
        for (int viewId : mViewIds) {
            View v = rootView.findViewById(viewId);
            if (v != null) {
                try {
                    mViews.add((T) v);
                } catch (ClassCastException cte) {
                }
            }
        }
    }

    public ArrayList<T> getViews() {
        return mViews;
    }

    @Override
    public boolean onDecode(JSONObject serializedRule) {
        try {
            // getString throws when the key is absent; the exception is caught and the current ids
            // are kept.
            String viewIDs = serializedRule.getString(mViewIDList.getKey());
            if (!TextUtils.isEmpty(viewIDs)) {
                mViewIds = new ArrayList<>();
                for (String idStr : viewIDs.split(VIEW_ID_DELIMITER)) {
                    if (!TextUtils.isEmpty(idStr)) {
                        mViewIds.add(Integer.parseInt(idStr));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * With no ids the item is left unset, so encode omits viewIdList.
     */
    @Override
    public boolean onEncode() {
        if (mViewIds == null) {
            return true;
        }
        int idLength = mViewIds.size();
        String accum = "";
        for (int idIndex = 0; idIndex < idLength; idIndex++) {
            accum = accum + VIEW_ID_DELIMITER;
            if (accum == null) {
                break;
            }
            accum = new StringBuilder(accum).append(mViewIds.get(idIndex)).toString();
        }

        if (!TextUtils.isEmpty(accum)) {
            mViewIDList.set(accum);
        }
        return true;
    }
}
