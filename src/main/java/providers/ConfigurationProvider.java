package providers;

import com.samsung.watchface.data.configuration.Configuration;
import com.samsung.watchface.data.configuration.ListOption;

/** The options chosen for a face's configurations. */
public interface ConfigurationProvider {
    void setOption(Configuration configuration, ListOption option);

    /** The option chosen for the configuration id, or null when it keeps its default. */
    ListOption getOption(String configurationId);
}
