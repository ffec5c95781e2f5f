package com.samsung.context.sdk.samsunganalytics.internal.sender;

/**
 * Told about the outcome of one SendRequest; the request keeps it with its payload.
 */
public interface SendListener {
}
