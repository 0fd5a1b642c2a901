/*
 * Single-method listener that receives a list of message-user links.
 */
package unnamed

interface MessageUsersCallback {
    fun onMessageUsers(users: List<MessageUsers>)
}
