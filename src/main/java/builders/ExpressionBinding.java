// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the binding
// of one text part (kind 2 number, 3 counting number, 4 inline image, 5 template parameter) to an
// expression.
package builders;

import binding.Binding;
import expr.Expression;
import watch.property.TextPartBase;

public class ExpressionBinding extends Binding {
    public final int kind;

    public ExpressionBinding(Object engine, Expression value, TextPartBase target, int kind) {
        super(engine, value, target);
        this.kind = kind;
    }
}
