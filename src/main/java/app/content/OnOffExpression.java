/*
 * Immutable boolean value whose instances are equal when their states match. It hashes to 1 for
 * true and 0 for false and prints as OnOff(value=true).
 */
package app.content;

public final class OnOffExpression extends ExpressionValue {

    public final boolean state;

    public OnOffExpression(boolean z) {
        this.state = z;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof OnOffExpression) && this.state == ((OnOffExpression) obj).state;
        }
        return true;
    }

    public final int hashCode() {
        return this.state ? 1 : 0;
    }

    public final String toString() {
        return "OnOff(value=" + this.state + ")";
    }
}
