/*
 * Declares two completion-only requests: one for a given conversation id and one for all.
 */
package unnamed

import io.reactivex.Completable

interface RequestService {
    fun fetchById(conversationId: String): Completable

    fun fetchAll(): Completable
}
