package app.watch.data;

public interface DataListener {

    /**
     * Called with the source whose value changed and its new value.
     */
    void onValueChanged(DataSource2 source, DataValue2 value);

}
