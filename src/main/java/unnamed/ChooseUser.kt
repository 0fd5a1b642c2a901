/*
 * Pairs a local user with a styled name and two flags that default to false.
 */
package unnamed

import android.text.Spannable

data class ChooseUser(
    val localUser: LocalUser,
    val spannableName: Spannable,
    val isAdded: Boolean = false,
    val isMemberOfConversation: Boolean = false,
)
