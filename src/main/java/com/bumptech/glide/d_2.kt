/*
 * Holds an abstract callback base and a companion of static helpers that share little state. The
 * instance methods post font results to the main looper and leave the hooks empty for subclasses.
 * The companion copies collections into arrays while tolerating a size that changes during the
 * copy, and classifies WebP headers by reading a fixed prefix and rewinding the stream. It also
 * decodes calendar images stored as byte buffers in database rows, decides whether those rows are
 * stale, and broadcasts requests to the calendar package. The rest reads system settings, calls
 * methods through reflection, formats strings leniently and launches activities.
 */
package com.bumptech.glide

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.databinding.ViewDataBinding
import aod.common.AodCommonUtils
import runnables.IntCallbackRunnable
import com.samsung.android.app.clockpack.R
import app.component.ServiceFactory
import app.database.tables.LockWidgetTable
import app.database.tables.RemoteViewCalendar
import app.database.tables.SharedHolder
import app.callbacks.DispatchRunnable
import widget.LockWidgetRepository
import app.util.ClockLog
import app.util.LogLevel
import com.bumptech.glide.integration.webp.WebpHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import app.talrivio.CommonUtils
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import util.StringUtils
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Instances are handed to runnables posted on the main looper, so any subclass hook those
 * runnables trigger runs on the main thread.
 */
abstract class d_2 {
  fun callbackFailAsync(value: Int) {
    // Each call builds a new main-looper Handler and returns at once. Posts to one looper run in
    // the order they were queued, so a failure posted before a success is delivered first.
    Handler(Looper.getMainLooper()).post(IntCallbackRunnable(value, 0, this))
  }

  /**
   * Same main-thread posting as callbackFailAsync, but the typeface and the constant 3 go to a
   * DispatchRunnable with this object.
   */
  fun callbackSuccessAsync(typeface: Typeface?) {
    Handler(Looper.getMainLooper()).post(DispatchRunnable(this, 3, typeface))
  }

  // Each subclass overrides the callbacks of its own role; the others do nothing.
  open fun onFontRetrievalFailed(value: Int) {}

  open fun onFontRetrieved(typeface: Typeface?) {}

  open fun t(bindId: Int, value: Any?, binding: ViewDataBinding?) {}

  open fun j() {}

