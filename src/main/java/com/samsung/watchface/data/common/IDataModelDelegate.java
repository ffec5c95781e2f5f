/*
 * Contract for registering per-source listeners, reading current values and metadata, and checking
 * or requesting permissions with a callback.
 */
package com.samsung.watchface.data.common;

import com.samsung.watchface.IPermissionRequesterCallback;

public interface IDataModelDelegate {

    void addDataListener(DataSource source, IDataListener listener);

    DataValue getCurrentValue(DataSource source);

    Object getMetadata(String key);


    boolean hasPermissions(String[] permissions);
    void requestPermissions(String[] permissions, IPermissionRequesterCallback callback);
}
