/*
 * A stateless factory that returns a new StringCache on each get call. Its holder keeps one shared
 * factory, created when the holder class loads.
 */
package unnamed;

import dagger.internal.Factory;

public final class ViewModelFactoryC implements Factory {

    public static final class SingletonHolder {
        private static final ViewModelFactoryC INSTANCE = new ViewModelFactoryC();

        public static ViewModelFactoryC getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public final Object get() {
        return new StringCache();
    }
}
