package convert.registry;

import options.EngineOptions;

import resource.Resource;

public interface ValueConverter {

    /**
     * Returns the converted resource. Options are supplied on each call.
     */
    Resource convert(Resource resource, EngineOptions options);
}
