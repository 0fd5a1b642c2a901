/*
 * A stateless factory that returns a new ChatMessageCache on each get call. Its holder keeps one
 * shared factory, created when the holder class first loads.
 */
package unnamed;

import dagger.internal.Factory;

public final class ViewModelFactoryB implements Factory {

    public static final class SingletonHolder {
        private static final ViewModelFactoryB INSTANCE = new ViewModelFactoryB();

        public static ViewModelFactoryB getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public final Object get() {
        return new ChatMessageCache();
    }
}
