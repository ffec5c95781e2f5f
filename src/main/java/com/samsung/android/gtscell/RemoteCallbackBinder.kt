package com.samsung.android.gtscell

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable

/** Told the result a RemoteCallback carries back from the other process. */
fun interface ResultListener {
    fun onResult(result: Bundle)
}

/** The binder interface a RemoteCallback crosses processes with (one one-way call). */
interface IRemoteCallback : IInterface {
    fun sendResult(result: Bundle)
}

/** Local side: delivers each incoming sendResult to its RemoteCallback. */
class RemoteCallbackStub(private val remoteCallback: RemoteCallback) : Binder(), IRemoteCallback {
    companion object {
        const val DESCRIPTOR = "com.samsung.android.gtscell.IRemoteCallback"
        const val TRANSACTION_sendResult = IBinder.FIRST_CALL_TRANSACTION
    }

    init {
        attachInterface(this, DESCRIPTOR)
    }

    override fun asBinder(): IBinder = this

    override fun sendResult(result: Bundle) = remoteCallback.dispatchResult(result)

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == TRANSACTION_sendResult) {
            data.enforceInterface(DESCRIPTOR)
            val result = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else Bundle()
            sendResult(result)
            return true
        }
        return super.onTransact(code, data, reply, flags)
    }
}

/** Remote side: sends the result over the binder, one way. */
class RemoteCallbackProxy(private val remote: IBinder) : IRemoteCallback {
    override fun asBinder(): IBinder = remote

    override fun sendResult(result: Bundle) {
        val data = Parcel.obtain()
        try {
            data.writeInterfaceToken(RemoteCallbackStub.DESCRIPTOR)
            data.writeInt(1)
            result.writeToParcel(data, 0)
            remote.transact(RemoteCallbackStub.TRANSACTION_sendResult, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}

/** Rebuilds a RemoteCallback from the binder written by writeToParcel. */
class RemoteCallbackCreator : Parcelable.Creator<RemoteCallback> {
    override fun createFromParcel(parcel: Parcel): RemoteCallback = RemoteCallback(parcel)

    override fun newArray(size: Int): Array<RemoteCallback?> = arrayOfNulls(size)
}
