package unnamed

import kotlin.jvm.internal.Ref
import unnamed.ConversationViewModel2.UiAction

internal class QueryTextListener(
  private val fragment: MessagesFragment,
  private val queryRef: Ref.ObjectRef<String>
) : TextChangeListener {
  override fun onQueryTextChange(query: String) {
    val trimmedQuery = query.trim()
    // Skip the search when the trimmed query equals the stored value
    if (trimmedQuery != queryRef.element) {
      // The untrimmed query is sent; trimming serves only the equality check.
      fragment.messagesViewModel.dispatch(UiAction.UserSearch(query, fragment.conversationId))
    }
  }
}
