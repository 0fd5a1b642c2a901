/*
 * A subclass supplies the chip view, the duplicate check and a default item. addToken puts a ","
 * carrying a TokenSpan just after the existing chips and updates the item list before inserting.
 * The watcher that setup installs rebuilds the list from the surviving spans and reports removals.
 * setup must be called first, or deleted chips stay in objects. With the Delete style, a tap on a
 * chip deletes its character, and the watcher takes it from there.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text field that holds chosen items as chips ahead of the text typed after them. Each chip
 * stands in the text as one "," drawn as the view createTokenView makes; deleting that character
 * removes the item.
 */
abstract class TagView<T> : AppCompatEditText {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    /**
     * Kept in the same order as the chips, which occupy indices 0 to size-1 of the text.
     */
    private var tokens = listOf<T>()
    private var tokenListener: TokenListener<T>? = null
    private var tokenClickStyle = TokenClickStyle.None

    val objects: List<T> get() = tokens

    abstract fun createTokenView(user: T): View
    abstract fun containsToken(user: T): Boolean
    abstract fun createDefaultToken(): T

    fun setTokenListener(listener: TokenListener<T>) {
        tokenListener = listener
    }

    fun setTokenClickStyle(style: TokenClickStyle) {
        tokenClickStyle = style
    }

    /**
     * Watches the text for deleted chips.
     */
    fun setup() {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                @Suppress("UNCHECKED_CAST")
                val left = s.getSpans(0, s.length, TokenSpan::class.java).sortedBy { s.getSpanStart(it) }.map { it.token as T }
                // Only a shrink counts as a removal. addToken grows tokens before it inserts, so
                // the watcher then finds equal sizes and does nothing.
                if (left.size < tokens.size) {
                    tokens = left
                    tokenListener?.onTokenRemoved()
                }
            }
        })
    }

    fun addToken(token: T) {
        if (containsToken(token)) return
        val editable = text ?: return
        // For example, with two chips and "ab" typed, the text is ",,ab", and the new chip goes in
        // at 2, giving ",,,ab".
        val position = tokens.size
        // The chip goes in with its span, so the watcher counts it among the chips left
        val chip = SpannableString(",").apply { setSpan(TokenSpan(token, chipOf(createTokenView(token))), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        tokens = tokens + token
        editable.insert(position, chip)
        tokenListener?.onTokenAdded(token)
    }

    /**
     * Clears the text typed after the chips; the chips stay.
     */
    fun clear() {
        // With two chips and ",,ab", this deletes from 2 to 4, leaving ",,". coerceAtMost keeps
        // the start from passing the end of the text.
        text?.let { it.delete(tokens.size.coerceAtMost(it.length), it.length) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val editable = text
        if (tokenClickStyle == TokenClickStyle.Delete && event.action == MotionEvent.ACTION_UP && editable != null) {
            // A tap that misses every chip finds no span and falls through to normal editing.
            val offset = getOffsetForPosition(event.x, event.y)
            editable.getSpans(offset, offset, TokenSpan::class.java).firstOrNull()?.let {
                // Deleting the span's character fires the watcher, which drops the item and calls
                // onTokenRemoved.
                editable.delete(editable.getSpanStart(it), editable.getSpanEnd(it))
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun chipOf(view: View): BitmapDrawable {
        // UNSPECIFIED lets the chip view take its own natural width and height.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(spec, spec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // Bitmap.createBitmap rejects a zero width or height, so an empty view still yields a 1x1
        // bitmap.
        val bitmap = Bitmap.createBitmap(view.measuredWidth.coerceAtLeast(1), view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // ImageSpan sizes the chip from the drawable's bounds, so these must match the bitmap.
        return BitmapDrawable(resources, bitmap).apply { setBounds(0, 0, bitmap.width, bitmap.height) }
    }

    /**
     * Marked inner so that token has the enclosing view's T.
     */
    private inner class TokenSpan(val token: T, drawable: BitmapDrawable) : ImageSpan(drawable)

    interface TokenListener<T> {
        fun onTokenAdded(token: T)
        fun onTokenRemoved()
    }

    enum class TokenClickStyle {
        None, Delete
    }
}
