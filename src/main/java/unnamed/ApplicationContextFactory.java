/*
 * Supplies a FileHelper built around the Application from applicationProvider; get() constructs a
 * new FileHelper on every call, since nothing is cached here.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

public final class ApplicationContextFactory implements Factory {
    private final Provider<Application> applicationProvider;

    public ApplicationContextFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        return new FileHelper(
            applicationProvider.get()
        );
    }

}
