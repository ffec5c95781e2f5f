package app.service;

/**
 * A bound service connection together with the context that bound it, kept so that the owner can
 * unbind it when it goes away.
 */
public final class ServiceBinder {
    public final Object context;
    public final Object connection;

    public ServiceBinder(Object context, Object connection) {
        this.context = context;
        this.connection = connection;
    }
}
