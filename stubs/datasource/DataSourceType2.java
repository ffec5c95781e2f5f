// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): where a
// complication slot's data comes from: a data source of the system or a provider app's component.
package datasource;

public enum DataSourceType2 {
    SYSTEM,
    CUSTOM
}