  companion object {
    /**
     * Every empty result of toArray(Collection) is this one shared instance. Having no slots, it
     * cannot be altered through any caller.
     */
    @JvmField
    val EMPTY: Array<Any?> = arrayOfNulls<Any>(size = 0)

    @JvmField
    val runeWrapperFactory: ServiceFactory = ServiceFactory(1)

    @JvmField
    val subScreenStateFactory: ServiceFactory = ServiceFactory(6)

    @JvmStatic
    fun openAvatarStickerCreator(context: Context, avatarId: String?) {
      // The intent is explicit, so only that component can receive it. Launching through
      // startActivitySafely means a device without that activity just logs the failure.
      val intent: Intent = Intent()
      intent.setComponent(ComponentName("com.sec.android.mimage.avatarstickers", "com.sec.android.mimage.avatarstickers.activity.AESActivity"))
      intent.putExtra("key_avatar_id", avatarId)
      intent.putExtra("key_update_sticker", false)
      intent.putExtra("key_custom_sticker", "creator")
      startActivitySafely(context, intent)
    }

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
      // The reported size only sets the first capacity; the iterator decides the real length. With
      // size 3 and 2 elements, the copy is trimmed to 2. With 4 elements, filling index 2 gives
      // count 3, the array grows to (9+1)>>>1 = 5, the fourth element lands at index 3, and the
      // result is trimmed to 4.
      val size: Int = collection.size
      if (size == 0) {
        return EMPTY
      } else {
        val it: Iterator<Any?> = collection.iterator()
        // The size was nonzero but the iterator is already empty, as when elements vanish between
        // the two calls, so the shared empty array is returned.
        if (!it.hasNext()) {
          return EMPTY
        } else {
          var array: Array<Any?> = arrayOfNulls<Any>(size = size)
          var i: Int = 0
          while (true) {
            val count: Int = i + 1
            array[i] = it.next()
            if (count >= array.size) {
              if (!it.hasNext()) {
                return array
              }

              // The collection grew while being copied: enlarge by half
              var newCapacity: Int = (count * 3 + 1).ushr(1)
              // Once count*3+1 no longer fits in 32 bits, the unsigned shift gives a value no
              // larger than count. Growth then stops at the fixed ceiling, and a copy already at
              // that ceiling throws OutOfMemoryError rather than wrapping around.
              if (newCapacity <= count) {
                newCapacity = 2147483645
                if (count >= 2147483645) {
                  throw OutOfMemoryError()
                }
              }

              array = array.copyOf(newSize = newCapacity)
            } else if (!it.hasNext()) {
              // The iterator ended before the array filled, so the copy is cut to the number of
              // elements actually read.
              array = array.copyOf(newSize = count)
              return array
            }

            i = count
          }
        }
      }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
      // Follows the Collection.toArray(T[]) contract. For an empty collection the caller's own
      // array is returned, with a null at index 0 if it has any slots.
      val size: Int = collection.size
      if (size == 0) {
        if (array.size > 0) {
          array[0] = null
        }

        return array
      } else {
        val it: Iterator<Any?> = collection.iterator()
        if (!it.hasNext()) {
          if (array.size > 0) {
            array[0] = null
          }

          return array
        } else {
          // The caller's array is reused when it is big enough. Otherwise a new array of the same
          // component type is created by reflection, so passing a zero-length String array still
          // yields a String array, never an Object array.
          var vector: Array<Any?> = (if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>)
          var i: Int = 0
          while (true) {
            val count: Int = i + 1
            vector[i] = it.next()
            if (count >= vector.size) {
              if (!it.hasNext()) {
                return vector
              }

              // The collection grew while being copied: enlarge by half
              var newCapacity: Int = (count * 3 + 1).ushr(1)
              if (newCapacity <= count) {
                newCapacity = 2147483645
                if (count >= 2147483645) {
                  throw OutOfMemoryError()
                }
              }

              vector = vector.copyOf(newSize = newCapacity)
            } else if (!it.hasNext()) {
              // With a caller array of length 5 and 2 elements, index 2 becomes null, indexes 3
              // and 4 keep their old contents, and the same array is returned. A grown or
              // reflected array is trimmed instead.
              if (vector === array) {
                // Mark the end of the elements inside the caller's array
                array[count] = null
                return array
              }

              return vector.copyOf(newSize = count)
            }

            i = count
          }
        }
      }
    }

    @JvmStatic
    fun getAodCalendarRow(): RemoteViewCalendar? {
      // Takes the first row matching the two filter values, or returns null and logs when the
      // query itself returns null. Both getAodCalendarBitmap and needsAodCalendarImageUpdate run
      // this query afresh on every call.
      var sqDB: RemoteViewCalendar? = null
      val args: Array<String> = arrayOf("month01", "0")
      val qResults: ArrayList<*>? = SharedHolder.sharedManager.queryRecords(RemoteViewCalendar(), "type=? AND preview=?", args, null)
      if (qResults != null) {
        sqDB = qResults[0] as RemoteViewCalendar?
      } else {
        ClockLog.logError("AODCalendarHelper", "Error!! There is no Calendar remoteView!!")
      }

      return sqDB
    }

    @JvmStatic
    fun getAodCalendarBitmap(): Bitmap? {
      // Copies the bytes between the buffer's position and limit, which moves that position, and
      // decodes them. The result is null when the row is missing, the image column is null, or
      // BitmapFactory cannot decode the data.
      val sqDB: RemoteViewCalendar? = getAodCalendarRow()
      var dstBitmap: Bitmap? = null
      if (sqDB == null) {
        ClockLog.logError("AODCalendarHelper", "getCalendarBitmap CalendarDBItem is null")
        return null
      } else {
        val buffer: ByteBuffer? = sqDB.image.value as ByteBuffer?
        if (buffer != null) {
          val pix: ByteArray = ByteArray(size = buffer.remaining())
          buffer.get(pix)
          dstBitmap = BitmapFactory.decodeByteArray(pix, 0, pix.size)
        } else {
          ClockLog.logError("CalendarUtils", "Error!! There is no byte buffer!!")
        }

        return dstBitmap
      }
    }

