/*
 * A stateless factory that returns a new EmojiConverterImpl on each get call. SingletonHolder
 * keeps one shared factory, created when the holder class is first loaded.
 */
package unnamed;

import dagger.internal.Factory;

public final class ComponentFactory implements Factory {

    public static final class SingletonHolder {
        private static final ComponentFactory INSTANCE = new ComponentFactory();

        public static ComponentFactory getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public final Object get() {
        return new EmojiConverterImpl();
    }
}
