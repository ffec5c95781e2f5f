/*
 * Lets callers learn of changes to the engine's state. V10StateObserver registers one
 * ContentObserver on the state URI per StateListener and keeps the pairs in a map. Both calls lock
 * on that map, so concurrent register and unregister calls leave map and resolver consistent.
 * Register and unregister pair up by listener key, so the same instance must be passed to both.
 */
package com.samsung.android.rubin.sdk.module.state.observer

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import rubin.RubinStateUris

/** Told each time the engine's state changes. */
fun interface StateListener {
    fun onStateChanged()
}

/** Registers and unregisters StateListeners on the engine's state. */
interface StateObserver : UsingUri {
    fun registerListener(listener: StateListener): ApiResult<Unit, CommonCode>

    fun unregisterListener(listener: StateListener): ApiResult<Unit, CommonCode>
}

/** The state observer modules, one per engine version they need. */
val stateObserverModules: List<Class<out StateObserver>> = listOf(V10StateObserver::class.java)

/** Watches the engine's state provider URI (and those below it) with one ContentObserver per listener. */
@RequireRunestone(version = "1.0")
internal class V10StateObserver : StateObserver {
    private val ctx = RunestoneSdkSL.get<Context>()
    // An entry exists exactly while its ContentObserver is registered with the resolver.
    private val observers = HashMap<StateListener, ContentObserver>()

    override fun getUris(): List<Uri> = listOf(RubinStateUris.stateUri)

    override fun registerListener(listener: StateListener): ApiResult<Unit, CommonCode> {
        synchronized(observers) {
            // Registering the same listener again does nothing, so it never gets two callbacks per
            // change.
            if (!observers.containsKey(listener)) {
                // The main-looper Handler makes onStateChanged run on the main thread, whichever
                // thread registered.
                val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
                    override fun onChange(selfChange: Boolean) = listener.onStateChanged()
                }
                ctx().contentResolver.registerContentObserver(RubinStateUris.stateUri, true, observer)
                observers[listener] = observer
            }
        }
        return ApiResult.SUCCESS(Unit, CommonCode)
    }

    override fun unregisterListener(listener: StateListener): ApiResult<Unit, CommonCode> {
        synchronized(observers) {
            // An unknown listener is ignored and still gets SUCCESS.
            observers.remove(listener)?.let { ctx().contentResolver.unregisterContentObserver(it) }
        }
        return ApiResult.SUCCESS(Unit, CommonCode)
    }
}
