/*
 * Converts dp to pixels by multiplying by the display density and rounding up; the Context
 * extension delegates to the same method.
 */
package unnamed

import android.content.Context
import kotlin.math.ceil

object DensityUtils {

    fun dpToPx(context: Context, dp: Int): Int {
        val density = getDensity(context)
        return if (dp.toFloat() == 0f) {
            0
        } else ceil((density * dp.toFloat()).toDouble()).toInt()
    }

    private fun getDensity(context: Context): Float {
        var density = 0f
        try {
            density = context.resources.displayMetrics.density
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return density
    }
}

fun Context.dpToPx(dp: Int): Int = DensityUtils.dpToPx(this, dp)
