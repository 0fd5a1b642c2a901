/*
 * Creates a new PushTokenRegistrar on every get() call from a RequestService and a
 * SchedulerProvider fetched at that moment.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TokenRegistrarFactory implements Factory {
    private final Provider<RequestService> tokenProvider;
    private final Provider<SchedulerProvider> schedulerProvider;

    public TokenRegistrarFactory(
        Provider<RequestService> tokenProvider,
        Provider<SchedulerProvider> schedulerProvider
    ) {
        this.tokenProvider = tokenProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        // tokenProvider supplies the RequestService, passed first; the scheduler goes second.
        return new PushTokenRegistrar(
            tokenProvider.get(),
            schedulerProvider.get()
        );
    }
}
