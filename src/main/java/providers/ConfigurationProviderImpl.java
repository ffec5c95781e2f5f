/*
 * Records the list option chosen for each configuration id in an in-memory map. setOption keys by
 * the configuration's id, and getOption looks up that same id, returning null when nothing was
 * set. Nothing is saved, so the choices last only as long as this object.
 */
package providers;

import android.content.Context;
import android.net.Uri;

import com.samsung.watchface.data.configuration.Configuration;
import com.samsung.watchface.data.configuration.ListOption;

import java.util.HashMap;
import java.util.Map;

/** Keeps the options chosen for the configurations of the face at uri, in memory. */
public final class ConfigurationProviderImpl implements ConfigurationProvider {
    public final Context context;
    public final Map<String, Configuration> configurations;
    public final Uri uri;
    public final HashMap<String, ListOption> options = new HashMap<>();

    public ConfigurationProviderImpl(Context context, Map<String, Configuration> configurations, Uri uri) {
        this.context = context;
        this.configurations = configurations;
        this.uri = uri;
    }

    @Override
    public void setOption(Configuration configuration, ListOption option) {
        // A later choice for the same id replaces the earlier one.
        options.put(configuration.getId(), option);
    }

    @Override
    public ListOption getOption(String configurationId) {
        return options.get(configurationId);
    }
}
