/*
 * Declares the image-loading contract and its option types; the convenience methods fill in
 * defaults and forward to loadUri or loadResource, so implementations only supply those two.
 */
package unnamed

import android.net.Uri
import android.widget.ImageView

interface ImageLoader {

    /**
     * A size of -1 and a placeHolderDrawableId of 0 are the no-override and no-placeholder values
     * that GlideImageLoader checks for.
     */
    fun loadUri(
        uri: Uri?,
        size: Int = -1,
        imageView: ImageView,
        scaleType: ScaleType = ScaleType.DEFAULT,
        cornerRadius: Int = 0,
        stripQuery: Boolean = false,
        placeHolderDrawableId: Int = 0
    )

    /**
     * Leaves size, stripQuery and placeholder at their defaults.
     */
    fun loadUriIntoImageView(uri: Uri?, imageView: ImageView, scaleType: ScaleType = ScaleType.DEFAULT, cornerRadius: Int = 0) =
        loadUri(uri, imageView = imageView, scaleType = scaleType, cornerRadius = cornerRadius)

    /**
     * The placeholder shows until the image has loaded; a null view loads nothing.
     */
    fun loadUriWithDefaults(uri: Uri?, placeHolderDrawableId: Int = 0, view: ImageView?, scaleType: ScaleType = ScaleType.DEFAULT, cornerRadius: Int = 0) {
        if (view != null) loadUri(uri, imageView = view, scaleType = scaleType, cornerRadius = cornerRadius, placeHolderDrawableId = placeHolderDrawableId)
    }

    /**
     * Loads at original size with no corner radius.
     */
    fun loadResourceWithDefaults(resId: Int, imageView: ImageView, transformation: Transformation) =
        loadResource(resId, imageView)

    fun loadResource(
        resId: Int,
        imageView: ImageView,
        overrideSize: OverrideSize = OverrideSize.OriginalSize,
        cornerRadius: Int = 0
    )


    enum class ScaleType {
        DEFAULT, CENTER_CROP, FIT_CENTER, CENTER_INSIDE
    }

    enum class Transformation {
        Default
    }

    /**
     * Consumed by loadResource: OriginalSize applies no override, while Custom carries an explicit
     * width and height.
     */
    sealed class OverrideSize {
        data class Custom(var width: Int = 0, var height: Int = 0) : OverrideSize()
        object AutoSize : OverrideSize()
        object OriginalSize : OverrideSize()
    }

    companion object
}
