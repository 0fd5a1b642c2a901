package unnamed

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import unnamed.MessagesViewModel.UiAction

internal class MentionTriggerObserver(
  private val fragment: MessagesFragment,
  private val queryRef: Ref.ObjectRef<String>
) : Consumer<TextChangeEvent> {
  override fun accept(textChangeEvent: TextChangeEvent) {
    val view = textChangeEvent.view()
    val cursorPos = view.selectionStart
    // Only text before the cursor counts; missing text or an empty prefix stops here.
    val text = textChangeEvent.editable()?.subSequence(0, cursorPos)?.toString() ?: return
    val lastChar = text.lastOrNull() ?: return
    if (lastChar == '@') {
      queryRef.element = ""
      val lastAtIndex = text.lastIndexOf('@')
      // An @ counts only at the start or after whitespace, so "mail@" starts no search.
      if (lastAtIndex != 0 && !text[lastAtIndex - 1].isWhitespace()) return
      fragment.messagesViewModel
        .dispatch(UiAction.UserSearch(queryRef.element, fragment.conversationId))
      fragment.requireView().findViewById<RecyclerView>(R.id.mentionsList).scrollToPosition(0)
    }
  }
}
