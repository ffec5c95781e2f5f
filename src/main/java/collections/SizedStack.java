/*
 * Stack contract that adds a size query and disposal to SimpleStack.
 */
package collections;

import lifecycle.Disposable;

public interface SizedStack extends Disposable, SimpleStack {
    int size();
}
