/*
 * Reports how far an implementer's modules are usable. A module counts as supported when its entry
 * in modules is non-null, and full or partial support is worked out from that list. On a device
 * that ChinaConditionRepository reports as a China device, both results are also gated by
 * isChinaSupported. isFeatureSupportDeviceRunestone instead asks the state content provider about
 * each distinct URI the modules declare. Each property read looks up RunestoneSdkSL.moduleMap
 * again, so the repository and a Context must be registered first or NotRegisteredException is
 * thrown.
 */
package com.samsung.android.rubin.sdk.common

import android.content.Context
import com.samsung.android.rubin.sdk.common.condition.ChinaConditionRepository
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import rubin.RubinStateUris

interface SupportedRunestoneApi {
    val modules: List<Any?>

    /**
     * With an empty modules list, contains(false) is false, so this yields true apart from the
     * China gate.
     */
    val isFullySupported: Boolean
        get() =
        if (isChinaDeviceInjector().invoke().isChinaDevice()) {
            isChinaSupported && !isModuleSupportedList.contains(false) // All supported
        } else {
            !isModuleSupportedList.contains(false) // All supported
        }

    /**
     * Example: modules [a, null] map to [true, false], so partial support is true while full
     * support is false.
     */
    val isPartiallySupported: Boolean
        get() =
        if (isChinaDeviceInjector().invoke().isChinaDevice()) {
            isChinaSupported && isModuleSupportedList.contains(true) // at least one supported
        } else {
            isModuleSupportedList.contains(true) // at least one supported
        }

    /**
     * True only when every distinct URI resolves to true; an empty modules list gives an empty
     * list and therefore true.
     */
    val isFeatureSupportDeviceRunestone: Boolean
        get() = isUriSupportDeviceRunestoneList.all { it }

    val isChinaSupported: Boolean
        get() = true

    /**
     * The lambda is built and invoked on every property read; a missing entry or a wrong type
     * fails the cast and is rethrown as NotRegisteredException.
     */
    private fun isChinaDeviceInjector(): () -> ChinaConditionRepository =
        {
            try {
                RunestoneSdkSL.moduleMap[ChinaConditionRepository::class.java] as ChinaConditionRepository
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }

    private val isModuleSupportedList: List<Boolean>
        get() = modules.map { it != null }

    private val isUriSupportDeviceRunestoneList: List<Boolean>
        get() {
            // Modules that are not UsingUri contribute NOT_USING_URI, so each such module still
            // produces an entry.
            val usingUris = modules.flatMap { if (it is UsingUri) it.uris else listOf(UsingUri.NOT_USING_URI) }
            // Deduplicating by string makes one provider call per URI, even when several modules
            // share it.
            val distinctUris = usingUris.map { it.toString() }.toSet().toList() // call only distinct uris
            return distinctUris.map {
                // An empty URI string counts as supported without any provider call.
                if (it.isNotEmpty()) {
                    val contextInjector: () -> Context = {
                        try {
                            RunestoneSdkSL.moduleMap[Context::class.java] as Context
                        } catch (e: Exception) {
                            throw NotRegisteredException(e.message ?: "")
                        }
                    }
                    // The URI string goes in as the call's arg; a null bundle, or one without the
                    // key, falls through to the built-in list.
                    val bundle = contextInjector().contentResolver.call(RubinStateUris.stateUri, "isFeatureSupportDeviceRunestone", it, null)
                    if (bundle?.containsKey("feature_support_device_runestone") == true) {
                        bundle.getBoolean("feature_support_device_runestone", false)
                    } else {
                        // fall back to the known uris that support the device feature
                        uriSupportDeviceRunestone.any { s -> it.contains(s, ignoreCase = false) }
                    }
                } else {
                    true
                }
            }
        }

    companion object {
        /**
         * Fallback matching is a case-sensitive substring test, so any URI containing one of these
         * entries counts as supported.
         */
        private val uriSupportDeviceRunestone = listOf(
            "com.samsung.android.rubin.persona.sleeppattern",
            "com.samsung.android.rubin.context.sleepevent"
        )
    }
}
