package symbols;

/**
 * A named marker value: state holders compare against it by identity to tell a special state
 * (none, pending, sealed, ...) from any value a caller could store.
 */
public final class NullMarker {
    public final String symbol;

    public NullMarker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
