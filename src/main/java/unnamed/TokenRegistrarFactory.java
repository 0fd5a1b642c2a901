package unnamed;

public final class TokenRegistrarFactory implements djt {
    private final dty<RequestService> tokenProvider;
    private final dty<SchedulerProvider> schedulerProvider;

    public TokenRegistrarFactory(
        dty<RequestService> tokenProvider,
        dty<SchedulerProvider> schedulerProvider
    ) {
        this.tokenProvider = tokenProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object a() {
        // Returns a new PushTokenRegistrar on every call, built from the RequestService and
        // SchedulerProvider fields.
        return new PushTokenRegistrar(
            tokenProvider.a(),
            schedulerProvider.a()
        );
    }
}
