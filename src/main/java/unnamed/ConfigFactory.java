/*
 * Builds a new DaggerWorkerFactory around a WorkerComponent.Builder fetched from its provider on
 * each get call.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigFactory implements Factory {
    private final Provider<WorkerComponent.Builder> builderProvider;

    public ConfigFactory(Provider<WorkerComponent.Builder> provider) {
        this.builderProvider = provider;
    }

    @Override
    public final Object get() {
        return new DaggerWorkerFactory(this.builderProvider.get());
    }
}
