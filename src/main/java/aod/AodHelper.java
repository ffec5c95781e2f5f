package aod;

import app.component.ServiceFactory;

/**
 * FACTORY yields a new clock tile database bridge, the tile store's configuration source.
 */
public final class AodHelper {
    public static final ServiceFactory FACTORY = new ServiceFactory(8);

    private AodHelper() {
    }
}
