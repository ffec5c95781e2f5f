package com.samsung.android.rubin.sdk.module.generalpreference

import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e

/**
 * Result codes of the general preference APIs; its companion is also the logger the facades use.
 */
enum class GeneralPreferenceResultCode(private val contractCode: Int) {

    RESULT_SUCCESS(1),
    RESULT_FAIL_OTHERS(9),

    RESULT_NOT_ALLOWED_PACKAGE(-1),
    RESULT_RUNESTONE_NOT_AVAILABLE(-1),
    RESULT_NOT_DEFINED_ERROR(-1),
    RESULT_NOT_SUPPORTED_RUNESTONE_VERSION(-1);

    companion object : RunestoneApiResultCode<GeneralPreferenceResultCode> {

        /** Looks the registered logger up in the service locator on each call. */
        @JvmStatic
        val logger: () -> RunestoneLogger = RunestoneSdkSL.get<RunestoneLogger>()

        /** Logs message as an error and hands back the logger for the lines that follow. */
        fun createLogTag(message: String): () -> RunestoneLogger {
            logger.e(message)
            return logger
        }

        override fun getResultSuccess(): GeneralPreferenceResultCode = RESULT_SUCCESS
        override fun getResultNotAllowedPackage(): GeneralPreferenceResultCode = RESULT_NOT_ALLOWED_PACKAGE
        override fun getResultRunestoneNotAvailable(): GeneralPreferenceResultCode = RESULT_RUNESTONE_NOT_AVAILABLE
        override fun getResultNotDefinedError(): GeneralPreferenceResultCode = RESULT_NOT_DEFINED_ERROR
        override fun getResultNotSupportedRunestoneVersion(): GeneralPreferenceResultCode = RESULT_NOT_SUPPORTED_RUNESTONE_VERSION

        override fun fromContractCode(contractCode: Int): GeneralPreferenceResultCode {
            val code = values().find { it.contractCode == contractCode && it.contractCode != -1 }
            if (code == null) {
                logger.e("NOT DEFINED CONTRACT CODE : $contractCode")
                return RESULT_NOT_DEFINED_ERROR
            }
            return code
        }
    }
}
