// Stand-in for the GTS cell SDK's expression kinds (vendor library, absent here): the kinds the app's
// GtsExpressionBuilder switches on.
package com.samsung.android.gtscell.data;

public enum GtsExpressionType {
    TYPE_BOOLEAN,
    TYPE_COLOR,
    TYPE_MIME,
    TYPE_MIME_ICON,
    TYPE_ICON,
    TYPE_ICON_URI,
    TYPE_URL,
    TYPE_LEVEL,
    TYPE_PROGRESS
}
