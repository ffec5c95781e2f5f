// Stand-in for the watch-face runtime (the renderer this app bundles, absent here): the path of
// one data source that a part of a face shows.
package sources;

import expr.Expression;

public class SourcePath extends Expression {
    public SourcePath(String path) {
        super(path, null, null);
    }
}