    @JvmStatic
    fun getLockCalendarMonthBitmap(widgetName: String?, isDark: Boolean): Bitmap? {
      // Same decode path as getAodCalendarBitmap, but the row comes from the lock widget
      // repository by name, and isDark chooses between the dark and light month columns.
      val sqDB: LockWidgetTable? = LockWidgetRepository.findItem(widgetName)
      var dstBitmap: Bitmap? = null
      if (sqDB == null) {
        ClockLog.logError("LockCalendarHelper", "getMonthBitmap(" + widgetName + ") LockWidgetDBItem is null")
        return null
      } else {
        var buffer: ByteBuffer? = null
        if (isDark) {
          buffer = sqDB.darkMonth.value as ByteBuffer?
        } else {
          buffer = sqDB.month.value as ByteBuffer?
        }

        if (buffer != null) {
          val pix: ByteArray = ByteArray(size = buffer.remaining())
          buffer.get(pix)
          dstBitmap = BitmapFactory.decodeByteArray(pix, 0, pix.size)
        } else {
          ClockLog.logError("CalendarUtils", "Error!! There is no byte buffer!!")
        }

        return dstBitmap
      }
    }

    @JvmStatic
    fun getPinnedEdgeWidth(context: Context): Int {
      // Settings.System.getInt without a default throws when the setting is absent, so that case
      // is logged and gives 0.
      var width: Int = 0
      try {
        width = Settings.System.getInt(context.getContentResolver(), "pinned_edge_width")
      } catch (e: Settings.SettingNotFoundException) {
        Log.w("SeslDisplayUtils", "Failed get EdgeWidth " + e.toString())
      }

      return width
    }

