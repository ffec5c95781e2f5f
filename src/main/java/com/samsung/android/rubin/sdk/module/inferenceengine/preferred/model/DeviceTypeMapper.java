/*
 * Turns a string into a DeviceType by exact enum-name lookup, falling back to UNKNOWN. It reports
 * bundle support through the interface default.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model;

import com.samsung.android.rubin.sdk.common.ContractMapperInterface;

public final class DeviceTypeMapper implements ContractMapperInterface<String, DeviceType> {
    @Override // com.samsung.android.rubin.sdk.common.ContractMapperInterface
    public DeviceType map(String from) {
        DeviceType deviceType;
        // Unrecognised or missing names map to UNKNOWN
        try {
            // valueOf matches exact names only, so "BLUETOOTH" gives BLUETOOTH, while "Bluetooth"
            // or null gives UNKNOWN.
            deviceType = DeviceType.valueOf(from);
        } catch (IllegalArgumentException e) {
            deviceType = DeviceType.UNKNOWN;
        } catch (NullPointerException e) {
            deviceType = DeviceType.UNKNOWN;
        }
        return deviceType;
    }

    @Override // com.samsung.android.rubin.sdk.common.ContractMapperInterface
    public boolean isEnableToBundle() {
        // Delegates to the Kotlin interface default, which Java reaches through the static
        // DefaultImpls method.
        return ContractMapperInterface.DefaultImpls.isEnableToBundle(this);
    }
}
