/*
 * Logging interface with one method per level, each taking a scope, a tag and variadic message
 * parts.
 */
package com.samsung.android.stubapi;

public interface StubLog {

	void d(String scope, String tag, Object... message);

	void e(String scope, String tag, Object... message);

	void i(String scope, String tag, Object... message);

	void v(String scope, String tag, Object... message);

	void w(String scope, String tag, Object... message);
}
