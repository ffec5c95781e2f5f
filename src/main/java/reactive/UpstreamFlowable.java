package reactive;

import com.bumptech.glide.f_2;

/**
 * Base class for sources which wrap an upstream source.
 */
public abstract class UpstreamFlowable extends f_2 {
    /**
     * The source this operator subscribes to, fixed at construction.
     */
    public final f_2 upstream;

    public UpstreamFlowable(CallableFlowable source) {
        this.upstream = source;
    }
}
