// Stand-in for the watch-face engine library this app bundles (absent here): gives the option chosen for each face
// configuration.
package com.samsung.watchface.data.provider;

public interface ConfigurationProvider {
    default String getOption(String configurationId) {
        return null;
    }

    /** Stores the value chosen for an option ("configurationId.index"); a provider that keeps no choices ignores it. */
    default void updateOption(String optionId, com.samsung.watchface.data.common.DataValue value) {
    }
}
