/*
 * An immutable triple pairing a source class and a target class with the ValueConverter between
 * them.
 */
package convert.registry;

public final class ConverterEntry {
    public final Class sourceType;
    public final Class targetType;
    public final ValueConverter converter;

    public ConverterEntry(Class sourceType, Class targetType, ValueConverter converter) {
        this.sourceType = sourceType;
        this.targetType = targetType;
        this.converter = converter;
    }
}
