/*
 * Callback that delivers a new DataValue2 together with the DataSource it came from.
 */
package app.watch.data;

import com.samsung.watchface.data.common.DataSource;

public interface DataListener {

    void onValueChanged(DataSource source, DataValue2 value);

}
