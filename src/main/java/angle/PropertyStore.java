/*
 * Named float properties that actions read and write.
 */
package angle;

import app.watch.data.DataValue2;

public interface PropertyStore {
    void setValue(String property, DataValue2 value);

    float getFloat(String property);
}
