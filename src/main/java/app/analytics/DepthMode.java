package app.analytics;

/**
 * How deep a map sits in an analytics log body: each depth joins its entries and its keys and
 * values with its own separators, so a map flattened at TWO_DEPTH can be carried as one value of
 * a map flattened at ONE_DEPTH (c_2.joinMapEntries).
 */
public enum DepthMode {
    ONE_DEPTH("\u0002", "\u0003"),
    TWO_DEPTH("\u0004", "\u0005");

    private final String entrySeparator;
    private final String keyValueSeparator;

    DepthMode(String entrySeparator, String keyValueSeparator) {
        this.entrySeparator = entrySeparator;
        this.keyValueSeparator = keyValueSeparator;
    }

    public String getEntrySeparator() {
        return entrySeparator;
    }

    public String getKeyValueSeparator() {
        return keyValueSeparator;
    }
}
