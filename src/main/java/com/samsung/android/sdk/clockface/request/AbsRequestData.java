/*
 * Holds a set of typed, keyed values that subclasses declare, and converts them to and from a flat
 * JSONObject. Each DataItem is created as an inner instance of a request and adds itself to that
 * request's item list; decode, encode and toString walk that list in the order the items were
 * created. decode copies each JSON key that is present into its item and marks the item updated.
 * encode writes only items marked updated whose text form is non-empty, so defaults that were
 * never touched stay out of the JSON.
 */
package com.samsung.android.sdk.clockface.request;

import util.StringUtils;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for request data that is encoded to and decoded from JSON.
 */
public abstract class AbsRequestData {

    /**
     * One named field of the owning request; its value type is limited to Boolean, Integer, Long,
     * Float or String.
     */
    public class DataItem<T> {
        private boolean mIsUpdated = false;
        private boolean mIsPrimitiveType;
        private Class<T> mDataClassType;
        private String mKey;
        private T mValue;

        public DataItem(Class<T> type, String key) {
            this(type, key, null);
        }

        public DataItem(Class<T> type, String key, T defaultValue) {
            mValue = null;
            mDataClassType = null;

            if (type == null) {
                throw new IllegalArgumentException("null type");
            }

            if (TextUtils.isEmpty(key)) {
                throw new IllegalArgumentException("null key");
            }

            if (!Boolean.class.isAssignableFrom(type) && !Integer.class.isAssignableFrom(type) &&
                    !Long.class.isAssignableFrom(type) && !Float.class.isAssignableFrom(type) &&
                    !String.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException("unsupported type " + type);
            }

            // The four wrapper types count as primitive: they need a default and reject null in
            // set, so getters that unbox them always find a value; String items may hold null.
            mIsPrimitiveType = Boolean.class.isAssignableFrom(type) || Integer.class.isAssignableFrom(type) ||
                    Long.class.isAssignableFrom(type) || Float.class.isAssignableFrom(type);

            if (mIsPrimitiveType && defaultValue == null) {
                throw new IllegalArgumentException("primitive type " + type + " needs default value.");
            }

            mKey = key;
            mValue = defaultValue;
            mDataClassType = type;

            // Self-registration comes last, after validation, so only valid items reach the list.
            // The owner's list must already exist, which holds when items are created in a
            // subclass constructor after super().
            getItems(AbsRequestData.this).add(this);
        }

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

        public void set(T value) {
            if (mIsPrimitiveType && value == null) {
                throw new IllegalArgumentException("primitive type can not be null : " + this.getKey());
            }

            mValue = value;
            // Any call to set, even with the current or default value, marks the item for
            // encoding.
            mIsUpdated = true;
        }

        public void setUpdated(boolean isUpdated) {
            mIsUpdated = isUpdated;
        }

        @Override
        public String toString() {
            // Produces, for example, <(Integer)category = 0>; a null String value prints as null.
            return "<(" + mDataClassType.getSimpleName() + ")" + mKey + " = "
                    + toStringData() + ">";
        }

        public String toStringData() {
            String formatData = null;
            Class<T> type = mDataClassType;

            // A null value gives null, which encode treats as empty and skips.
            if (mValue == null)
                return null;

            if (Integer.class.isAssignableFrom(type)) {
                formatData = Integer.toString((Integer) mValue);
            } else if (Long.class.isAssignableFrom(type)) {
                formatData = Long.toString((Long) mValue);
            } else if (String.class.isAssignableFrom(type)) {
                formatData = new StringBuilder((String) mValue).toString();
            } else if (Float.class.isAssignableFrom(type)) {
                formatData = Float.toString((Float) mValue);
            } else if (Boolean.class.isAssignableFrom(type)) {
                formatData = Boolean.toString((Boolean) mValue);
            }

            return formatData;
        }
    }

    private ArrayList<DataItem> mItems;
    /**
     * Taken from the runtime class, so a subclass instance reports the subclass's simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    public AbsRequestData() {
        mItems = new ArrayList<DataItem>();
    }

    public boolean decode(JSONObject obj) {
        if (obj != null) {
            for (DataItem tuple : mItems) {
                String key = tuple.getKey();

                // opt returns non-null for any key that is present, including an explicit JSON
                // null; keys missing from obj leave the item untouched.
                if (obj.opt(key) != null) {
                    Class type = tuple.getDataClassType();

                    if (Integer.class.isAssignableFrom(type)) {
                        // The opt accessors coerce values, so a value that cannot convert is not
                        // skipped but gets the accessor's fallback, for example 0 from optInt.
                        tuple.set(obj.optInt(key));
                    } else if (Long.class.isAssignableFrom(type)) {
                        tuple.set(obj.optLong(key));
                    } else if (String.class.isAssignableFrom(type)) {
                        tuple.set(obj.optString(key));
                    } else if (Float.class.isAssignableFrom(type)) {
                        // JSON numbers are read as double and narrowed, so for example 0.1 becomes
                        // the nearest float.
                        tuple.set((float) obj.optDouble(key));
                    } else if (Boolean.class.isAssignableFrom(type)) {
                        tuple.set(obj.optBoolean(key));
                    }
                }
            }
            // true only means obj was non-null; it does not report whether any key matched.
            return true;
        } else {
            return false;
        }
    }

    public JSONObject encode() {
        JSONObject result = new JSONObject();

        try {
            for (DataItem tuple : mItems) {
                String key = tuple.getKey();
                String string = tuple.toStringData();

                // Both checks must hold: a String set to "" is updated but still skipped, and an
                // Integer left at its default is never written.
                if (tuple.isUpdated() && !TextUtils.isEmpty(string)) {
                    result.put(key, tuple.get());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // One failed put discards the whole result, so callers get null rather than partial
            // JSON.
            result = null;
        }

        return result;
    }

    /**
     * Returns the live list itself; DataItem adds to it through this method when it registers.
     */
    public static ArrayList getItems(AbsRequestData requestData) {
        return requestData.mItems;
    }

    public final String getName() {
        return this.TAG;
    }

    @Override
    public String toString() {
        String name;
        name = "{" + getName() + " : ";
        for (DataItem item : mItems) {
            name = StringUtils.newBuilder(name).append(item.toString()).toString();
        }
        name = StringUtils.concat(name, "}");
        return name;
    }
}
