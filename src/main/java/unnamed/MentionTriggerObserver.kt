/*
 * Watches edits to the message box and starts a user search when the character just before the
 * cursor is an at sign that begins the text or follows whitespace.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import unnamed.ConversationViewModel2.UiAction

internal class MentionTriggerObserver(
  private val fragment: MessagesFragment,
  private val queryRef: Ref.ObjectRef<String>
) : Consumer<TextViewAfterTextChangeEvent> {
  override fun accept(textChangeEvent: TextViewAfterTextChangeEvent) {
    val view = textChangeEvent.view()
    val cursorPos = view.selectionStart
    // Only the text up to the cursor counts, so an at sign typed mid-message is still detected.
    val text = textChangeEvent.editable()?.subSequence(0, cursorPos)?.toString() ?: return
    val lastChar = text.lastOrNull() ?: return
    if (lastChar == '@') {
      // The shared query is cleared before the boundary check, so it resets even when no search
      // starts.
      queryRef.element = ""
      val lastAtIndex = text.lastIndexOf('@')
      // An at sign inside a word, as in "mail@", returns here. "hi @" or a lone "@" goes on to
      // search with the empty query.
      if (lastAtIndex != 0 && !text[lastAtIndex - 1].isWhitespace()) return
      fragment.messagesViewModel
        .dispatch(UiAction.UserSearch(queryRef.element, fragment.conversationId))
      fragment.requireView().findViewById<RecyclerView>(R.id.mentionsList).scrollToPosition(0)
    }
  }
}
