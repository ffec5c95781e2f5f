/*
 * Exposes preferred-contacts queries and an event registration by passing each call to one
 * PreferredContactsModule, which is chosen when the object is built. Construction first puts the
 * application context into the shared RunestoneSdkSL map. It then reads the context back to find
 * the installed Runestone version and creates the newest module class that is not newer than that
 * version. Each public method logs through the locator's RunestoneLogger and forwards to the
 * matching module method. A missing module or a thrown exception becomes an ApiResult.ERROR
 * carrying a CommonCode.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import com.samsung.android.rubin.sdk.common.RunestoneVersion
import android.content.BroadcastReceiver
import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.OnRunestoneEventReceiver
import com.samsung.android.rubin.sdk.common.RunestoneModule
import com.samsung.android.rubin.sdk.common.SupportedRunestoneApi
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.getRunestoneVersion
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts.PreferredContactsModule
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.contacts.PreferredContactsModuleKt.getPreferredContactsModules
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredContact

/**
 * One instance holds at most one module, fixed at construction; every public method works on that
 * same module.
 */
class RunestonePreferredContactsApi(ctx: Context) : SupportedRunestoneApi {

    // Registers the application context so that it can be injected below.
    init {
        // Storing the application context instead of ctx keeps a short-lived component out of the
        // shared map. Each construction overwrites the entry. This block must stay above
        // preferredContactsModule, because initializers run in textual order and that initializer
        // reads the entry back.
        RunestoneSdkSL.moduleMap[Context::class.java] = ctx.applicationContext as Any
    }

    /**
     * Lazily builds a function that reads the Context from the map on every call. If the entry is
     * absent, casting null to Context throws. That failure, or any other, is rethrown as
     * NotRegisteredException with the original message, or an empty message when there is none.
     */
    private val injectContext: () -> Context by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * Lazy so that it is first read after preferredContactsModule has been set; a plain
     * initializer here would run earlier and see null. listOfNotNull gives an empty list when no
     * module was chosen, otherwise a one-element list.
     */
    override val modules: List<Any> by lazy { listOfNotNull<Any>(preferredContactsModule) }

