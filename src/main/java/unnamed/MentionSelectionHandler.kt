/*
 * When a user is picked, stores the user's key in the shared reference and adds a range titled
 * with an at sign and that key. If the key equals a fixed string resource, the title is
 * "@discussion" instead.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal class MentionSelectionHandler(
  private val fragment: MessagesFragment,
  private val keyRef: Ref.ObjectRef<String?>
) : (MentionApi.MentionUser) -> Unit {
  override fun invoke(mentionUser: MentionApi.MentionUser) {
    keyRef.element = mentionUser.key
    fragment.mentions.addItem(
      PageRange().apply {
        title = if (mentionUser.key != fragment.requireContext().getString(2131623979)) {
          "@${mentionUser.key}"
        } else {
          "@discussion"
        }
      }
    )
  }
}
