/*
 * Builds a new AppContextProvider around the application fetched from its provider on each get
 * call.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.app.Application;

public final class ApplicationFactory implements Factory {
    private final Provider<Application> applicationProvider;

    public ApplicationFactory(Provider<Application> provider) {
        this.applicationProvider = provider;
    }

    @Override
    public final Object get() {
        return new AppContextProvider(this.applicationProvider.get());
    }
}
