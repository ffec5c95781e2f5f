/*
 * Enumerates event kinds: none, tap, and separate touch press and release.
 */
package com.samsung.watchface;

public enum EventType {
	NONE,
	TAP,
	TOUCH_PRESS,
	TOUCH_RELEASE
}
