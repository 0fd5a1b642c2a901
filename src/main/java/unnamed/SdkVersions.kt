/*
 * Answers Android API level checks from flags computed once, when the object is first accessed, by
 * comparing the device's SDK_INT against fixed version codes.
 */
package unnamed

import android.os.Build

object SdkVersions {

    private val lollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    private val oreoOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    private val oreoMr1OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
    private val nougatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    fun isLollipopOrLater(): Boolean {
        return lollipopOrLater
    }

    fun isOreoOrLater(): Boolean {
        return oreoOrLater
    }
}
