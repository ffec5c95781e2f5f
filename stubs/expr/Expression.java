// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): an expression
// of a face document. Without the runtime's evaluator it reads as the value its data sources hold
// under the expression's text, or else as the text itself.
package expr;

import java.util.Map;

public class Expression {
    public final String text;
    public final Object engine;
    public final Map<String, ?> sources;

    public Expression(String text, Object engine, Map<String, ?> sources) {
        this.text = text;
        this.engine = engine;
        this.sources = sources;
    }

    public Object evaluate() {
        if (sources != null && text != null && sources.containsKey(text)) {
            return sources.get(text);
        }
        return text;
    }
}
