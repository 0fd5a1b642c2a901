/*
 * Declares conversation operations for marking messages read, syncing and refreshing, each as a
 * Completable that reports only completion or failure.
 */
package unnamed

import io.reactivex.Completable

public interface ConversationActions {
    public fun markAllRead(): Completable

    public fun markRead(contextId: String): Completable

    public fun markReadUpTo(contextId: String, messageId: String): Completable

    public fun syncAll(): Completable

    public fun refresh(): Completable
}
