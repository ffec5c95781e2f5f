package com.samsung.android.rubin.sdk.module.inferenceengine.common

import android.database.Cursor

/**
 * Row mapping for GeneralQuery: a cursor row becomes a map of column name to value, and a map
 * becomes an object of T whose declared fields take the values stored under their names.
 */

/** The first row, or null when the cursor has none. */
fun Cursor.convertCursorToMap(): Map<String, Any?>? = if (moveToFirst()) rowToMap() else null

/** Every row, in cursor order; empty when the cursor has none. */
fun Cursor.convertCursorToMapList(): List<Map<String, Any?>> {
    val rows = ArrayList<Map<String, Any?>>()
    if (moveToFirst()) {
        do {
            rows.add(rowToMap())
        } while (moveToNext())
    }
    return rows
}

fun Cursor.rowToMap(): Map<String, Any?> = columnNames.indices.associate { index ->
    getColumnName(index) to when (getType(index)) {
        Cursor.FIELD_TYPE_INTEGER -> getLong(index)
        Cursor.FIELD_TYPE_FLOAT -> getDouble(index)
        Cursor.FIELD_TYPE_STRING -> getString(index)
        Cursor.FIELD_TYPE_BLOB -> getBlob(index)
        else -> null
    }
}

/**
 * T needs a no-argument constructor. Fields without an entry keep their initial value; numbers
 * are converted to the field's type ("1"/1 to true for a boolean).
 */
inline fun <reified T> Map<String, Any?>.convertMapToObject(): T {
    val instance = T::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    T::class.java.declaredFields.forEach { field ->
        if (containsKey(field.name) && !(get(field.name) == null && field.type.isPrimitive)) {
            field.isAccessible = true
            field.set(instance, convertValue(get(field.name), field.type))
        }
    }
    return instance
}

fun convertValue(value: Any?, type: Class<*>): Any? = when {
    value == null -> null
    type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> (value as? Number)?.toInt() ?: value.toString().toInt()
    type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> (value as? Number)?.toLong() ?: value.toString().toLong()
    type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> (value as? Number)?.toFloat() ?: value.toString().toFloat()
    type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> (value as? Number)?.toDouble() ?: value.toString().toDouble()
    type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> (value as? Number)?.let { it.toInt() != 0 } ?: value.toString().let { it == "1" || it.toBoolean() }
    type == String::class.java -> value.toString()
    else -> value
}
