/*
 * Creates a resource tied to the given context on each call, chosen by kind. Kinds 0 and 1 both
 * give LayoutInflater.from(context). Kind 2 builds a Room database over lockProfile.db. Any other
 * kind gives the CoverHome folder under the cache directory. Room's build() makes a new database
 * instance on every call, so a caller that needs one shared database must keep the result.
 */
package app.util2

import android.content.Context
import android.view.LayoutInflater
import androidx.room.Room
import com.samsung.android.app.clockpack.db.LockDataBase
import lockprofile.LockProfileConverters
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import java.io.File

class ResourceFactory(val context: Context, val kind: Int) :
    Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return when (0) {
                    0 -> LayoutInflater.from(context)
                    else -> LayoutInflater.from(context)
                }
            }
            1 -> {
                return when (1) {
                    0 -> LayoutInflater.from(context)
                    else -> LayoutInflater.from(context)
                }
            }
            2 -> {
                // Main-thread queries are allowed: the settings provider answers on its calling thread.
                // The journal mode is chosen automatically (write-ahead logging unless low on RAM).
                return Room.databaseBuilder(context, LockDataBase::class.java, "lockProfile.db")
                    .allowMainThreadQueries()
                    .addTypeConverter(LockProfileConverters())
                    .build()
            }
            else -> {
                // The folder is made only when it is absent, so later calls reuse it, and the File
                // is returned either way.
                val file = this.context.cacheDir
                val coverHome = File(file, "CoverHome")
                if (!coverHome.isDirectory) {
                    coverHome.mkdir()
                }
                return coverHome
            }
        }
    }

}
