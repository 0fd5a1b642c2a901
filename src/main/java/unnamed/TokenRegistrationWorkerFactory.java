/*
 * Makes a TokenRegistrationWorker per get() call, resolving four providers at that time and
 * passing them in field order to the worker constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

import androidx.work.WorkerParameters;

import com.dorvalin.freshconnect.notification.TokenRegistrationWorker;

/**
 * Builds a TokenRegistrationWorker directly. Its WorkerParameters come from a Provider field, so each
 * worker gets whatever that field yields at call time.
 */
public final class TokenRegistrationWorkerFactory implements Factory {
    private final Provider<Application> applicationProvider;
    private final Provider<WorkerParameters> workerParamsProvider;
    private final Provider<SchedulerProvider> schedulerProvider;
    private final Provider<PushTokenRegistrar> registrarProvider;

    /**
     * Only keeps the providers; none is called until get(), so the WorkerParameters are not fixed
     * when the factory is built.
     */
    public TokenRegistrationWorkerFactory(
        Provider<Application> applicationProvider,
        Provider<WorkerParameters> workerParamsProvider,
        Provider<SchedulerProvider> schedulerProvider,
        Provider<PushTokenRegistrar> registrarProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.workerParamsProvider = workerParamsProvider;
        this.schedulerProvider = schedulerProvider;
        this.registrarProvider = registrarProvider;
    }

    @Override
    public final Object get() {
        // Order is Application, WorkerParameters, SchedulerProvider, then the PushTokenRegistrar,
        // the type another factory here builds; each get() call asks registrarProvider again.
        return new TokenRegistrationWorker(
            applicationProvider.get(),
            workerParamsProvider.get(),
            schedulerProvider.get(),
            registrarProvider.get()
        );
    }
}
