/*
 * Holds a set of request data objects, one per name, and converts that set to and from a JSON
 * string. The string constructor parses an object whose request_data_set array lists the entries,
 * each naming its class under data_name; the int constructor builds only a BaseRequestData.
 * getEncodedData writes the same layout back and adds data_name to each entry, so its output can
 * be fed to the string constructor. The typed getters look entries up by their class's simple
 * name.
 */
package com.samsung.android.sdk.clockface;

import util.StringUtils;

import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.sdk.clockface.request.AbsRequestData;
import com.samsung.android.sdk.clockface.request.BaseRequestData;
import com.samsung.android.sdk.clockface.request.BatteryRequestData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClockFaceRequest {

    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    static final String KEY_SET = "request_data_set";
    static final String KEY_DATA_NAME = "data_name";

    public static final String BUNDLE_RAW_DATE_KEY = "clock_face_request";
    private HashMap<String, AbsRequestData> mRequestDataHashMap = new HashMap<>();

    private AbsRequestData getRequestData(final String requestName) {
        return mRequestDataHashMap.get(requestName);
    }

    /**
     * Null or empty input throws IllegalArgumentException out of the constructor. A JSONException
     * stops the loop but keeps the entries already added.
     */
    private void parse(final String rawData) {
        if (TextUtils.isEmpty(rawData)) {
            throw new IllegalArgumentException("null data");
        }

        try {
            final JSONObject requestDataSetObj = new JSONObject(rawData);
            final JSONArray requestDataSetArray = requestDataSetObj.getJSONArray(ClockFaceRequest.KEY_SET);

            final String absRequestDataFullName = AbsRequestData.class.getCanonicalName();
            final int dataSetLength = requestDataSetArray.length();

            for (int i = 0; i < dataSetLength; i++) {
                final JSONObject jsonObject = requestDataSetArray.getJSONObject(i);
                final String requestDataName = (String) jsonObject.get(ClockFaceRequest.KEY_DATA_NAME);
                // The class name is formed by swapping AbsRequestData in its canonical name for
                // data_name, so BatteryRequestData resolves to the BatteryRequestData class in the
                // same package. If no class can be loaded and created through a public no-argument
                // constructor, or the result is not an AbsRequestData, the entry is logged and
                // skipped.
                final String className = absRequestDataFullName.replace(AbsRequestData.class.getSimpleName(), requestDataName);
                AbsRequestData requestData = null;
                try {
                    requestData = (AbsRequestData) Class.forName(className).newInstance();
                } catch (Exception e) {
                    Log.e(TAG, "parse: error " + e.getMessage());
                    e.printStackTrace();
                    continue;
                }
                // decode fills the new instance before it is stored, so a later entry with the
                // same name replaces an earlier one.
                requestData.decode(jsonObject);
                updateRequestData(requestData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public ClockFaceRequest(String rawData) {
        this.parse(rawData);
    }

    public ClockFaceRequest(int clockFaceType, int appCategory, int state, int flag, int clockFaceVersion) {
        BaseRequestData baseRequestData =  new BaseRequestData();
        baseRequestData.setClockFaceType(clockFaceType);
        baseRequestData.setCategory(appCategory);
        baseRequestData.setState(state);
        baseRequestData.setFlag(flag);
        baseRequestData.setVersionCode(clockFaceVersion);
        updateRequestData(baseRequestData);
    }

    /**
     * This methods is called to get base data.
     */
    public BaseRequestData getBaseRequestData() {
        // Finds the entry only when its getName() equals this simple class name. In any other
        // case, or when the entry has a different type, null is returned.
        final AbsRequestData requestData = getRequestData(BaseRequestData.class.getSimpleName());
        if (requestData != null && requestData instanceof BaseRequestData) {
            return (BaseRequestData) requestData;
        }
        return null;
    }

    /**
     * This methods is called to get battery data.
     */
    public BatteryRequestData getBatteryRequestData() {
        final AbsRequestData requestData = getRequestData(BatteryRequestData.class.getSimpleName());
        if (requestData != null && requestData instanceof BatteryRequestData) {
            return (BatteryRequestData) requestData;
        }
        return null;
    }


    /**
     * Entries follow HashMap order, so their position in the array is not fixed. Entries whose
     * encode returns null are skipped, and if none remain the method returns null rather than an
     * empty set.
     */
    public String getEncodedData() {
        final JSONObject requestDataObj = new JSONObject();
        final JSONArray requestDataSetArray = new JSONArray();

        final ArrayList<AbsRequestData> requestDataArrayList = new ArrayList<>(mRequestDataHashMap.values());

        try {
            for (AbsRequestData requestData : requestDataArrayList) {

                final JSONObject encodedObj = requestData.encode();
                if (encodedObj == null) {
                    Log.d(TAG, "getEncodedData: skipped :" + requestData.getClass().getSimpleName());
                    continue;
                }

                // data_name lets parse rebuild the matching class from this entry.
                encodedObj.putOpt(KEY_DATA_NAME, requestData.getName());
                requestDataSetArray.put(encodedObj);
            }

            if (requestDataSetArray.length() == 0) {
                return null;
            }

            final JSONObject responseDataSetObj = requestDataObj.put(KEY_SET, requestDataSetArray);
            return responseDataSetObj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public String toString() {
        String result = "[ClockFaceRequest: ";
        final ArrayList<AbsRequestData> requestDataArrayList = new ArrayList<>(mRequestDataHashMap.values());

        for (AbsRequestData requestData : requestDataArrayList) {
            // Each entry's text is appended directly after the previous one, with no separator.
            result = StringUtils.newBuilder(result).append(requestData.toString()).toString();
        }

        return StringUtils.concat(result, "]");
    }

    /**
     * A null argument is ignored. An entry with the same getName() is replaced, so the map holds
     * at most one entry per name.
     */
    public void updateRequestData(AbsRequestData requestData) {
        if (requestData == null) {
            return;
        }

        final String absRequestDataName = requestData.getName();
        if (mRequestDataHashMap.containsKey(absRequestDataName)) {
            mRequestDataHashMap.remove(absRequestDataName);
        }
        mRequestDataHashMap.put(absRequestDataName, requestData);
    }
}
