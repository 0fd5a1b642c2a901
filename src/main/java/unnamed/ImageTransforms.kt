/*
 * Adds a RoundedCorners transform with the given radius to the passed Glide request options and
 * returns the result.
 */
package unnamed

import android.content.Context
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.BaseRequestOptions

class ImageTransforms {
    companion object {
        @JvmStatic
        fun applyRoundedCorners(options: BaseRequestOptions<*>, context: Context, cornerRadius: Int): BaseRequestOptions<*> {
            return options.transform(RoundedCorners(cornerRadius))
        }
    }

}
