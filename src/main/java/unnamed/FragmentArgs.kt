/*
 * Reads the required conversationId argument from a MessagesFragment and throws
 * IllegalArgumentException when it is missing.
 */
package unnamed

abstract class FragmentArgs {
    companion object {
        @JvmStatic
        fun conversationId(fragment: MessagesFragment): String =
            fragment.arguments?.getString("conversationId")
                ?: throw IllegalArgumentException("Conversation id not provided")
    }
}
