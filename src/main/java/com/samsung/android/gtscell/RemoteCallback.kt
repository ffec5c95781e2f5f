/*
 * Carries a result callback across processes as a Parcelable binder: the creating side wraps a
 * listener in a local stub, and the receiving side, rebuilt from the parcel, sends results back
 * through that binder.
 */
package com.samsung.android.gtscell

import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException

class RemoteCallback : Parcelable {
    companion object {
        @JvmField
        val CREATOR = RemoteCallbackCreator()
    }

    private val handler: Handler?
    private val callback: IRemoteCallback
    private var listener: ResultListener? = null

    /**
     * Rebuilds the callback on the receiving side by using the binder's local IRemoteCallback when
     * it lives in this process, and otherwise wrapping the binder in a proxy; no listener or
     * handler exists here.
     */
    constructor(parcel: Parcel) {
        handler = null
        val binder = parcel.readStrongBinder()
        val anInterface =
            if (binder == null) null else binder.queryLocalInterface("com.samsung.android.gtscell.IRemoteCallback")
        val iRemoteCallbackStub = RemoteCallbackStub.TRANSACTION_sendResult
        callback =
            (if (anInterface is IRemoteCallback) anInterface
            else (if (binder != null) RemoteCallbackProxy(binder) else null)) as IRemoteCallback
    }

    constructor(listener: ResultListener, handler: Handler? = null) {
        this.handler = handler
        this.listener = listener
        callback = RemoteCallbackStub(this)
    }

    /**
     * Hands a result that arrived over the binder to the listener, on the handler's thread when one
     * was given.
     */
    internal fun dispatchResult(result: Bundle) {
        val target = listener ?: return
        if (handler != null) handler.post { target.onResult(result) } else target.onResult(result)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A RemoteException is swallowed, so a result sent to a dead peer is silently lost.
     */
    fun sendResult(result: Bundle) {
        try {
            callback.sendResult(result)
        } catch (ignored: RemoteException) {
        }
    }

    /**
     * Only the callback binder is written, so the listener and handler never leave this process.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeStrongBinder(callback.asBinder())
    }
}
