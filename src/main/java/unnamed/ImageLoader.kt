package unnamed

import android.net.Uri
import android.widget.ImageView

interface ImageLoader {

    /**
     * A size of -1 means no size is set. A cornerRadius of 0 or less means no rounding.
     */
    fun loadUri(
        uri: Uri?,
        size: Int = -1,
        imageView: ImageView,
        scaleType: ScaleType = ScaleType.DEFAULT,
        cornerRadius: Int = 0,
        stripQuery: Boolean = false
    )

    fun loadResource(
        resId: Int,
        imageView: ImageView,
        overrideSize: OverrideSize = OverrideSize.OriginalSize,
        cornerRadius: Int = 0
    )


    enum class ScaleType {
        DEFAULT, CENTER_CROP, FIT_CENTER, CENTER_INSIDE
    }

    sealed class OverrideSize {
        /**
         * Fields are mutable and default to 0 each.
         */
        data class Custom(var width: Int = 0, var height: Int = 0) : OverrideSize()
        object AutoSize : OverrideSize()
        object OriginalSize : OverrideSize()
    }

    companion object
}
