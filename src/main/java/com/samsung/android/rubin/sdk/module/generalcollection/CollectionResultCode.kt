/*
 * Translates integer contract codes returned by the collection service into enum results. The
 * companion implements the shared RunestoneApiResultCode contract, so generic API code can ask for
 * success or standard error values without naming entries. Contract lookup goes through
 * fromContractCode, which never returns null and logs any code it cannot match.
 */
package com.samsung.android.rubin.sdk.module.generalcollection

import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.RunestoneApiResultCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL

/**
 * CollectionResultCode
 *
 * API 응답 코드 정의
 */
enum class CollectionResultCode constructor(private val contractCode: Int) {

    RESULT_SUCCESS(1),
    RESULT_FAIL_OTHERS(9),

    /**
     * Codes 100 to 102 are reached only through fromContractCode, since no companion getter
     * returns them.
     */
    RESULT_NOT_PERMITTED_PACKAGE(100),
    RESULT_NOT_DEFINED_METHOD(101),
    RESULT_ICS_DISABLED(102),

    /**
     * These four entries all share -1, so fromContractCode(-1) returns RESULT_NOT_ALLOWED_PACKAGE,
     * the first in declaration order; the others come back only through the companion getters.
     */
    RESULT_NOT_ALLOWED_PACKAGE(-1),
    RESULT_RUNESTONE_NOT_AVAILABLE(-1),
    RESULT_NOT_DEFINED_ERROR(-1),
    RESULT_NOT_SUPPORTED_RUNESTONE_VERSION(-1);

    companion object : RunestoneApiResultCode<CollectionResultCode> {

        override fun getResultSuccess(): CollectionResultCode = RESULT_SUCCESS
        override fun getResultNotAllowedPackage(): CollectionResultCode = RESULT_NOT_ALLOWED_PACKAGE
        override fun getResultRunestoneNotAvailable(): CollectionResultCode = RESULT_RUNESTONE_NOT_AVAILABLE
        override fun getResultNotDefinedError(): CollectionResultCode = RESULT_NOT_DEFINED_ERROR
        override fun getResultNotSupportedRunestoneVersion(): CollectionResultCode = RESULT_NOT_SUPPORTED_RUNESTONE_VERSION

        /**
         * Linear search over values(); an unmatched code such as 42 falls back to
         * RESULT_NOT_DEFINED_ERROR after an error log.
         */
        override fun fromContractCode(contractCode: Int): CollectionResultCode {
            var resultCode: CollectionResultCode? =
                values().find { it.contractCode == contractCode }
            if (resultCode == null) {
                resultCode = RESULT_NOT_DEFINED_ERROR
                // ServiceLocator 에 등록된 logger
                val logger: () -> RunestoneLogger = {
                    try {
                        // The logger is fetched from the service locator only on this fallback
                        // path; if it is absent or of another type, NotRegisteredException escapes
                        // this lookup instead of the default being returned.
                        RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
                    } catch (e: Exception) {
                        throw NotRegisteredException(e.message ?: "")
                    }
                }
                logger().e("NOT DEFINED CONTRACT CODE : $contractCode")
            }
            return resultCode
        }
    }

}
