package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Request manager whose builders are ImageRequestBuilder, so load calls return the typed builder.
 */
public final class ImageRequestManager extends RequestManagerBase {
    public ImageRequestManager(ImageLoader2 imageLoader, RequestTracker requestTracker, TargetTracker targetTracker, Context context) {
        super(imageLoader, requestTracker, targetTracker, context);
    }

    public final ImageRequestBuilder<Drawable> loadDrawable(Uri uri) {
        return (ImageRequestBuilder) super.load(uri);
    }

    public final ImageRequestBuilder<Drawable> loadDrawable(Integer num) {
        return (ImageRequestBuilder) super.load(num);
    }

    public final ImageRequestBuilder<Drawable> loadDrawable(Object obj) {
        return (ImageRequestBuilder) super.load(obj);
    }

    @Override
    public final RequestBuilderBase load(Object obj) {
        return loadDrawable(obj);
    }

    @Override
    public final RequestBuilderBase load(Uri uri) {
        return loadDrawable(uri);
    }

    @Override
    public final RequestBuilderBase load(Integer num) {
        return loadDrawable(num);
    }

    @Override
    public final void applyDefaultOptions(RequestOptionsBase options) {
        // Defaults are always stored as ImageRequestOptions; other option types are copied into
        // one first.
        if (options instanceof ImageRequestOptions) {
            super.applyDefaultOptions(options);
        } else {
            super.applyDefaultOptions(new ImageRequestOptions().applyTyped(options));
        }
    }

    @Override
    public final RequestBuilderBase asType(Class cls) {
        // Every builder created here is bound to this manager, its loader and its context.
        return new ImageRequestBuilder(this.imageLoader, this, cls, this.context);
    }
}
