/*
 * Hands a callback whatever drawable the shared reference cell holds when invoke runs.
 */
package app.clockstyle

import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Ref.ObjectRef

class CallbackInvoker(private val callback: (Drawable?) -> Unit, private val holder: ObjectRef<Drawable?>) {

    fun invoke() {
        callback.invoke(this.holder.element)
    }
}
