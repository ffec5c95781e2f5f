/*
 * Base class for rules that act on a target of type C and can be saved to and restored from JSON.
 * Subclasses declare RuleItem fields, and each RuleItem adds itself to its owning rule's item list
 * when it is built. encode and decode walk that list, writing or reading one JSON key per item,
 * after the subclass hooks onEncode or onDecode have run. apply runs the subclass's onApply and
 * notifies the listener only when that returns true.
 */
package com.samsung.android.sdk.clockface.rule;

import android.text.TextUtils;

import com.samsung.android.sdk.clockface.rule.action.Action;
import com.samsung.android.sdk.clockface.rule.action.ActionListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Abstract class for {@link AbsRule} which represents a changing customized clock face view when it is applied.
 *
 */
public abstract class AbsRule<C> implements Action<C> {
    /**
     * Evaluated per instance, so it holds the concrete subclass's simple name. encode also writes
     * this name under RuleName.
     */
    protected final String TAG = getClass().getSimpleName();
    static final String KEY_RULE_NAME = "RuleName";
    /**
     * AbsRule's field initializers run before any subclass field initializer, so this list already
     * exists when subclass RuleItem fields are built. Items are stored in the order they are
     * constructed.
     */
    private ArrayList<RuleItem> mItems = new ArrayList<RuleItem>();
    /**
     * Only one listener is kept; setActionListener replaces it.
     */
    private ActionListener<C> mListener;

    public AbsRule() {
    }

    @Override
    public boolean apply(C object) {
        // A null target fails without calling onApply.
        if (object == null) {
            return false;
        }
        if (onApply(object)) {
            if (mListener != null) {
                mListener.onActionApplied(this, object);
            }
            return true;
        }
        return false;
    }

    public abstract boolean onApply(C object);

    /**
     * onDecode runs before the item loop, so a subclass can read its own keys first. A null input
     * or a rejected onDecode returns false and leaves every item untouched.
     */
    public boolean decode(JSONObject serializedRule) {
        if (serializedRule == null || !onDecode(serializedRule)) {
            return false;
        }

        for (RuleItem ruleItem : mItems) {
            final String ruleItemKey = ruleItem.getKey();
            // A key missing from the JSON leaves the item's value and its updated flag unchanged.
            Object storedObject = serializedRule.opt(ruleItemKey);

            if (storedObject != null) {
                Object data;
                // The conversion follows the item's declared type, and the opt getters coerce
                // where they can. For example, a JSON string "12" read for an Integer item gives
                // 12.
                Class ruleItemType = ruleItem.getDataClassType();

                // Other types should be added here.
                if (Integer.class.isAssignableFrom(ruleItemType)) {
                    data = serializedRule.optInt(ruleItemKey);
                } else if (Long.class.isAssignableFrom(ruleItemType)) {
                    data = serializedRule.optLong(ruleItemKey);
                } else if (String.class.isAssignableFrom(ruleItemType)) {
                    data = serializedRule.optString(ruleItemKey);
                } else if (Float.class.isAssignableFrom(ruleItemType)) {
                    // Float items are read as double and then narrowed.
                    data = ((Double) serializedRule.optDouble(ruleItemKey)).floatValue();
                } else if (Boolean.class.isAssignableFrom(ruleItemType)) {
                    data = serializedRule.optBoolean(ruleItemKey);
                } else {
                    // new type should be added for the above type as well.
                    continue;
                }
                // set marks the item as updated, so decoded values are written again by a later
                // encode.
                ruleItem.set(data);
            }
        }
        return true;
    }

    /**
     * Decode only view-related information
     */
    public boolean onDecode(JSONObject serializedRule) {
        return true;
    }

