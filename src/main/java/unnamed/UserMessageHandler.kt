/*
 * Applies a user event message to the local user store, choosing the action by mtype. An add saves
 * a new user. An update first counts the stored users with that id, then updates or saves. A
 * remove flags the user as deleted, or returns the logout completable when the user is the current
 * one. The nested function classes reach the repository through the handler they hold.
 */
package unnamed

import androidx.annotation.WorkerThread
import com.dorvalin.freshconnect.backend.model.Message
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class UserMessageHandler(private val usersRepository: MentionApi,
                         private val loginHandler: LoginHandler) : UseCase<Message> {

    /**
     * The message is converted to a LocalUser when execute is called, before the returned
     * Completable is subscribed.
     */
    @WorkerThread
    override fun execute(request: Message): Completable {
        when (request.mtype) {
            "user_add" -> {
                val localUser = LocalUser.fromRemoteUser(request.user)
                return usersRepository.saveLocalUser(localUser)
            }
            "user_update" -> {
                val updatedLocalUser = LocalUser.fromRemoteUser(request.user)
                return usersRepository.countUsersById(updatedLocalUser.id).flatMapCompletable(UserUpdateCountMapper(this, updatedLocalUser))
            }
            "user_remove" -> {
                val userId = request.deleted_user_id
                // Other users are handed to updateLocalUser flagged as deleted. Removing the
                // current user instead returns loginHandler.logoutObservable.
                return usersRepository.getUserById(userId).flatMapCompletable { localUser ->
                    if (!localUser.isCurrentUser.orFalse()) {
                        usersRepository.updateLocalUser(localUser.copy(isDeleted = true))
                    } else {
                        loginHandler.getLogoutObservable()
                    }
                }
            }
        }

        // Any other mtype completes at once without touching the store.
        return Completable.complete()
    }

    private class UserUpdateCountMapper internal constructor(private val handler: UserMessageHandler, val localUser: LocalUser) : Function<Int, CompletableSource> {
        override fun apply(count: Int): CompletableSource {
            // A count above zero means the user is already stored, so it is updated rather than
            // saved again; zero saves it as new.
            return if (count > 0) {
                handler.usersRepository.getUserById(localUser.id).flatMapCompletable(LocalUserUpdater(this))
            } else {
                handler.usersRepository.saveLocalUser(localUser)
            }
        }

        private class LocalUserUpdater internal constructor(private val mapper: UserUpdateCountMapper) : Function<LocalUser, CompletableSource> {
            // Keeps the stored current-user flag on the updated user
            override fun apply(localUser: LocalUser): CompletableSource {
                // All other fields come from the incoming message.
                return mapper.handler.usersRepository.updateLocalUser(mapper.localUser.copy(isCurrentUser = localUser.isCurrentUser))
            }
        }
    }
}
