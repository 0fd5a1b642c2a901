package unnamed

import android.content.Context

class ImageTransforms {
    companion object {
        @JvmStatic
        fun applyRoundedCorners(options: adw, context: Context, cornerRadius: Int): adw {
            return options.a(abm(cornerRadius))
        }
    }

}