    // Instantiates the newest module class whose version the installed Runestone supports.
    private val preferredContactsModule: PreferredContactsModule? = run {
        val moduleClasses = getPreferredContactsModules()
        // Throws NotRegisteredException if the init block's entry is missing, which aborts
        // construction.
        val context = injectContext()
        val args = arrayOf<Any>()
        val runestoneVersion = AppVersion(RunestoneVersion(context).appVersion)
        // Each class is paired with the version read from it, or UNKNOWN_VERSION when none is
        // found, and compared with the installed version. For example, with classes at 1.0, 2.0
        // and 3.0 and Runestone at 2.5, the filter keeps 1.0 and 2.0 and maxByOrNull picks 2.0.
        // The first constructor is invoked with an empty argument array, so it must take no
        // parameters. No match, no constructor or a wrong type all end in null, while an exception
        // from the constructor escapes construction.
        moduleClasses
            .map { RunestoneModule(it, getRunestoneVersion(it) ?: UNKNOWN_VERSION) }
            .filter { it.version <= runestoneVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance(*args) as? PreferredContactsModule
    }

    // Inline so that the frame being matched is the calling API method itself.
    private inline fun getBeforeCalledAPIClassName(): String? =
        Thread.currentThread().stackTrace
            .map { it.toString() }
            .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
            ?.let { Regex("\\.Runestone.+Api\\.([^kt].+)").find(it)?.groupValues?.get(1) }

    /**
     * Gets the locator logger, then logs and delegates when a module exists, or returns the
     * not-supported-version error when none was chosen. SecurityException maps to the
     * not-allowed-package code. ApiResultNotAvailableException maps to the not-defined code after
     * its message is logged. Anything else, including a failed logger lookup, maps to the
     * not-defined code after the stack trace is logged. The specific catch clauses must stay above
     * the Exception clause, or they would never be reached.
     */
    fun getPreferredContacts(): ApiResult<List<PreferredContact>, CommonCode> {
        val resultCode = CommonCode

        // All three error results are built before the try, so every exit path returns one of
        // them.
        val apiResultNotProperCaller = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotAllowedPackage)
        val apiResultNotProperVersion = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotSupportedRunestoneVersion)
        val apiResultNotDefinedError = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotDefinedError)

        return try {
            val precondition = RunestoneSdkSL.get<RunestoneLogger>()
            preferredContactsModule?.run {
                // Inside run the module is the receiver, so javaClass names the module class. For
                // a frame such as
                // pkg.RunestonePreferredContactsApi.getPreferredContacts(RunestonePreferredContactsApi.kt:79),
                // the greedy match first reaches the Api. before kt. The [^kt] class rejects that
                // position, and backtracking captures
                // getPreferredContacts(RunestonePreferredContactsApi.kt:79).
                precondition.i("[1.3.21]Called module : ${javaClass.kotlin.simpleName} -> ${getBeforeCalledAPIClassName()}")
                // Binds to the module's method because the run receiver is innermost. If the
                // module method were renamed, this call would bind to this class's own method and
                // recurse without end.
                getPreferredContacts()
            } ?: run {
                apiResultNotProperVersion
            }
        } catch (e: SecurityException) {
            apiResultNotProperCaller
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            apiResultNotDefinedError
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            apiResultNotDefinedError
        }
    }

    /**
     * Same lookup, logging and error mapping as getPreferredContacts. contactNumbers goes to the
     * module as given, with no check here for an empty array.
     */
    fun getPreferredContactsByRecommendation(contactNumbers: Array<String>): ApiResult<List<PreferredContact>, CommonCode> {
        val resultCode = CommonCode

        val apiResultNotProperCaller = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotAllowedPackage)
        val apiResultNotProperVersion = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotSupportedRunestoneVersion)
        val apiResultNotDefinedError = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotDefinedError)

        return try {
            val precondition = RunestoneSdkSL.get<RunestoneLogger>()
            preferredContactsModule?.run {
                precondition.i("[1.3.21]Called module : ${javaClass.kotlin.simpleName} -> ${getBeforeCalledAPIClassName()}")
                getPreferredContactsByRecommendation(contactNumbers)
            } ?: run {
                apiResultNotProperVersion
            }
        } catch (e: SecurityException) {
            apiResultNotProperCaller
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            apiResultNotDefinedError
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            apiResultNotDefinedError
        }
    }

    /**
     * Same flow; contactId is forwarded unchecked, so zero or negative values are left for the
     * module to handle.
     */
    fun getPreferredContactsByContactId(contactId: Long): ApiResult<List<PreferredContact>, CommonCode> {
        val resultCode = CommonCode

        val apiResultNotProperCaller = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotAllowedPackage)
        val apiResultNotProperVersion = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotSupportedRunestoneVersion)
        val apiResultNotDefinedError = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotDefinedError)

        return try {
            val precondition = RunestoneSdkSL.get<RunestoneLogger>()
            preferredContactsModule?.run {
                precondition.i("[1.3.21]Called module : ${javaClass.kotlin.simpleName} -> ${getBeforeCalledAPIClassName()}")
                getPreferredContactsByContactId(contactId)
            } ?: run {
                apiResultNotProperVersion
            }
        } catch (e: SecurityException) {
            apiResultNotProperCaller
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            apiResultNotDefinedError
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            apiResultNotDefinedError
        }
    }

    /**
     * Same flow, forwarding tpoContext unchanged to the module.
     */
    fun getPreferredContactsForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredContact>, CommonCode> {
        val resultCode = CommonCode

        val apiResultNotProperCaller = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotAllowedPackage)
        val apiResultNotProperVersion = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotSupportedRunestoneVersion)
        val apiResultNotDefinedError = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotDefinedError)

        return try {
            val precondition = RunestoneSdkSL.get<RunestoneLogger>()
            preferredContactsModule?.run {
                precondition.i("[1.3.21]Called module : ${javaClass.kotlin.simpleName} -> ${getBeforeCalledAPIClassName()}")
                getPreferredContactsForTpoContext(tpoContext)
            } ?: run {
                apiResultNotProperVersion
            }
        } catch (e: SecurityException) {
            apiResultNotProperCaller
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            apiResultNotDefinedError
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            apiResultNotDefinedError
        }
    }

    /**
     * Same flow, calling the module method of this name with no arguments.
     */
    fun getPreferredContactsForAllConditions(): ApiResult<List<PreferredContact>, CommonCode> {
        val resultCode = CommonCode

        val apiResultNotProperCaller = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotAllowedPackage)
        val apiResultNotProperVersion = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotSupportedRunestoneVersion)
        val apiResultNotDefinedError = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotDefinedError)

        return try {
            val precondition = RunestoneSdkSL.get<RunestoneLogger>()
            preferredContactsModule?.run {
                precondition.i("[1.3.21]Called module : ${javaClass.kotlin.simpleName} -> ${getBeforeCalledAPIClassName()}")
                getPreferredContactsForAllConditions()
            } ?: run {
                apiResultNotProperVersion
            }
        } catch (e: SecurityException) {
            apiResultNotProperCaller
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            apiResultNotDefinedError
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            apiResultNotDefinedError
        }
    }

    /**
     * Same flow; timeRange is neither checked nor converted here before it reaches the module.
     */
    fun getPreferredContactsForTimeRange(timeRange: Long): ApiResult<List<PreferredContact>, CommonCode> {
        val resultCode = CommonCode

        val apiResultNotProperCaller = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotAllowedPackage)
        val apiResultNotProperVersion = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotSupportedRunestoneVersion)
        val apiResultNotDefinedError = ApiResult.ERROR<List<PreferredContact>, CommonCode>(resultCode.resultNotDefinedError)

        return try {
            val precondition = RunestoneSdkSL.get<RunestoneLogger>()
            preferredContactsModule?.run {
                precondition.i("[1.3.21]Called module : ${javaClass.kotlin.simpleName} -> ${getBeforeCalledAPIClassName()}")
                getPreferredContactsForTimeRange(timeRange)
            } ?: run {
                apiResultNotProperVersion
            }
        } catch (e: SecurityException) {
            apiResultNotProperCaller
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            apiResultNotDefinedError
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            apiResultNotDefinedError
        }
    }

    /**
     * Same flow, but on success it returns whatever ApiResult the module's registerListener gives
     * back, carrying a BroadcastReceiver or null. The version, caller and error cases map to the
     * same codes as the other methods.
     */
    fun registerPreferredContactsReceiver(onReceivedListener: OnRunestoneEventReceiver): ApiResult<BroadcastReceiver?, CommonCode> {
        val resultCode = CommonCode

        val apiResultNotProperCaller = ApiResult.ERROR<BroadcastReceiver?, CommonCode>(resultCode.resultNotAllowedPackage)
        val apiResultNotProperVersion = ApiResult.ERROR<BroadcastReceiver?, CommonCode>(resultCode.resultNotSupportedRunestoneVersion)
        val apiResultNotDefinedError = ApiResult.ERROR<BroadcastReceiver?, CommonCode>(resultCode.resultNotDefinedError)

        return try {
            val precondition = RunestoneSdkSL.get<RunestoneLogger>()
            preferredContactsModule?.run {
                precondition.i("[1.3.21]Called module : ${javaClass.kotlin.simpleName} -> ${getBeforeCalledAPIClassName()}")
                // The listener is adapted into a lambda that calls onReceived each time the module
                // invokes it.
                registerListener { onReceivedListener.onReceived() }
            } ?: run {
                apiResultNotProperVersion
            }
        } catch (e: SecurityException) {
            apiResultNotProperCaller
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            apiResultNotDefinedError
        } catch (e: Exception) {
            GeneralPreferenceResultCode.createLogTag("Error occurred while using api").e(e.stackTraceToString())
            apiResultNotDefinedError
        }
    }
}
