/*
 * Implements ImageLoader with Glide. Each load starts from the request manager that ViewTagHelper
 * returns for the target view, applies size, placeholder, scale and corner options in turn, and
 * ends by loading into that view. URI loads fade in through one shared cross-fade factory.
 */
package unnamed

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

class GlideImageLoader : ImageLoader {

    /**
     * Built once and reused by every loadUri call as its transition.
     */
    private val requestOptions = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()

    override fun loadUri(
        uri: Uri?,
        size: Int,
        imageView: ImageView,
        scaleType: ImageLoader.ScaleType,
        cornerRadius: Int,
        stripQuery: Boolean,
        placeHolderDrawableId: Int
    ) {

        val requestManager = ViewTagHelper.getTag(imageView)

        // The query-stripping key is used only when asked for and the string form holds a '?',
        // since the key cuts at that character.
        val requestBuilder = if (stripQuery)
            if (uri.toString().contains("?"))
                requestManager.loadDrawable(QueryStrippedUrlKey(uri.toString())) else
                requestManager.loadDrawable(uri) else
            requestManager.loadDrawable(uri)

        requestBuilder.let {
            // -1 leaves the size alone; any other value is passed as both width and height.
            if (size != -1) it.override(size) else it
        }.let {
            // A placeholder id of 0 means none is set.
            if (placeHolderDrawableId != 0) it.placeholder(placeHolderDrawableId) as ImageRequestBuilder<android.graphics.drawable.Drawable> else it
        }.let {
            when (scaleType) {
                ImageLoader.ScaleType.DEFAULT -> it
                ImageLoader.ScaleType.CENTER_CROP -> it.centerCrop()
                ImageLoader.ScaleType.FIT_CENTER -> it.fitCenter()
                ImageLoader.ScaleType.CENTER_INSIDE -> it.centerInside()
            }.transitionOptions(DrawableTransitionOptions.with(requestOptions)).let {
                // With CENTER_CROP and a radius, transform replaces the earlier centerCrop with an
                // explicit CenterCrop then RoundedCorners, so cropping happens before rounding;
                // other scale types hand the radius to applyTheme.
                if (cornerRadius > 0 && scaleType == ImageLoader.ScaleType.CENTER_CROP) {
                    it.transform(CenterCrop(), RoundedCorners(cornerRadius))
                } else if (cornerRadius > 0) {
                    it.applyTheme(imageView.context, cornerRadius)
                } else it

            }.into(imageView)
        }
    }

    override fun loadResource(
        resId: Int,
        imageView: ImageView,
        overrideSize: ImageLoader.OverrideSize,
        cornerRadius: Int
    ) {
        ViewTagHelper.getTag(imageView)
            .loadDrawable(resId)
            .let {
                when (overrideSize) {
                    is ImageLoader.OverrideSize.OriginalSize -> it
                    is ImageLoader.OverrideSize.AutoSize -> it.overrideOriginalSize()
                    is ImageLoader.OverrideSize.Custom -> it.overrideSize(overrideSize.width, overrideSize.height)
                }
                    .let {
                        if (cornerRadius > 0) it.applyTheme(imageView.context, cornerRadius) else it
                    }
            }.into(imageView)
    }

    // Cache key that leaves out the query part of the url
    class QueryStrippedUrlKey(private val url: String) : GlideUrl(url) {
        /**
         * URLs that differ only after the '?' share one cache entry, e.g. "a/b.png?t=1" and
         * "a/b.png?t=2" both map to "a/b.png"; loadUri only builds this key when the string
         * contains '?'.
         */
        override fun getCacheKey(): String {
            val index = url.indexOf("?")
            return url.substring(0, index)
        }
    }
}
