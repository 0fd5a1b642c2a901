/*
 * Glide RequestManager that makes every request builder an ImageRequestBuilder by overriding as(),
 * and keeps its stored options as ImageRequestOptions. The load() overrides forward to
 * loadDrawable(), which calls super.load(). Glide's load methods build through as(), so the
 * returned builder can be cast.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide imageLoader, Lifecycle requestTracker, RequestManagerTreeNode targetTracker, Context context) {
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

    /**
     * Forwarding to loadDrawable(), which calls super, gives callers the typed return without the
     * override calling itself.
     */
    @Override
    public final ImageRequestBuilder<Drawable> load(Object obj) {
        return loadDrawable(obj);
    }

    @Override
    public final ImageRequestBuilder<Drawable> load(Uri uri) {
        return loadDrawable(uri);
    }

    @Override
    public final ImageRequestBuilder<Drawable> load(Integer num) {
        return loadDrawable(num);
    }

    @Override
    protected final void setRequestOptions(RequestOptions options) {
        // Options already of this type are stored as they are. Any other RequestOptions are merged
        // into a new ImageRequestOptions, so the stored options are always this subtype.
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new ImageRequestOptions().applyTyped(options));
        }
    }

    /**
     * Each call builds a new builder bound to this manager's Glide instance and context.
     */
    @Override
    public final <ResourceType> ImageRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        return new ImageRequestBuilder<>(this.glide, this, cls, this.context);
    }
}
