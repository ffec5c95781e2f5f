/*
 * Converts a raw String into a SleepTimeEventState for the ContractMapperInterface contract,
 * handing the parsing to SleepTimeEventState.Companion.fromString.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model;

import app.util.ResourceUtils;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class SleepTimeEventStateMapper implements ContractMapperInterface<String, SleepTimeEventState> {
   @Override
   public SleepTimeEventState map(String from) {
      // A null input is rejected here, so fromString is never called with null.
      ResourceUtils.checkParameterNotNull("from", from);
      return SleepTimeEventState.Companion.fromString(from);
   }

   @Override
   public boolean isEnableToBundle() {
      // Keeps the interface's default bundling flag rather than supplying its own.
      return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
   }
}
