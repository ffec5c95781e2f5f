/*
 * Defines how a result-code type T is produced from raw contract integers and from shared
 * CommonCode values. Implementations supply fromContractCode and one getter for each common
 * outcome. The default methods mapToCode and toApiResult forward to static helpers in
 * DefaultImpls, which call back into those getters. NOT_RUNESTONE_API_RETURN is declared as -1 on
 * both the interface and its companion.
 */
package com.samsung.android.rubin.sdk.common.result;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public interface RunestoneApiResultCode<T> {
    public static final Companion Companion = RunestoneApiResultCode.Companion.$$INSTANCE;
    public static final int NOT_RUNESTONE_API_RETURN = -1;

    T fromContractCode(int code);

    T getResultNotAllowedPackage();

    T getResultNotDefinedError();

    T getResultNotSupportedRunestoneVersion();

    T getResultRunestoneNotAvailable();

    T getResultSuccess();

    default T mapToCode(CommonCode commonCode) {
        return DefaultImpls.mapToCode(this, commonCode);
    }

    default ApiResult<Unit, T> toApiResult(int code) {
        return DefaultImpls.toApiResult(this, code);
    }

    public static final class Companion {
        public static final int NOT_RUNESTONE_API_RETURN = -1;
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }

    public static final class DefaultImpls {
        /**
         * Picks the implementation getter that matches each CommonCode constant. A null commonCode
         * throws before the switch, and a constant outside the five cases throws
         * NoWhenBranchMatchedException.
         */
        public static <T> T mapToCode(RunestoneApiResultCode<T> runestoneApiResultCode, CommonCode commonCode) {
            Intrinsics.checkNotNullParameter(commonCode, "commonCode");
            switch (commonCode) {
                case RESULT_SUCCESS:
                    return runestoneApiResultCode.getResultSuccess();
                case RESULT_NOT_ALLOWED_PACKAGE:
                    return runestoneApiResultCode.getResultNotAllowedPackage();
                case RESULT_RUNESTONE_NOT_AVAILABLE:
                    return runestoneApiResultCode.getResultRunestoneNotAvailable();
                case RESULT_NOT_DEFINED_ERROR:
                    return runestoneApiResultCode.getResultNotDefinedError();
                case RESULT_NOT_SUPPORTED_RUNESTONE_VERSION:
                    return runestoneApiResultCode.getResultNotSupportedRunestoneVersion();
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        public static <T> ApiResult<Unit, T> toApiResult(RunestoneApiResultCode<T> runestoneApiResultCode, int code) {
            // The comparison below uses Intrinsics.areEqual, so two nulls count as equal. If an
            // implementation's success value is null, a code that maps to null therefore becomes
            // SUCCESS.
            T resultCode = runestoneApiResultCode.fromContractCode(code);
            // Only a mapped code equal to getResultSuccess gives SUCCESS, which holds Unit.INSTANCE and
            // this mapper; any other mapped value becomes an ERROR holding it.
            return Intrinsics.areEqual(resultCode, runestoneApiResultCode.getResultSuccess()) ? new ApiResult.SUCCESS<>(Unit.INSTANCE, runestoneApiResultCode) : new ApiResult.ERROR<>(resultCode);
        }
    }
}
