/*
 * Marks one conversation read or unread, or marks every conversation read.
 */
package unnamed

import io.reactivex.Completable

interface ReadStateRepository {

    fun markRead(read: Boolean, conversationId: String): Completable

    fun markAllRead(): Completable

}