    /**
     * Returns null if onEncode fails or a JSON put throws.
     */
    public JSONObject encode() {
        if (!onEncode()) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt(KEY_RULE_NAME, TAG);
            for (RuleItem item : mItems) {
                String itemValue = item.toStringData();
                // Only items set since construction that have a non-empty string form are written.
                // An Integer item left at its default -1 is omitted, and so is a String item set
                // to "" or null.
                if (!item.isUpdated() || TextUtils.isEmpty(itemValue)) {
                    continue;
                }
                // The raw value is stored rather than its string form, so numbers and booleans
                // stay typed in the JSON.
                jsonObject.put(item.getKey(), item.get());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }

    /**
     * Encode only view-related information
     */
    public boolean onEncode() {
        return true;
    }

    @Override
    public String toString() {
        // Produces text such as "[MyRule|<(Integer)viewID = 3>]", with one angle-bracketed part
        // per registered item.
        String strRule = new StringBuilder("[")
                .append(TAG)
                .append("|")
                .toString();
        for (RuleItem item : mItems) {
            strRule = new StringBuilder(strRule).append(item.toString()).toString();
        }
        return strRule + "]";
    }

    @Override
    public void setActionListener(ActionListener<C> listener) {
        mListener = listener;
    }

    /**
     * Typed, keyed value owned by a rule. It is an inner class so its constructor can add it to
     * the enclosing rule's item list.
     */
    public class RuleItem<T> {
        private T mValue = null;
        private Class<T> mDataClassType = null;
        private String mKey;
        private boolean mIsUpdated = false;
        private boolean mIsPrimitiveType;

        public RuleItem(Class<T> type, String key) {
            this(type, key, null);
        }

        public RuleItem(Class<T> type, String key, T value) {
            if (type == null) {
                throw new IllegalArgumentException("null type");
            }
            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("null key");
            }

            // Only these five boxed types are accepted, which matches the branches in decode and
            // toStringData.
            if (Boolean.class.isAssignableFrom(type) || Integer.class.isAssignableFrom(type)
                    || Long.class.isAssignableFrom(type) || Float.class.isAssignableFrom(type)
                    || String.class.isAssignableFrom(type)) {
                // supported type
            } else {
                throw new IllegalArgumentException("unsupported type " + type);
            }
            // Every non-String type must get a non-null default value; a String item may start as
            // null.
            mIsPrimitiveType = Boolean.class.isAssignableFrom(type) || Integer.class.isAssignableFrom(type)
                    || Long.class.isAssignableFrom(type) || Float.class.isAssignableFrom(type);
            if (mIsPrimitiveType && value == null) {
                throw new IllegalArgumentException("primitive type " + type + " needs default value.");
            }

            mKey = key;
            mValue = value;
            mDataClassType = type;
            // Registration happens inside the constructor, so every RuleItem created for a rule is
            // encoded and decoded with it.
            mItems.add(this);
        }

        @SuppressWarnings("unchecked")
        public T get() {
            return mValue;
        }

        public Class<T> getDataClassType() {
            return mDataClassType;
        }

        public String getKey() {
            return mKey;
        }

        public boolean isPrimitiveType() {
            return mIsPrimitiveType;
        }

        public boolean isUpdated() {
            return mIsUpdated;
        }

        /**
         * Non-String items reject null. Any successful set marks the item updated, even if the
         * value is unchanged.
         */
        public void set(T value) {
            if (mIsPrimitiveType && value == null) {
                throw new IllegalArgumentException("primitive type can not be null : " + getKey());
            }
            mValue = value;
            mIsUpdated = true;
        }

        /**
         * Lets a caller add an item to, or drop it from, the next encode without changing its
         * value.
         */
        public void setUpdated(boolean mIsUpdated) {
            this.mIsUpdated = mIsUpdated;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            return stringBuilder.append("<(").append(mDataClassType.getSimpleName()).append(")")
                    .append(mKey).append(" = ").append(toStringData()).append(">").toString();
        }

        /**
         * Returns String format of data item.
         *
         * @return String data type of item value. null if the value is null.
         */
        public String toStringData() {
            String data = null;
            Class type = mDataClassType;
            Object value = mValue;

            // A null value returns null, which makes encode skip the item.
            if (value == null) {
                return null;
            }
            if (Integer.class.isAssignableFrom(type)) {
                data = Integer.toString((int) value);
            } else if (Long.class.isAssignableFrom(type)) {
                data = Long.toString((long) value);
            } else if (String.class.isAssignableFrom(type)) {
                data = new StringBuilder((String) mValue).toString();
            } else if (Float.class.isAssignableFrom(type)) {
                data = Float.toString((float) value);
            } else if (Boolean.class.isAssignableFrom(type)) {
                data = Boolean.toString((boolean) value);
            }
            return data;
        }
    }
}
