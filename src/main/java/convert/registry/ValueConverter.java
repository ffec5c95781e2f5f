/*
 * Turns one Glide Resource into another, using the given load Options.
 */
package convert.registry;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface ValueConverter {

    Resource convert(Resource resource, Options options);
}
