/*
 * Emits the deactivated and deleted status of the other participant in a stored conversation, and
 * only when that conversation's type is 2. execute reads the local conversation and filters on its
 * type. ConversationStatusFetcher then observes the conversation's users, and StatusMapper turns
 * each user list into one Status. LATEST backpressure means a slow subscriber sees only the newest
 * status.
 */
package unnamed

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
class ConversationStatusUseCase(
        private val usersRepository: MentionApi,
        val conversationRepository: ConversationRepository) {

    /**
     * Both flags default to false, so Status() describes an active, existing participant.
     */
    data class Status(
            val isDeactivated: Boolean = false,
            val isDeleted: Boolean = false
    )


    /**
     * For a direct message (type 2), the status of the other participant; other types emit
     * nothing.
     */
    fun execute(conversationId: String): Flowable<Status> =
        conversationRepository.getLocalConversation(conversationId).map { it.conversationType }.filter(GroupTypeFilter)
            .flatMapObservable(ConversationStatusFetcher(this, conversationId)).toFlowable(BackpressureStrategy.LATEST)

    /**
     * Passes only type 2; for any other type, execute's stream ends without emitting.
     */
    internal object GroupTypeFilter : Predicate<Long> {

        override fun test(it: Long): Boolean {
            return it == 2L
        }
    }

    class ConversationStatusFetcher(private val useCase: ConversationStatusUseCase, private val conversationId: String) : Function<Long, Observable<Status>> {

        /**
         * The type argument is ignored; only conversationId selects the users to observe.
         */
        override fun apply(type: Long): Observable<Status> {

            return useCase.usersRepository.observeUsersByConversation(conversationId).toObservable().flatMap(StatusMapper)

        }

         object StatusMapper : Function<List<LocalUser>, Observable<Status>> {

            override fun apply(currentList: List<LocalUser>): Observable<Status> {

                // A list of one user, or an empty one, reports the participant as deleted, which
                // is Status(false, true).
                return if (currentList.size > 1) {
                    // Status of the first participant that is not the current user
                    val localUser = currentList.filter { localUser -> localUser.isCurrentUser != true }[0]
                    // Null flags count as false.
                    Observable.just(Status(localUser.isDeactivated == true, localUser.isDeleted == true))
                } else {

                    Observable.just(Status(false, true))
                }
            }
        }
    }
}
