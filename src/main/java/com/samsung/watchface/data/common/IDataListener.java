/*
 * Callback that receives the new DataValue for a DataSource.
 */
package com.samsung.watchface.data.common;

public interface IDataListener {
    void notify(DataSource source, DataValue data);
}
