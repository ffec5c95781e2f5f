/*
 * Mutable record of one log entry holding a category, tag, timestamp and value. The fields are set
 * by a constructor or assigned later; the no-argument form leaves them null and zero.
 */
package com.samsung.context.sdk.samsunganalytics.internal.sender;

public final class LogData {
    public LogCategory category;
    public String tag;
    public long timestamp;
    public String value;

    public LogData() {
    }

    public LogData(long timestamp, String value, LogCategory logCategory) {
        // Untagged entries get an empty tag rather than null.
        this("", timestamp, value, logCategory);
    }

    public LogData(String tag, long timestamp, String value, LogCategory logCategory) {
        this.tag = tag;
        this.timestamp = timestamp;
        this.value = value;
        this.category = logCategory;
    }
}
