// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the link
// between an expression and the text part that shows its value.
package binding;

import expr.Expression;
import watch.property.TextPartBase;

public abstract class Binding {
    public final Object engine;
    public final Expression value;
    public final TextPartBase target;
    public Expression path;

    public Binding(Object engine, Expression value, TextPartBase target) {
        this.engine = engine;
        this.value = value;
        this.target = target;
    }

    /** Binds the part to path and shows value's current result. */
    public void bind(Expression path, Expression value) {
        this.path = path;
        target.setValue(value.evaluate());
    }
}
