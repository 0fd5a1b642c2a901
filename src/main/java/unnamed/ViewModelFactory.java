/*
 * A stateless factory that returns a new AndroidSchedulerProvider on each get call. Its holder
 * keeps one shared factory, built when the holder class first loads.
 */
package unnamed;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory {

    public static final class SingletonHolder {
        private static final ViewModelFactory INSTANCE = new ViewModelFactory();

        public static ViewModelFactory getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public final Object get() {
        return new AndroidSchedulerProvider();
    }
}
