/*
 * Carries one request's outcome: the key that ties it to its map entry, a result code that is
 * rewritten during handling, and text fields filled from the server's XML reply. Sizes, version
 * codes and URLs are kept as the strings received.
 */
package com.samsung.android.stubapi;

public class StubResult {

    /**
     * Starts as the server's raw code or a locally set error code, and StubManager.handleResult
     * then maps it to the client range; cancel presets it to 10010.
     */
    private int mResultCode;
    private String mKey;

    private String mResultMsg;
    private String mContentSize;
    private String mDownloadURI;
    private String mSignature;
    private String mVersionCode;

    /**
     * Keeps the server's raw resultCode after mResultCode has been mapped; for example, raw 1 on a
     * download request stays 1 here while mResultCode becomes 10000.
     */
    private int mStubResultCode;

    private String mThumbnailUrl;

    public String getContentSize() {
        return mContentSize;
    }

    public String getDownloadURI() {
        return mDownloadURI;
    }

    public String getKey() {
        return mKey;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getResultMsg() {
        return mResultMsg;
    }

    public String getSignature() {
        return mSignature;
    }

    public int getStubResultCode() {
        return mStubResultCode;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getVersionCode() {
        return mVersionCode;
    }

    public void setContentSize(String contentSize) {
        mContentSize = contentSize;
    }

    public void setDownloadURI(String downloadURI) {
        mDownloadURI = downloadURI;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }

    public void setResultMsg(String resultSMsg) {
        mResultMsg = resultSMsg;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public void setStubResultCode(int stubResultCode) {
        mStubResultCode = stubResultCode;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public void setVersionCode(String versionCode) {
        mVersionCode = versionCode;
    }

    /**
     * Log text for seven fields; mStubResultCode and mThumbnailUrl are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("\n");
        builder.append(" - mKey: ").append(mKey).append("\n");
        builder.append(" - mResultCode: ").append(mResultCode).append("\n");
        builder.append(" - mResultMsg: ").append(mResultMsg).append("\n");
        builder.append(" - mSignature: ").append(mSignature).append("\n");
        builder.append(" - mContentSize: ").append(mContentSize).append("\n");
        builder.append(" - mVersionCode: ").append(mVersionCode).append("\n");
        builder.append(" - mDownloadURI: ").append(mDownloadURI).append("\n");

        return builder.toString();
    }
}
