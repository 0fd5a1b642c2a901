package unnamed;

import android.content.SharedPreferences;

public final class PreferencesFactory implements djt {
    private final dty<SharedPreferences> preferencesProvider;

    public PreferencesFactory(dty<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public final Object a() {
        // Wraps the SharedPreferences from the field in a new AppPreferencesImpl on every call.
        return new AppPreferencesImpl(
            preferencesProvider.a()
        );
    }
}
