/*
 * Keeps per-clock key/value attributes for one category in memory and syncs them with a content
 * provider whose address includes the current user. load() fills the in-memory map from rows whose
 * category column matches the category's ordinal, without marking anything dirty. setAttribute()
 * stores a value only when it changes and queues its clock, and save() inserts every key of each
 * queued clock before emptying the queue. getAttribute() reads memory only, falling back to the
 * caller's default, or for palette_index to a palette default computed once at construction. For
 * categories that CategoryUtils says lack attribute support, the getter returns the caller's
 * default and the setter returns false.
 */
package app.talrivio

import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import app.category.CategoryUtils
import app.device.ClockFaceUtils
import app.palette2.PaletteControllerImpl
import app.util.ClockLog
import app.util.LogLevel
import com.samsung.android.clockpack.plugins.Category
import com.samsung.android.clockpack.plugins.clock.PaletteCode
import sem.SemActivityManager

class TalriVioStorage(
    context: Context,
    @JvmField val category: Category
) {
    /**
     * Map from clock type to that clock's key-to-value pairs; putAttribute creates each inner map
     * on first write.
     */
    private val attributes: HashMap<Int, HashMap<String, String>> = HashMap()
    /**
     * Clock types with unsaved changes, each listed once, with the most recently changed clock
     * last.
     */
    private val attributeDirtyList: ArrayList<Int> = ArrayList()
    @JvmField val context: Context = context.applicationContext
    private val defaultPalette: String
    /**
     * Set on the first load so that later non-forced calls skip the provider query.
     */
    private var loaded: Boolean = false

    companion object {
        fun getUri(): Uri {
            // The current user id sits in front of the authority, so each user reads and writes a
            // separate set of rows.
            return Uri.parse("content://" + SemActivityManager.semGetCurrentUser() + "@com.samsung.android.app.aodservice.common.provider.clockattrstorage")
        }
    }

    init {
        ClockLog.logDebug("TalriVioStorage", "init: ${hashCode()}")
        val hasCmfColorCode = ClockFaceUtils.hasCmfColorCode(this.context)
        val instance = PaletteControllerImpl.getInstance(this.context)
        // Computed once here; getAttribute uses it for palette_index whenever nothing is stored,
        // in place of the caller's default.
        defaultPalette = instance.getDefaultPaletteIndex(
            if (hasCmfColorCode) PaletteCode.PALETTE_SUB_CMF else PaletteCode.PALETTE_SUB
        ).toString()
    }

    fun dump(reason: String) {
        ClockLog.logInfoAt("TalriVioStorage", "${hashCode()} dump() : $reason", LogLevel.IMPORTANT)
        for (clock in attributes.keys) {
            val builder = StringBuilder("clock=")
            builder.append(clock)
            val map2 = attributes[clock] as HashMap<String, String>
            for (key in map2.keys) {
                val value = map2[key]
                builder.append(",key=").append(key).append(",value=").append(value)
            }
            ClockLog.logInfoAt("TalriVioStorage", builder.toString(), LogLevel.IMPORTANT)
        }
    }

    /**
     * Reads only memory, so stored values appear only after load(). Example:
     * getAttribute("palette_index", 5, "3") with nothing stored returns defaultPalette, not "3",
     * while any other key returns "3".
     */
    fun getAttribute(key: String, clock: Int, default: String): String {
        var result = default
        if (!CategoryUtils.supportsAttributes(category)) {
            return result
        }
        if (key == "palette_index") {
            result = defaultPalette
        }
        val map = attributes[Integer.valueOf(clock)]
        if (key == "palette_index") {
            if (map != null && map[key] != null) {
                return map[key]!!
            }
        } else if (map != null && map[key] != null) {
            return map[key]!!
        }
        return result
    }

    fun load(force: Boolean) {
        if (!loaded || force) {
            loaded = true
            // Pending changes are logged and dumped before provider rows overwrite the same keys
            // in memory; keys absent from the provider keep their unsaved values.
            if (attributeDirtyList.isNotEmpty()) {
                ClockLog.logErrorWithExceptionAt(
                    "TalriVioStorage",
                    "load: attributeDirtyList is cleared. attributeDirtyList=$attributeDirtyList",
                    null,
                    LogLevel.IMPORTANT
                )
                dump("[load:before]")
            }
            val projection = arrayOf<String>("clock_type", "key", "value")
            // The selection argument is the category ordinal as a string, matching the category
            // column that save() writes.
            val category = arrayOf(category.ordinal.toString())
            try {
                // use closes the cursor even if reading a row throws; the exception is printed,
                // and rows read before it stay in memory.
                context.contentResolver.query(getUri(), projection, "category = ?", category, null as String?).use {
                    if (it != null && it.count >= 0) {
                        while (it.moveToNext()) {
                            val clockType = it.getColumnIndex("clock_type")
                            val clock = it.getInt(clockType)
                            val attrKey: String = it.getString(it.getColumnIndex("key"))
                            val value: String = it.getString(it.getColumnIndex("value"))
                            // markDirty is false, so values read from the provider are not written
                            // back by the next save().
                            putAttribute(clock, attrKey, value, false)
                        }
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            dump("load force =$force")
        }
    }

    fun save() {
        // Each dirty clock gets one insert per key, so every key of that clock is rewritten, not
        // only the changed one.
        for (clock in attributeDirtyList) {
            val attribute = attributes[clock] as HashMap<String, String>
            for (attrKey in attribute.keys) {
                val value = attribute[attrKey].toString()
                val contentResolver = context.contentResolver
                val uri = getUri()
                val values = ContentValues()
                values.put("category", category.ordinal)
                values.put("clock_type", clock)
                values.put("key", attrKey)
                values.put("value", value)
                contentResolver.insert(uri, values)
            }
        }
        // Reached only after all inserts; if an insert throws, the queue stays intact for a later
        // save().
        attributeDirtyList.clear()
        dump("save")
    }

    fun setAttribute(key: String, clock: Int, value: String): Boolean {
        if (!CategoryUtils.supportsAttributes(category)) {
            ClockLog.logErrorWithExceptionAt("TalriVioStorage", "setAttribute category is wrong. category=" + this.category, null, LogLevel.IMPORTANT)
            return false
        } else {
            // This default is used only for comparison and mirrors the fallback of getAttribute.
            // Example: custom_index defaults to "1" on clock 100009 and to "-1" on any other
            // clock.
            val default = when (key) {
                "palette_index" -> {
                    val hasCmfColorCode = ClockFaceUtils.hasCmfColorCode(context)
                    val instance = PaletteControllerImpl.getInstance(context)
                    instance.getDefaultPaletteIndex(
                        if (hasCmfColorCode) PaletteCode.PALETTE_SUB_CMF else PaletteCode.PALETTE_SUB
                    ).toString()
                }
                "palette_custom_color" -> "0"
                "custom_index" ->
                    (if (clock == 100009) 1 else -1).toString()
                "background_index" -> "0"
                else -> "-2"
            }
            // Returns false when the value equals the current effective value, stored or default.
            // Example: setAttribute("background_index", 2, "0") with nothing stored returns false
            // and queues nothing.
            return if (TextUtils.equals(value, getAttribute(key, clock, default))) {
                false
            } else {
                putAttribute(clock, key, value, true)
                true
            }
        }
    }

    // Stores the value in memory; markDirty queues the clock for the next save().
    private fun putAttribute(clock: Int, key: String, value: String, markDirty: Boolean) {
        var hashMap = attributes[clock]
        if (hashMap == null) {
            hashMap = HashMap()
            attributes[clock] = hashMap
        }
        if (markDirty) {
            // Removing and then adding moves the clock to the end, so it never appears twice.
            attributeDirtyList.remove(clock)
            attributeDirtyList.add(clock)
        }
        attributes[clock]?.put(key, value)
    }
}
