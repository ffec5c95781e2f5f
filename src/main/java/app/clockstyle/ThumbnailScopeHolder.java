package app.clockstyle;

public final class ThumbnailScopeHolder {
    /**
     * Each holder creates and owns its own scope.
     */
    public final l7.d_2 scope = j9.a_2.a(kotlinx.coroutines.internal.j_2.a);
}
