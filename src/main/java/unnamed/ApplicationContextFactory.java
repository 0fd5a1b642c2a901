package unnamed;

import android.app.Application;

public final class ApplicationContextFactory implements djt {
    private final dty<Application> applicationProvider;

    public ApplicationContextFactory(dty<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object a() {
        // Each call makes a new FileHelper over the Application taken from the field.
        return new FileHelper(
            applicationProvider.a()
        );
    }

}
