/*
 * Applies optional shadow and all-caps settings to a TextView, writing only the properties whose
 * RuleItem was updated. replace swaps the located TextView for a given one: it copies layout,
 * padding and text styling onto the new view and puts it at the same child index. setView then
 * points the rule at the new view. onDecode and onEncode do no work and return true.
 */
package com.samsung.android.sdk.clockface.rule;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.sdk.clockface.rule.action.ViewReplaceAction;

import org.json.JSONObject;

public class ViewTextPropertyRule extends AbsViewRule<TextView> implements ViewReplaceAction<TextView> {

    /**
     * The four shadow values are written to the view together, and only once the shadow color has
     * been updated, so they take effect through setShadowLayer on this rule.
     */
    private RuleItem<Float> mShadowRadius = new RuleItem<>(Float.class, "shadowRadius", 0.0f);
    private RuleItem<Float> mShadowDx = new RuleItem<>(Float.class, "shadowDx", 0.0f);
    private RuleItem<Float> mShadowDy = new RuleItem<>(Float.class, "shadowDy", 0.0f);
    private RuleItem<Integer> mShadowColor = new RuleItem<>(Integer.class, "shadowColor", 0x0);
    private RuleItem<Boolean> mAllCaps = new RuleItem<>(Boolean.class, "allCaps", false);

    @Override
    public boolean onDecode(JSONObject jsonObject) {
        return true;
    }

    @Override
    public boolean onEncode() {
        return true;
    }

    @Override
    public boolean onApply(TextView view) {
        // The color alone acts as the gate because setShadowLayer on the rule always sets all four
        // values at once.
        if (mShadowColor.isUpdated()) {
            view.setShadowLayer(mShadowRadius.get(), mShadowDx.get(), mShadowDy.get(), mShadowColor.get());
        }
        if (mAllCaps.isUpdated()) {
            view.setAllCaps(mAllCaps.get());
        }
        return true;
    }

    public ViewTextPropertyRule() {
    }

    public ViewTextPropertyRule(int id) {
        super(id);
    }

    @Override
    public void replace(View parentView, TextView view) {
        // findView looks up the target within parentView; getView returns null when nothing was
        // found, and replace then stops with no change.
        findView(parentView);
        TextView oldView = getView();
        if (oldView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) oldView.getParent();
        if (parent == null) {
            return;
        }

        // The properties are copied before the swap so the new view takes the old one's place with
        // the same look. Anything not listed here, such as visibility, is not carried over.
        view.setLayoutParams(oldView.getLayoutParams());
        view.setPadding(oldView.getPaddingLeft(), oldView.getPaddingTop(),
                oldView.getPaddingRight(), oldView.getPaddingBottom());
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldView.getTextSize());
        view.setTypeface(oldView.getTypeface());
        view.setTextColor(oldView.getTextColors());
        view.setText(oldView.getText());
        view.setId(oldView.getId());
        view.setGravity(oldView.getGravity());
        view.setLetterSpacing(oldView.getLetterSpacing());
        view.setIncludeFontPadding(oldView.getIncludeFontPadding());
        view.setLineSpacing(oldView.getLineSpacingExtra(), oldView.getLineSpacingMultiplier());
        view.setShadowLayer(oldView.getShadowRadius(), oldView.getShadowDx(), oldView.getShadowDy(), oldView.getShadowColor());

        // An index of -1 ends replace without removing anything, but the new view has already
        // received the copied properties and id.
        int index = parent.indexOfChild(oldView);
        if (index == -1) {
            return;
        }
        parent.removeViewAt(index);
        parent.addView(view, index);
        // From now on, onApply on this rule styles the inserted view instead of the removed one.
        setView(view);
    }

    public ViewTextPropertyRule setShadowLayer(float r, float dx, float dy, int color) {
        mShadowRadius.set(r);
        mShadowDx.set(dx);
        mShadowDy.set(dy);
        mShadowColor.set(color);
        return this;
    }

    public ViewTextPropertyRule setAllCaps(boolean allCaps) {
        mAllCaps.set(allCaps);
        return this;
    }
}
