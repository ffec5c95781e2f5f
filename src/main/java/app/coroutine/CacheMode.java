/*
 * Three cache modes, None, AR and Cached, with no fields or behaviour.
 */
package app.coroutine;

public enum CacheMode {
    None,
    AR,
    Cached
}
