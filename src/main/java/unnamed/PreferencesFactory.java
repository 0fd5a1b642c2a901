/*
 * Wraps the SharedPreferences from preferencesProvider in a new AppPreferencesImpl on every get()
 * call; this factory keeps no instance of its own between calls.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.SharedPreferences;

public final class PreferencesFactory implements Factory {
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferencesFactory(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public final Object get() {
        return new AppPreferencesImpl(
            preferencesProvider.get()
        );
    }
}
