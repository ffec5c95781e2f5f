package typeregistry;

/**
 * One registry entry: the class it accepts (first) and the class it produces (second).
 */
public final class ClassPair {
    public final Class first;
    public final Class second;

    public ClassPair(Class first, Class second) {
        this.first = first;
        this.second = second;
    }
}
