// Stand-in for the watch-face engine library this app bundles (absent here): a provider of the data sources whose
// ids start with its prefix (e.g. "COMPLICATION."). Each method left out does nothing.
package com.samsung.watchface.data.provider;

import com.samsung.watchface.data.common.DataSource;
import com.samsung.watchface.data.common.DataValue;
import com.samsung.watchface.data.common.IDataListener;

public interface DataProvider {
    String getPrefix();

    boolean addListener(DataSource source, IDataListener listener);

    boolean deleteListener(DataSource source, IDataListener listener);

    DataValue getCurrentValue(DataSource source);

    default void destroy() {
    }

    default void listen() {
    }

    default void pause() {
    }

    default void resume() {
    }

    default void resumeUpdate() {
    }

    default void setAmbient(boolean ambient) {
    }

    default void setDebugData(DataSource source, DataValue value, boolean skipIfExists) {
    }

    default void setDeviceLocked(boolean locked) {
    }

    default void setHideInformation(boolean hide) {
    }

    default void flushPendingChanges() {
    }
}
