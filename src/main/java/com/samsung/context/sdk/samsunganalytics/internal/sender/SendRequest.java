/*
 * Plain mutable holder that pairs a payload string and its timestamp with a tag and a
 * SendListener; the constructor without a tag stores an empty string as the tag.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender;

public final class SendRequest {
    public String tag;
    public long timestamp;
    public String payload;
    public SendListener listener;

    public SendRequest(long timestamp, String payload, SendListener listener) {
        this("", timestamp, payload, listener);
    }

    public SendRequest(String tag, long timestamp, String payload, SendListener listener) {
        this.tag = tag;
        this.timestamp = timestamp;
        this.payload = payload;
        this.listener = listener;
    }

    public SendRequest() {}
}
