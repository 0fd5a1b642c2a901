package unnamed;

import android.app.Application;

import androidx.work.WorkerParameters;

import com.dorvalin.freshconnect.notification.TokenRegistrationWorker;

/**
 * Builds a TokenRegistrationWorker directly. Its WorkerParameters come from a dty field, so each
 * worker gets whatever that field yields at call time.
 */
public final class TokenRegistrationWorkerFactory implements djt {
    private final dty<Application> applicationProvider;
    private final dty<WorkerParameters> workerParamsProvider;
    private final dty<SchedulerProvider> schedulerProvider;
    private final dty<PushTokenRegistrar> registrarProvider;

    public TokenRegistrationWorkerFactory(
        dty<Application> applicationProvider,
        dty<WorkerParameters> workerParamsProvider,
        dty<SchedulerProvider> schedulerProvider,
        dty<PushTokenRegistrar> registrarProvider
    ) {
        this.applicationProvider = applicationProvider;
        this.workerParamsProvider = workerParamsProvider;
        this.schedulerProvider = schedulerProvider;
        this.registrarProvider = registrarProvider;
    }

    @Override
    public final Object a() {
        return new TokenRegistrationWorker(
            applicationProvider.a(),
            workerParamsProvider.a(),
            schedulerProvider.a(),
            registrarProvider.a()
        );
    }
}
