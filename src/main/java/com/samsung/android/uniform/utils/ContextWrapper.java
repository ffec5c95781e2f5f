/*
 * Declares an empty final class that holds no state or behavior.
 */
package com.samsung.android.uniform.utils;

public final class ContextWrapper {
}
