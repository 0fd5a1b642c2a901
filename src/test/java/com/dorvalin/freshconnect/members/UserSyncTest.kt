/*
 * Checks how the local user table is filled and kept current. The session-start job stores the
 * server's users, and a second run leaves them searchable. User changes pushed over the socket add
 * users, mark removed users as deleted, and log out when the signed-in user is removed. Job
 * services run by calling onHandleWork directly, and repository reads run on the io scheduler and
 * are blocked on.
 */
package com.dorvalin.freshconnect.members

import android.content.Intent
import com.dorvalin.freshcaller.backend.model.Users
import com.dorvalin.freshconnect.backend.model.Message
import com.dorvalin.freshconnect.domain.users.UserOperationFromSocketIntentService
import com.dorvalin.freshconnect.login.InitPayloadIntentService
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.isLoggedIn
import com.dorvalin.freshconnect.login.signIn
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.LocalUser
import unnamed.UsersRepository

@RunWith(RobolectricTestRunner::class)
class UserSyncTest {

    /** Runs a job service's work the way the job scheduler does. */
    private fun <S : Any> S.handle(intent: Intent): S {
        // onHandleWork is called through reflection and runs synchronously on the test thread.
        ReflectionHelpers.callInstanceMethod<Unit>(this, "onHandleWork", ClassParameter.from(Intent::class.java, intent))
        return this
    }

    private fun syncUsers(): UsersRepository =
        Robolectric.buildService(InitPayloadIntentService::class.java).create().get().handle(Intent()).usersRepository

    /** Room runs its queries off the main thread, as the app does. */
    private fun UsersRepository.users(): List<LocalUser> =
        Single.defer { getAllLocalUsers() }.subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Takes the first emission of the name search, which is the result for the data as it is now.
     */
    private fun UsersRepository.named(query: String): List<String> =
        observeUsersByName(query).firstOrError().subscribeOn(Schedulers.io()).blockingGet().map { it.name!! }

    /** A user change as the socket hands it to the app. */
    private fun push(message: Message) {
        val service = Robolectric.buildService(UserOperationFromSocketIntentService::class.java).create().get()
        // The cast selects putExtra's Parcelable overload.
        service.handle(Intent().putExtra("message", message as android.os.Parcelable))
    }

    @Test
    fun sessionStartStoresTheUsersAndAResyncKeepsThemFindable() {
        signIn()
        val users = syncUsers()
        // Four users must be stored, exactly one of them flagged as current.
        awaitUntil("the users") { users.users().size == 4 && users.users().any { it.isCurrentUser == true } }
        assertEquals("alice", users.users().single { it.isCurrentUser == true }.key)

        syncUsers()
        // The resync must keep search working: "bru" still finds exactly one user.
        awaitUntil("the resync") { users.named("bru") == listOf("Bruno Keller") }
    }

    @Test
    fun pushedUserChangesAreStoredAndRemovingTheSignedInUserLogsOut() {
        signIn()
        val users = syncUsers()
        awaitUntil("the users") { users.users().size == 4 }

        push(Message.Builder().mtype("user_add").user(Users.Builder().uid("105").name("Eva Lind").email("eva@acme.example").build()).build())
        awaitUntil("the new user") { users.named("eva") == listOf("Eva Lind") }
        push(Message.Builder().mtype("user_remove").deleted_user_id("103").build())
        // A removed user stays stored, flagged as deleted, and drops out of name search.
        awaitUntil("the removed user") { users.users().single { it.id == "103" }.isDeleted == true }
        assertTrue(users.named("chiara").isEmpty())

        // Removing 101, the signed-in user, ends the session.
        push(Message.Builder().mtype("user_remove").deleted_user_id("101").build())
        awaitUntil("the logout") { !isLoggedIn() }
        assertFalse(isLoggedIn())
    }
}
