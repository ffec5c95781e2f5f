/*
 * Runs keyed stub requests of three kinds (update check, download URL, thumbnail check). Each
 * public request stores a StubDataSet in the shared synchronized map under its key. readyStub then
 * either starts the request at once or holds it until account info arrives, and startStub fetches
 * the XML reply on a new thread. fetchStubResponse fills the set's StubResult from the reply or
 * sets an error code, handleResult maps the server code into the client range by request type, and
 * sendResult calls the listener and drops the map entry. Requests that carry an account id and a
 * caller id share one account lookup, whose token, URL and country code are copied into each of
 * them before their URL is built.
 */
package com.samsung.android.stubapi;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class StubManager {

    private static final String TAG = "StubManager";

    /**
     * Holds the first instance made by getInstance; the public constructor can still create other
     * instances, which share nothing with this one.
     */
    private static StubManager mInstance;

    /**
     * For requests started here, onComplete runs on the worker thread that startStub creates, not
     * on the caller's thread.
     */
    public interface StubResultListener {
        void onComplete(StubResult stubResult);
    }

    /**
     * Overwritten by every request method and read by getAccountInfo, so the lookup uses the
     * context of the request that triggered it.
     */
    private Context mContext;
    private final StubLog mLog;
    /**
     * Pending and in-flight requests by key; a second request with the same key replaces the
     * earlier entry, and sendResult removes entries by the result's key.
     */
    private final Map<String, StubDataSet> mMap;
    private String mAccountToken;
    private String mAccountUrl;
    /**
     * Copied into every account-bearing request by makeAccountData; the lookup's failure callback
     * sets it to FAIL and does not touch the token and URL.
     */
    private String mAccountCC;
    private boolean mIsReadyAccountInfo;
    /**
     * Set once the lookup starts and never cleared, so at most one lookup runs per instance;
     * mIsReadyAccountInfo turns true on both success and failure.
     */
    private boolean mIsStartGetAccountInfo;

    public StubManager(StubLog log) {
        // Synchronized because requests are added by the caller while worker threads remove them
        // in sendResult.
        mMap = Collections.synchronizedMap(new HashMap<String, StubDataSet>());
        mIsReadyAccountInfo = false;
        mIsStartGetAccountInfo = false;
        mLog = log;
    }

    /**
     * The log argument only matters on the first call; later calls return the same instance and
     * ignore it.
     */
    public static StubManager getInstance(StubLog log) {
        if (mInstance == null) {
            mInstance = new StubManager(log);
        }
        return mInstance;
    }

    /**
     * Clearing the map does not stop running workers, which still hold their set and report
     * through its listener; requests still waiting for account info are never started, because
     * startPendingData only walks the map.
     */
    public void destroy() {
        if (mMap != null) {
            mMap.clear();
        }
    }

    /**
     * Marks the set canceled and presets 10010. A worker that has not reached fetchStubResponse
     * yet skips the network request, and handleResult then reports 10010 if the set has a
     * listener. An unknown key does nothing.
     */
    public void cancel(String key) {
        mLog.i(TAG, "cancel()");
        StubDataSet dataSet = mMap.get(key);

        if (dataSet != null) {
            dataSet.setCanceled(true);

            dataSet.getStubResult().setResultCode(10010);
        }
    }

    /**
     * Starts the single account lookup; both callbacks mark the info ready and call
     * startPendingData, which starts every waiting request, including the one passed here.
     */
    private void getAccountInfo(StubData stubData) {
        SamsungAccountHelper samsungAccountHelper = new SamsungAccountHelper(mLog);

        SamsungAccountHelper.SamsungAccountListener listener = new SamsungAccountHelper.SamsungAccountListener() {
            @Override
            public void onComplete(String token, String url, long expiryInSeconds,
                                   long localTimeInSeconds, String mcc) {
                mLog.i(TAG, "samsung account complete");
                mAccountToken = token;
                mAccountUrl = url;
                mAccountCC = mcc;
                mIsReadyAccountInfo = true;
                startPendingData();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                String log = "samsung account fail, errorCode : " + errorCode + ", errorMessage : " + errorMessage;
                mLog.i(TAG, log);
                // Failure still releases the waiting requests; they go out with this country code
                // and without a token.
                mAccountCC = "FAIL";
                mIsReadyAccountInfo = true;
                startPendingData();
            }
        };

        samsungAccountHelper.requestToken(mContext, stubData.getAccountId(), stubData.getCallerId(), listener);
    }

    /**
     * Download-URL requests succeed only on raw code 1; anything else, including local error codes
     * such as 10021, becomes 10020.
     */
    private void handleGetDownloadUrlResult(StubDataSet dataSet) {
        StubResult stubResult = dataSet.getStubResult();

        int resultCode = stubResult.getResultCode();

        int result = resultCode == 1 ? 10000 : 10020;

        stubResult.setResultCode(result);
    }

    void handleResult(StubDataSet dataSet) {
        StubResult stubResult = dataSet.getStubResult();
        StubResultListener listener = dataSet.getStubResultListener();

        // A canceled request with a listener reports 10010 whatever the server returned; without a
        // listener it goes through the type mapping below, and sendResult only removes the entry.
        if (dataSet.getCanceled() && listener != null) {
            int result = 10010;

            stubResult.setResultCode(result);

            sendResult(listener, stubResult);
            return;
        }

        // Types come from the request methods: 1 update check, 2 download URL, 3 thumbnail check;
        // any other type keeps its code.
        int type = dataSet.getStubData().getType();

        switch (type) {
            case 1:
                handleUpdateCheckResult(dataSet);
                break;
            case 2:
                handleGetDownloadUrlResult(dataSet);
                break;
            case 3:
                handleThumbnailCheckResult(dataSet);
                break;
            default:
                break;
        }

        sendResult(listener, stubResult);
    }

    /**
     * Thumbnail checks succeed only on raw code 2; for example, a reply with resultCode 1 becomes
     * 10020.
     */
    private void handleThumbnailCheckResult(StubDataSet dataSet) {
        StubResult stubResult = dataSet.getStubResult();

        int resultCode = stubResult.getResultCode();

        int result = resultCode == 2 ? 10000 : 10020;

        stubResult.setResultCode(result);
    }

    private void handleUpdateCheckResult(StubDataSet dataSet) {
        StubData stubData = dataSet.getStubData();
        StubResult stubResult = dataSet.getStubResult();

        int resultCode = stubResult.getResultCode();

        // maps the server's result code to the client result code; unknown codes stay unchanged
        switch (resultCode) {
            case -1:
                resultCode = 10034;
                break;
            case 0:
                // When getOtfVersion() returns "0", code 0 becomes 10035 instead of 10002.
                if (stubData.getOtfVersion() != null
                        && stubData.getOtfVersion().equals("0")) {
                    resultCode = 10035;
                } else {
                    resultCode = 10002;
                }
                break;
            case 1:
                resultCode = 10001;
                break;
            case 2:
                resultCode = 10000;
                break;
            case 1000:
                resultCode = 10029;
                break;
            case 1002:
                resultCode = 10031;
                break;
            case 1004:
                resultCode = 10032;
                break;
            case 2000:
                resultCode = 10030;
                break;
            case 8800:
                resultCode = 10033;
                break;
            // This also covers the local error codes 10021, 10022, 10025 and 10027 from
            // fetchStubResponse, which are reported as they are.
            default:
                return;
        }

        stubResult.setResultCode(resultCode);
    }

    /**
     * Requests with a null or empty key are dropped without a map entry or a listener call.
     */
    private boolean isKeyContains(StubData stubData) {
        String key = stubData.getKey();

        if (key == null || key.isEmpty()) {
            mLog.i(TAG, "key is null");
            return false;
        }

        return true;
    }

    /**
     * Token and server URL are copied only when the lookup produced a token; the country code is
     * always copied, so after a failed lookup it is FAIL.
     */
    private void makeAccountData(StubData stubData) {
        if (mAccountToken != null) {
            stubData.setSAToken(mAccountToken);
            stubData.setSAServerUrl(mAccountUrl);
        }

        stubData.setCC(mAccountCC);
    }

    /**
     * Builds the per-request set with a fresh StubResult whose key matches the data's key, which
     * sendResult later uses to remove the entry.
     */
    private StubDataSet makeDataSet(StubData stubData,
                                    StubResultListener stubResultListener) {
        StubDataSet dataSet = new StubDataSet();

        dataSet.setStubData(stubData);
        dataSet.setKey(stubData.getKey());
        dataSet.setStubResult(new StubResult());
        dataSet.setStubResultListener(stubResultListener);

        StubResult stubResult = dataSet.getStubResult();
        StubData newStubData = dataSet.getStubData();

        stubResult.setKey(newStubData.getKey());

        return dataSet;
    }

    private void readyStub(StubDataSet dataSet) {
        StubData stubData = dataSet.getStubData();

        Consumer<String> readyConsumer = null;

        // Without both ids the request skips the account lookup; in either branch getUrlPath
        // receives a consumer that starts the worker with the built URL.
        if (stubData.getAccountId() == null || stubData.getCallerId() == null) {
            mLog.i(TAG, "no samsung account");
            readyConsumer = url -> startStub(url, dataSet, this::handleResult);
        } else {
            // This flag is never reset, so one lookup serves every request of this instance, and
            // later requests reuse the stored token.
            // The first request waits: startPendingData() starts it, even when the lookup fails at once.
            if (!mIsStartGetAccountInfo) {
                mIsStartGetAccountInfo = true;
                getAccountInfo(stubData);
                return;
            }

            // requests made before the account info arrives are started from startPendingData()
            if (!mIsReadyAccountInfo) {
                return;
            }

            mLog.i(TAG, "already get account info : " + dataSet.getKey());
            makeAccountData(stubData);
            readyConsumer = url -> startStub(url, dataSet, this::handleResult);
        }

        stubData.getUrlPath(readyConsumer);
    }

    /**
     * Visits every start tag in document order regardless of nesting, so a repeated tag overwrites
     * the earlier value and unknown tags are skipped. Values are written into the set's own
     * StubResult, which is also the return value.
     */
    private StubResult parseResponse(String body, StubDataSet dataSet) throws IOException, XmlPullParserException {
        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = parserFactory.newPullParser();
        parser.setInput(new StringReader(body));

        StubResult stubResult = dataSet.getStubResult();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    switch (tagName) {
                        case "resultCode":
                            // A non-numeric resultCode throws NumberFormatException, which
                            // fetchStubResponse turns into 10025. Both codes get the raw value,
                            // but handleResult later rewrites only getResultCode, so
                            // getStubResultCode keeps the server's value.
                            int resultCode = Integer
                                    .parseInt(parser.nextText());
                            stubResult.setResultCode(resultCode);
                            stubResult.setStubResultCode(resultCode);
                            break;
                        case "resultMsg":
                            stubResult.setResultMsg(parser.nextText());
                            break;
                        case "versionCode":
                            stubResult.setVersionCode(parser.nextText());
                            break;
                        case "contentSize":
                            // Kept as text; the length consumer, which only download requests set,
                            // gets the value as a long when it is non-empty (for example "1048576"
                            // gives 1048576L). A non-numeric value ends as 10025.
                            String size = parser.nextText();

                            stubResult.setContentSize(size);

                            if (dataSet.getLengthConsumer() != null ) {
                                if (size != null && !size.isEmpty()) {
                                    dataSet.getLengthConsumer().accept(Long.parseLong(size));
                                }
                            }
                            break;
                        case "downloadURI":
                            stubResult.setDownloadURI(parser.nextText());
                            break;
                        case "signature":
                            stubResult.setSignature(parser.nextText());
                            break;
                        case "productImgUrl":
                            stubResult.setThumbnailUrl(parser.nextText());
                            break;
                            default:
                                break;
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }

        return stubResult;
    }

    /**
     * One new thread per request; the consumer, which every caller in this class passes as
     * handleResult, runs on that thread.
     */
    void startStub(String url, StubDataSet dataSet, Consumer<StubDataSet> stubResultConsumer) {
        Thread t = new Thread(() -> fetchStubResponse(dataSet, url, stubResultConsumer));
        t.start();
    }

    /**
     * Copies the keys under the map lock, because iterating a synchronized map needs it, then
     * reads each entry again because a worker may have removed it. Only requests with both ids are
     * started; readyStub already started the others.
     */
    private void startPendingData() {
        List<String> keys;
        synchronized (mMap) {
            keys = new ArrayList<String>(mMap.keySet());
        }
        for (String key : keys) {
            StubDataSet dataSet = mMap.get(key);

            if (dataSet != null && dataSet.getStubData().getAccountId() != null
                    && dataSet.getStubData().getCallerId() != null) {
                String log = "start pending data : " + key;
                mLog.i(TAG, log);

                StubData stubData = dataSet.getStubData();

                Consumer<String> resultConsumer = null;
                makeAccountData(stubData);
                resultConsumer = url -> startStub(url, dataSet, this::handleResult);
                stubData.getUrlPath(resultConsumer);
            }
        }
    }

    /**
     * Performs a blocking GET; every path, including each failure, ends by passing the set to the
     * consumer with the result code set.
     */
    void fetchStubResponse(StubDataSet dataSet, String url, Consumer<StubDataSet> stubResultConsumer) {
        StubData stubData = dataSet.getStubData();
        StubResult stubResult = dataSet.getStubResult();

        // without a url, or once canceled, the data's own result is reported without a request
        if (url == null || dataSet.getCanceled()) {
            stubResult.setResultCode(dataSet.getStubData().getResult());
            stubResultConsumer.accept(dataSet);
            return;
        }

        HttpURLConnection conn = null;

        try {
            URL uri = new URL(url);

            mLog.i(TAG, "doInBackground() url " + StubUtils.getSafeReplaceWithUrl(uri.toString()));

            mLog.i(TAG, "stubData[\n" + stubData.toString() + "\n]");

            // Each call opens its own connection and disconnects it in finally; connect and read
            // each wait at most 5000 ms before a SocketTimeoutException.
            conn = (HttpURLConnection) uri.openConnection();
            // Redirects are followed, so the status checked below is that of the final response.
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("Connection", "close");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            // Account headers are sent only when isQAServer() is true and both ids are present;
            // after a failed lookup the token and URL may be unset.
            if (stubData.isQAServer()) {
                if (stubData.getAccountId() != null && stubData.getCallerId() != null) {
                    conn.setRequestProperty("x-vas-auth-appId", stubData.getAccountId());
                    conn.setRequestProperty("x-vas-auth-token", stubData.getSAToken());
                    conn.setRequestProperty("x-vas-auth-url", stubData.getSAServerUrl());
                }
            }

            // HTTPS connections check the host name with StrictHostnameVerifier instead of the
            // connection's default verifier.
            if ("https".equals(uri.getProtocol())) {
                HttpsURLConnection secureConn = (HttpsURLConnection) conn;
                secureConn.setHostnameVerifier(new StrictHostnameVerifier());
            }

            int responseCode = conn.getResponseCode();

            mLog.i(TAG, "responseCode: " + responseCode);

            // Any status other than 200 gives 10021 without reading the body.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                mLog.w(TAG, "response: " + responseCode);
                stubResult.setResultCode(10021);
                stubResultConsumer.accept(dataSet);
                return;
            }

            StringBuilder responseBody = new StringBuilder();
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));

            String line;
            // readLine drops line breaks, so the lines are joined directly and line breaks inside
            // text values are lost.
            while ((line = reader.readLine()) != null) {
                responseBody.append(line);
            }
            reader.close();

            stubResult = parseResponse(responseBody.toString(), dataSet);

            mLog.i(TAG, "stubResult[" + stubResult.toString() + "]");

            stubResultConsumer.accept(dataSet);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();

            stubResult.setResultCode(10027);
            stubResultConsumer.accept(dataSet);
        } catch (ConnectException | UnknownHostException e) {
            e.printStackTrace();

            stubResult.setResultCode(10022);
            stubResultConsumer.accept(dataSet);
        } catch (Exception e) {
            e.printStackTrace();

            stubResult.setResultCode(10025);
            stubResultConsumer.accept(dataSet);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Type 1. The set is stored before readyStub runs, so startPendingData can find it when the
     * account lookup completes.
     */
    public void requestUpdateCheck(StubData stubData, Context context,
                                   StubResultListener listener) {
        mLog.i(TAG, "requestUpdateCheck");
        if (!isKeyContains(stubData)) {
            return;
        }

        stubData.setType(1);

        mContext = context;

        StubDataSet dataSet = makeDataSet(stubData, listener);

        mMap.put(stubData.getKey(), dataSet);

        readyStub(dataSet);
    }

    /**
     * Type 2; the consumer receives contentSize from the reply as a long.
     */
    public void requestStubDownload(StubData stubData, Context context,
                                    StubResultListener listener, Consumer<Long> consumer) {
        mLog.i(TAG, "requestStubDownload");
        if (!isKeyContains(stubData)) {
            return;
        }

        stubData.setType(2);

        mContext = context;

        StubDataSet dataSet = makeDataSet(stubData, listener);
        dataSet.setLengthConsumer(consumer);

        mMap.put(stubData.getKey(), dataSet);

        readyStub(dataSet);
    }

    /**
     * Type 3; otherwise this is the same flow as requestUpdateCheck.
     */
    public void requestStubThumbnailCheck(StubData stubData, Context context,
                                          StubResultListener listener) {
        mLog.i(TAG, " requestStubThumbnailCheck");
        if (!isKeyContains(stubData)) {
            return;
        }

        stubData.setType(3);

        mContext = context;

        StubDataSet dataSet = makeDataSet(stubData, listener);

        mMap.put(stubData.getKey(), dataSet);

        readyStub(dataSet);
    }

    /**
     * Also used by handleResult; a null listener only removes the entry. Removal happens after
     * onComplete returns, so a new request with the same key made inside onComplete is removed as
     * well.
     */
    public void sendResult(StubResultListener listener, StubResult stubResult) {
        if (listener != null) {
            listener.onComplete(stubResult);
        }

        if (mMap != null) {
            mMap.remove(stubResult.getKey());
        }
    }
}
