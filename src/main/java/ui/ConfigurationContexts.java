/*
 * Static wrapper returning a Context whose resources follow the given Configuration.
 */
package ui;

import android.content.Context;
import android.content.res.Configuration;

public abstract class ConfigurationContexts {
    public static Context createConfigurationContext(Context context, Configuration configuration) {
        return context.createConfigurationContext(configuration);
    }
}
