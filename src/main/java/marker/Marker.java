package marker;

/**
 * A type used only to pick a constructor overload; it has no instances.
 */
public final class Marker {
    private Marker() {
    }
}
