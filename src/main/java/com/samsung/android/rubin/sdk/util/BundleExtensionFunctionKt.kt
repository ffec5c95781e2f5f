/*
 * Fills a new instance of a class from a Bundle by reflection. parseBundle maps each declared
 * field name of T to a setter closure, and each setter calls Bundle.get with that field's name,
 * class and Field, then writes the value into the instance. Bundle.get picks a typed getter from a
 * simple type name and can pass the value through a ContractMapperInterface, though parseBundle
 * passes no mapper. The logger is fetched from RunestoneSdkSL only when first used.
 */
package com.samsung.android.rubin.sdk.util

import android.os.Bundle

import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL

import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Throws IllegalArgumentException when the key is absent, the type name is not handled, or the
 * chosen getter returns null; for a List<String> field the Field's generic argument prints as
 * "class java.lang.String", which leads to getStringArrayList.
 */
internal fun <T> Bundle.get(key: String, clazz: Class<T>, field: Field, cmi: ContractMapperInterface<*, *>? = null): Any {
    val keySet = keySet()
    if (keySet.contains(key).not()) throw IllegalArgumentException("Not exist key : $key")

    // For a mapper class declared as implementing ContractMapperInterface<A, B>, this is A; it
    // stays null when cmi is null.
    val newType = (cmi?.javaClass?.genericInterfaces?.get(0) as? ParameterizedType)?.actualTypeArguments?.get(0)

    // The mapper's type decides the getter only when the mapper enables bundling; otherwise the
    // given class is used.
    return (
        if (newType != null && cmi?.isEnableToBundle() == true) {
            newType as Class<*>
        } else {
            clazz
        }
        ).simpleName.run {
        // Primitive and boxed names share one getter, so int and Integer fields read alike; only
        // the String and List branches can yield null, which the elvis below turns into the
        // missing-key error.
        when (this) {
            "Integer", "int" -> getInt(key)
            "Float", "float" -> getFloat(key)
            "Double", "double" -> getDouble(key)
            "Long", "long" -> getLong(key)
            "Boolean", "boolean" -> getBoolean(key)
            "String" -> getString(key)
            "List" -> {
                // The element type comes from the Field's generic signature because clazz is
                // erased to List; a raw List leaves this null and falls to the unsupported-type
                // error.
                val parameterizedType: Type? = (field.genericType as? ParameterizedType)?.actualTypeArguments?.get(0)

                val realTypeName = parameterizedType?.run {
                    getRealTypeName(this)
                }

                when (realTypeName) {
                    java.lang.Integer::class.java.name -> getIntegerArrayList(key)
                    java.lang.String::class.java.name -> getStringArrayList(key)
                    else -> throw IllegalArgumentException("Generic type of list not supported - key($key) / $parameterizedType")
                }
            }
            else -> throw IllegalArgumentException("Unsupported type : $this")
        } ?: throw IllegalArgumentException("Not exist key : $key")
    }.let { value ->
        cmi?.let {
            // Mapping follows the same isEnableToBundle check as the type choice, so an unmapped
            // value matches the getter used.
            if (cmi.isEnableToBundle()) {
                @Suppress("UNCHECKED_CAST")
                (cmi as ContractMapperInterface<Any?, Any?>).map(value)
            } else {
                value
            }
        } ?: value
    }
}

// Type.toString() of a class carries a "class " prefix in front of the type name
private fun getRealTypeName(parameterizedType: Type): String {
    return parameterizedType.toString().run {
        // Class.toString() gives "class X"; other types, such as interfaces, keep their text and
        // will not match the names compared above.
        if (startsWith("class ")) {
            // Six is the length of "class ", so "class java.lang.Integer" becomes
            // "java.lang.Integer".
            substring(6)
        } else {
            this
        }
    }
}

/**
 * T needs a no-argument constructor, and every declared field of T, private ones included, needs a
 * Bundle entry under its exact name, or the failure is logged and rethrown.
 */
internal inline fun <reified T> parseBundle(bundle: Bundle): T {
    // Lazily holds a function that looks up the registered logger
    val logger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // If the lookup gives no logger, the cast fails and the error is rethrown as
                // NotRegisteredException.
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    // Building this map logs each field name, so a registered logger is needed before any field is
    // set.
    val setValueFunc =
        T::class.java.declaredFields.associateBy(
            {
                logger().d("${T::class.java.canonicalName} # Key value from bundle : ${it.name}")
                it.name
            },
            { field ->
                { instance: T ->

                    field.type.apply {
                        field.apply {
                            // Opens private fields so the field.set call below can write them.
                            isAccessible = true
                        }
                    }.let { fieldClass ->
                        bundle.get(field.name, fieldClass, field) as? Any
                    }.let { value ->
                        field.set(instance, value)
                    }
                }
            }
        )

    // Setters run in map order; the first failure aborts the parse after logging the raw Bundle
    // value and its class.
    return T::class.java.newInstance().apply {
        setValueFunc.forEach { (key, setter) ->
            kotlin.runCatching {
                setter(this)
            }.onFailure {
                logger().e("parse result fail at $key = ${bundle.get(key)} (${bundle.get(key)?.let { value -> value::class.java }})")
                throw it
            }
        }
    }
}
