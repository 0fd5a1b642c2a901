/*
 * Shows the feedback prompt only for a successful result whose data is true.
 */
package unnamed

internal class ConversationFlagHandler(private val fragment: MessagesFragment) : (Resource<*>) -> Unit {
    override fun invoke(resource: Resource<*>) {
      if (resource is Resource.Success<*> && (resource.data as Boolean)) {
        fragment.showFeedbackPrompt()
      }
    }
}
