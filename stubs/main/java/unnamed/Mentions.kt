// Stand-in for the mentions library (com.percolate:mentions), which no registry serves: only the
// members the conversation screen calls, written from those calls.
package unnamed

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Watches the message field for an "@word" being typed at the cursor. It hands the word to the
 * query listener, tells the suggestions listener once no such word is being typed, and puts a
 * chosen mention in the word's place.
 */
class Mentions private constructor(
    private val editText: EditText,
    private val queryListener: TextChangeListener?,
    private val hiddenListener: OnHiddenListener?
) : TextWatcher {

    class Builder(private val context: Context?, private val editText: EditText) {
        private var queryListener: TextChangeListener? = null
        private var hiddenListener: OnHiddenListener? = null

        fun queryListener(listener: TextChangeListener) = apply { queryListener = listener }

        fun suggestionsListener(listener: OnHiddenListener) = apply { hiddenListener = listener }

        fun build() = Mentions(editText, queryListener, hiddenListener).also { editText.addTextChangedListener(it) }
    }

    /**
     * Index of the "@" that starts the word ending at the cursor, or -1 when there is none. The "@"
     * counts only at the start of the text or after whitespace.
     */
    private fun queryStart(): Int {
        val text = editText.text
        var index = editText.selectionStart - 1
        while (index >= 0 && text[index] != '@' && !text[index].isWhitespace()) index--
        return if (index >= 0 && text[index] == '@' && (index == 0 || text[index - 1].isWhitespace())) index else -1
    }

    override fun afterTextChanged(s: Editable) {
        val start = queryStart()
        if (start >= 0) queryListener?.onQueryTextChange(s.substring(start + 1, editText.selectionStart))
        else hiddenListener?.onHidden()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Puts the item's title and a space in place of the "@word" at the cursor, or at the cursor
     * when there is no such word, and records where the title stands.
     */
    fun addItem(item: MentionItem) {
        val end = editText.selectionStart.coerceAtLeast(0)
        val start = queryStart().let { if (it >= 0) it else end }
        editText.text.replace(start, end, item.title + " ")
        item.start = start
        item.end = start + item.title.length
    }
}

/**
 * Told the word typed after "@".
 */
interface TextChangeListener {
    fun onQueryTextChange(query: String)
}

/**
 * Told when no "@word" is being typed any more, so suggestions can be hidden.
 */
interface OnHiddenListener {
    fun onHidden()
}

/**
 * A mention placed in the text: its title and where it stands.
 */
interface MentionItem {
    var title: String
    var start: Int
    var end: Int
}
