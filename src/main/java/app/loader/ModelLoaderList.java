/*
 * Wraps an ordered list of loader entries exactly as given.
 */
package app.loader;

import java.util.List;

public final class ModelLoaderList {
    public final List entries;

    public ModelLoaderList(List entries) {
        this.entries = entries;
    }
}
