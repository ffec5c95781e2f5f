/*
 * Enumerates the two HTTP request methods, each keeping its verb string in method.
 */
package com.samsung.context.sdk.samsunganalytics.internal.connection;

public enum HttpMethod {
    GET("GET"),
    POST("POST");

    String method;

    HttpMethod(String method) {
        this.method = method;
    }
}