    /**
     * Reads the 4-byte RIFF tag, skips the 4-byte size field, reads the WEBP tag and then the
     * first chunk tag. Any mismatch returns NONE_WEBP at once, before more bytes are read.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getWebpType(reader: WebpHeaderParser.Reader): WebpHeaderParser.WebpImageType {
      // Each chunk tag is read as two 16-bit halves combined into one big-endian int; first "RIFF"
      if ((((reader.getUInt16() shl 16) and 0xffff.inv()) or (reader.getUInt16() and 0xffff)) != 1380533830) {
        return WebpHeaderParser.WebpImageType.NONE_WEBP
      } else {
        reader.skip(4L)
        // "WEBP"
        if ((((reader.getUInt16() shl 16) and 0xffff.inv()) or (reader.getUInt16() and 0xffff)) != 1464156752) {
          return WebpHeaderParser.WebpImageType.NONE_WEBP
        } else {
          val type: Int = ((reader.getUInt16() shl 16) and 0xffff.inv()) or (reader.getUInt16() and 0xffff)
          if (type == 1448097824) {
            // "VP8 "
            return WebpHeaderParser.WebpImageType.WEBP_SIMPLE
          } else if (type == 1448097868) {
            // "VP8L"
            reader.skip(4L)
            // For a lossless chunk, the 4 bytes after the tag are skipped, and bit value 8 of the
            // next byte picks the alpha or non-alpha lossless type.
            return if ((reader.getByte() and 8) != 0) WebpHeaderParser.WebpImageType.WEBP_LOSSLESS_WITH_ALPHA else WebpHeaderParser.WebpImageType.WEBP_LOSSLESS
          } else if (type != 1448097880) {
            return WebpHeaderParser.WebpImageType.NONE_WEBP
          } else {
            // "VP8X"
            reader.skip(4L)
            val flag: Int = reader.getByte()
            // The animation bit is tested before the alpha bit, so a header with both flags set is
            // reported as WEBP_EXTENDED_ANIMATED.
            if ((flag and 2) != 0) {
              return WebpHeaderParser.WebpImageType.WEBP_EXTENDED_ANIMATED
            } else if ((flag and 16) != 0) {
              return WebpHeaderParser.WebpImageType.WEBP_EXTENDED_WITH_ALPHA
            } else {
              return WebpHeaderParser.WebpImageType.WEBP_EXTENDED
            }
          }
        }
      }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getWebpType(`is`: InputStream?, byteArrayPool: ArrayPool): WebpHeaderParser.WebpImageType {
      // A null stream is classified without reading anything.
      if (`is` == null) {
        return WebpHeaderParser.WebpImageType.NONE_WEBP
      } else {
        var webpIs: InputStream = `is`
        // A stream without mark support is wrapped in a buffering stream that takes its buffer
        // from the pool, so mark and reset can work.
        if (!`is`.markSupported()) {
          webpIs = RecyclableBufferedInputStream(webpIs, byteArrayPool)
        }

        // The mark limit must cover every byte getWebpType reads, or reset would fail. Resetting in finally
        // puts the stream back at its start even when getWebpType throws, so the caller can decode from byte
        // 0.
        webpIs.mark(21)

        // The longest path reads 4 + 4 + 4 + 4 + 4 + 1 = 21 bytes, which matches the mark limit:
        // RIFF tag, size, WEBP tag, chunk tag, skipped bytes and flag byte.
        try {
          return getWebpType(WebpHeaderParser.StreamReader(webpIs))
        } finally {
          webpIs.reset()
        }
      }
    }

    @JvmStatic
    fun getAccessoryKeyboardState(imm: InputMethodManager): Int {
      // Gives 0 when the method is not found on InputMethodManager or when its result is not an
      // Int. Otherwise it returns that Int as is.
      val method: Method? = CommonUtils.getPublicMethod(InputMethodManager::class.java, "isAccessoryKeyboardState")
      val result: Int
      if (method != null) {
        val value: Any? = CommonUtils.invokeMethod(imm, method)
        if (value is Int) {
          result = value as Int
        } else {
          result = 0
        }
      } else {
        result = 0
      }

      return result
    }

    @JvmStatic
    fun needsAodCalendarImageUpdate(): Boolean {
      ClockLog.logInfo("AODCalendarHelper", "isNeedToUpdateCalendarImage")
      val sqDB: RemoteViewCalendar? = getAodCalendarRow()
      // Needing an update is the default: a missing row gives true, as does a stored date that
      // e_2.isToday rejects.
      return if (sqDB == null) true else !e_2.isToday(sqDB.date.value as String?)
    }

    @JvmStatic
    fun needsLockCalendarImageUpdate(widgetName: String?): Boolean {
      ClockLog.logInfo("LockCalendarHelper", "isNeedToUpdateCalendarImage(" + widgetName + ")")
      // Unlike the AOD variant, a missing row is logged as an error here, but both variants return
      // true in that case.
      val sqDB: LockWidgetTable? = LockWidgetRepository.findItem(widgetName)
      if (sqDB == null) {
        ClockLog.logError("LockCalendarHelper", "isNeedToUpdateWelvaVikCalendarImage LockWidgetDBItem is null")
        return true
      }

      return !e_2.isToday(sqDB.date.value as String?)
    }

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
      val result: Boolean
      // Returns false, after logging, when there is no connectivity manager or no capabilities for
      // the active network.
      val cm: ConnectivityManager? = context.getSystemService("connectivity") as ConnectivityManager?
      if (cm == null) {
        ClockLog.logError("StickerUtils", "connectivityManager should not be null")
        return false
      } else {
        val capabilities: NetworkCapabilities? = cm.getNetworkCapabilities(cm.getActiveNetwork())
        if (capabilities == null) {
          ClockLog.logWithLevel("StickerUtils", "capabilities is null", LogLevel.IMPORTANT)
          return false
        } else {
          // 12: NET_CAPABILITY_INTERNET, 0: TRANSPORT_CELLULAR, 18: NET_CAPABILITY_NOT_ROAMING
          ClockLog.logWithLevel("StickerUtils", "capabilities " + capabilities.hasCapability(12) + capabilities.hasTransport(0) + !capabilities.hasCapability(18), LogLevel.IMPORTANT)
          // Only the internet capability decides the result; the transport and roaming values are
          // just logged.
          result = capabilities.hasCapability(12)
        }
      }

      return result
    }

    @JvmStatic
    fun isPanelModeEnabled(context: Context?): Boolean {
      var isPanelModeEnabled: Boolean = false

      try {
        // Only a stored value of 1 counts as enabled. A missing setting reads as the default 0,
        // and any exception, including one caused by a null context, is logged and gives false.
        isPanelModeEnabled = Settings.System.getInt(context?.getContentResolver(), "panel_mode", 0) == 1
      } catch (e: Exception) {
        Log.w("SeslDisplayUtils", "Failed get panel mode " + e.toString())
      }

      return isPanelModeEnabled
    }

    @JvmStatic
    fun isStaticWebpType(imageType: WebpHeaderParser.WebpImageType?): Boolean {
      // True only for the five non-animated WebP kinds. WEBP_EXTENDED_ANIMATED, NONE_WEBP and null
      // all give false.
      return if (imageType != WebpHeaderParser.WebpImageType.WEBP_SIMPLE && imageType != WebpHeaderParser.WebpImageType.WEBP_LOSSLESS && imageType != WebpHeaderParser.WebpImageType.WEBP_LOSSLESS_WITH_ALPHA && imageType != WebpHeaderParser.WebpImageType.WEBP_EXTENDED && imageType != WebpHeaderParser.WebpImageType.WEBP_EXTENDED_WITH_ALPHA) false else true
    }

    /**
     * Each %s is replaced by the next argument in order. Spare arguments are appended in brackets,
     * and spare placeholders stay as literal text. For example, "a %s b %s" with (1) gives "a 1 b
     * %s", and "x %s" with (1, 2, 3) gives "x 1 [2, 3]".
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun lenientFormat(template: String, vararg args: Any?): String {
      // The arguments are replaced in place by their string forms
      val values: Array<Any?> = args as Array<Any?>

      for (argIndex in values.indices) {
        val arg: Any? = values[argIndex]

        // Kotlin's Any?.toString yields "null" for a null argument, so only a throwing toString
        // reaches the catch. There the argument becomes a "<Class@hash threw ExceptionClass>"
        // marker and a WARNING is logged, so one bad argument does not stop the formatting.
        val value: String = try {
          arg.toString()
        } catch (e: Exception) {
          val string: String = arg!!.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
          val logger: Logger = Logger.getLogger("com.google.common.base.Strings")
          val level: Level = Level.WARNING
          logger.log(level, "Exception during lenientFormat for " + string, e)
          val builder: StringBuilder = StringUtils.newBuilder("<", string, " threw ")
          builder.append(e.javaClass.name).append(">")
          builder.toString()
        }

        values[argIndex] = value
      }

      // Room for the template plus about 16 characters per argument, so short values avoid
      // regrowing the builder.
      val result: StringBuilder = StringBuilder(template.length + values.size * 16)
      var index: Int = 0
      var start: Int = 0

      while (index < values.size) {
        // The search runs on the template, never on the result, so a %s inside an inserted value
        // is not replaced again.
        val placeholder: Int = template.indexOf("%s", start)
        if (placeholder == -1) {
          break
        }

        result.append(template, start, placeholder)
        result.append(values[index])
        start = placeholder + 2
        ++index
      }

      // Copies whatever template text follows the last consumed placeholder, or the whole template
      // if none was found.
      result.append(template, start, template.length)
      if (index < values.size) {
        result.append(" [")
        result.append(values[index])

        for (rest in index + 1 until values.size) {
          result.append(", ")
          result.append(values[rest])
        }

        result.append(']')
      }

      return result.toString()
    }

    @JvmStatic
    fun requestAodCalendarImage(context: Context) {
      // Nothing is sent when the calendar is not installed. setPackage limits delivery of the
      // broadcast to receivers in the calendar package.
      if (!AodCommonUtils.isCalendarInstalled(context)) {
        ClockLog.logWithLevel("AODCalendarHelper", "requestImage: calendar is not installed", LogLevel.IMPORTANT)
      } else {
        ClockLog.logWithLevel("AODCalendarHelper", "requestImage", LogLevel.IMPORTANT)
        val intent: Intent = Intent("com.samsung.android.app.aodservice.REMOTEVIEWS_REQUEST")
        intent.putExtra("target", "calendar")
        intent.putExtra("type", "all")
        intent.putExtra("uri", "content://com.samsung.android.app.aodservice.provider/remoteview/calendar")
        intent.setPackage("com.samsung.android.calendar")
        context.sendBroadcast(intent)
      }
    }

    @JvmStatic
    fun requestLockCalendarImage(context: Context, type: String?) {
      ClockLog.logWithLevel("LockCalendarHelper", "requestCalendarImage(" + type + ")", LogLevel.IMPORTANT)
      val installed: Boolean
      if (TextUtils.isEmpty("com.samsung.android.calendar")) {
        ClockLog.logWithLevel("LockCalendarHelper", "package name is empty.", LogLevel.IMPORTANT)
        installed = true
      } else {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that exception is what marks the calendar as missing.
        installed = try {
          context.getPackageManager().getPackageInfo("com.samsung.android.calendar", 1)
          true
        } catch (e: PackageManager.NameNotFoundException) {
          false
        }
      }

      if (!installed) {
        ClockLog.logWithLevel("LockCalendarHelper", "Samsung calendar is not installed.", LogLevel.IMPORTANT)
      } else {
        // The caller's type is forwarded as an extra; requestAllLockCalendarImages passes "all".
        val intent: Intent = Intent("com.samsung.android.app.aodservice.LOCK_WIDGET_REQUEST")
        intent.putExtra("type", type)
        intent.putExtra("uri", "content://com.samsung.android.app.clockpack.provider/lock_widget")
        intent.setPackage("com.samsung.android.calendar")
        context.sendBroadcast(intent)
      }
    }

    @JvmStatic
    fun requestAllLockCalendarImages(context: Context) {
      requestLockCalendarImage(context, "all")
    }

    @JvmStatic
    fun getPrefixCharForSpan(tp: TextPaint?, text: String?, cache: CharArray?): CharArray? {
      // On Q and later, a hidden declared method is looked up; earlier releases use a public one.
      // The method is invoked with a null receiver, as a static method.
      val method: Method?
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        method = CommonUtils.getDeclaredMethod(TextUtils::class.java, "hidden_semGetPrefixCharForSpan", android.text.TextPaint::class.java, CharSequence::class.java, CharArray::class.java)
      } else {
        method = CommonUtils.getPublicMethod(TextUtils::class.java, "semGetPrefixCharForSpan", android.text.TextPaint::class.java, CharSequence::class.java, CharArray::class.java)
      }

      // The two failures give different results: an empty array when the method is missing, and
      // null when the call returns something other than a CharArray.
      return if (method != null) {
        val result: Any? = CommonUtils.invokeMethod(null, method, tp, text, cache)
        result as? CharArray
      } else {
        CharArray(size = 0)
      }
    }

    @JvmStatic
    fun setViewTreeOnBackPressedDispatcherOwner(view: View, owner: OnBackPressedDispatcherOwner) {
      // Setting the tag replaces any owner stored earlier under the same id on this view.
      view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, owner)
    }

    /**
     * Only ActivityNotFoundException is caught; any other exception from startActivity still
     * reaches the caller.
     */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent?) {
      try {
        // A missing target activity is only logged, so callers such as openAvatarStickerCreator never see the exception.
        context.startActivity(intent)
      } catch (e: ActivityNotFoundException) {
        ClockLog.logError("StickerUtils", "startActivity() failed: " + e.message)
      }
    }
  }
}
