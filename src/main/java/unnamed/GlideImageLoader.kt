package unnamed

import android.net.Uri
import android.widget.ImageView

class GlideImageLoader : ImageLoader {

    private val requestOptions = aej.a().a().b()

    override fun loadUri(
        uri: Uri?,
        size: Int,
        imageView: ImageView,
        scaleType: ImageLoader.ScaleType,
        cornerRadius: Int,
        stripQuery: Boolean
    ) {

        val requestManager = axx.a(imageView)

        // The stripped key is used only when the url has a "?". QueryStrippedUrlKey would throw
        // without one, because indexOf returns -1. A null uri becomes "null" here and so takes the
        // plain path.
        val requestBuilder = if (stripQuery)
            if (uri.toString().contains("?"))
                requestManager.b(QueryStrippedUrlKey(uri.toString())) else
                requestManager.b(uri) else
            requestManager.b(uri)

        requestBuilder.let {
            // -1 leaves the builder untouched.
            if (size != -1) it.a(size) else it
        }.let {
            when (scaleType) {
                ImageLoader.ScaleType.DEFAULT -> it
                ImageLoader.ScaleType.CENTER_CROP -> it.d()
                ImageLoader.ScaleType.FIT_CENTER -> it.e()
                ImageLoader.ScaleType.CENTER_INSIDE -> it.f()
            }.b(abv.a(requestOptions)).let {
                // A radius applies only when positive. CENTER_CROP uses a two-argument call, while
                // other scale types use the context-based rounding.
                if (cornerRadius > 0 && scaleType == ImageLoader.ScaleType.CENTER_CROP) {
                    it.a(aaz(), abm(cornerRadius))
                } else if (cornerRadius > 0) {
                    it.a(imageView.context, cornerRadius)
                } else it

            }.a(imageView)
        }
    }

    override fun loadResource(
        resId: Int,
        imageView: ImageView,
        overrideSize: ImageLoader.OverrideSize,
        cornerRadius: Int
    ) {
        axx.a(imageView)
            .b(resId)
            .let {
                // AutoSize and Custom change the request size, and OriginalSize leaves it as is.
                when (overrideSize) {
                    is ImageLoader.OverrideSize.OriginalSize -> it
                    is ImageLoader.OverrideSize.AutoSize -> it.c()
                    is ImageLoader.OverrideSize.Custom -> it.a(overrideSize.width, overrideSize.height)
                }
                    .let {
                        if (cornerRadius > 0) it.a(imageView.context, cornerRadius) else it
                    }
            }.a(imageView)
    }

    // Cache key that leaves out the query part of the url
    class QueryStrippedUrlKey(private val url: String) : zu(url) {
        override fun a(): String {
            val index = url.indexOf("?")
            return url.substring(0, index)
        }
    }
}
