/*
 * Dagger factory whose get() builds a new GlideImageLoader on every call; the nested Holder keeps
 * one shared factory instance, created when Holder is first used.
 */
package unnamed;

import dagger.internal.Factory;

public final class GlideImageLoaderFactory implements Factory {

    public static final class Holder {
        private static final GlideImageLoaderFactory INSTANCE = new GlideImageLoaderFactory();

        public static GlideImageLoaderFactory getInstance() {
            return Holder.INSTANCE;
        }
    }

    @Override
    public final Object get() {
        return new GlideImageLoader();
    }
}
