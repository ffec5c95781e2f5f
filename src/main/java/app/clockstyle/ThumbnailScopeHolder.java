/*
 * Owns a coroutine scope bound to the main dispatcher, like the one ClockThumbnailViewCache
 * creates.
 */
package app.clockstyle;

public final class ThumbnailScopeHolder {
    public final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain());
}
