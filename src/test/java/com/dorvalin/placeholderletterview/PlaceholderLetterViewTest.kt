/*
 * Draws PlaceholderLetterView onto a canvas that records its drawText calls, then checks which
 * text was drawn and at what size. drawn() builds the view from an attribute set that sets
 * placeHolderCharSize to 30px, gives it a name, and measures and lays it out at 48 by 48 before
 * drawing. The checks are that leading spaces are skipped and the letter is upper-cased, that a
 * leading digit gives "#", and that a name with no letter or digit draws no text.
 */
package com.dorvalin.placeholderletterview

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The view is a library of its own: it needs only its resources, not the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceholderLetterViewTest {

    /** Records what the view draws as text. */
    private class TextCanvas : Canvas(Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)) {
        val texts = mutableListOf<String>()
        var textSize = 0f
        /**
         * Only this overload is recorded, so text drawn through any other drawText overload would
         * not appear in texts.
         */
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts += text
            // This keeps the size of the last call only, which is enough because each case draws
            // at most one text.
            textSize = paint.textSize
        }
    }

    private fun drawn(name: String): TextCanvas {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.placeHolderCharSize, "30px").build()
        val view = PlaceholderLetterView(RuntimeEnvironment.getApplication(), attrs)
        view.setPlaceHolderFromCharSequence(name)
        view.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 48, 48)
        return TextCanvas().also { view.draw(it) }
    }

    @Test
    fun showsTheFirstLetterOfTheNameInUpperCaseAtTheStyledSize() {
        val canvas = drawn("  anna maria")
        assertEquals(listOf("A"), canvas.texts)
        assertEquals(30f, canvas.textSize, 0.01f)
    }

    @Test
    fun showsHashForADigitAndNothingWithoutLetterOrDigit() {
        assertEquals(listOf("#"), drawn("42 Street").texts)
        assertTrue(drawn("--").texts.isEmpty())
    }
}
