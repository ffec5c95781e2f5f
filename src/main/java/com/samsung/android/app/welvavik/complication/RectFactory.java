/*
 * Empty class with no members; ComplicationViewController receives an instance and keeps it in a
 * field.
 */
package com.samsung.android.app.welvavik.complication;

public final class RectFactory {
}
