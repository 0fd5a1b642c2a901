/*
 * A Robolectric test runs the account load offline and checks that it fails with
 * NoNetworkException and stores no users. It then checks that, once online reports the network
 * back, the same service loads the users by itself. online switches what the connectivity service
 * reports and calls its network callbacks. runJob starts the service.
 */
package com.dorvalin.freshconnect.notification

import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.login.InitPayloadIntentService
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.signIn
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Resource
import unnamed.UsersRepository

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    /**
     * Reads the local users on an io thread and blocks for the result. The defer makes the query
     * itself run on that thread.
     */
    private fun UsersRepository.count(): Int = Single.defer { getAllLocalUsers() }.subscribeOn(Schedulers.io()).blockingGet().size

    @Test
    fun theAccountLoadWaitsOfflineAndRetriesWhenBackOnline() {
        signIn()
        online(false)
        val service = runJob(InitPayloadIntentService::class.java)
        val load = service.accountDetailManager.initPayloadSubject
        // The failure is read from the load subject's current value.
        awaitUntil("the offline failure") { (load.value as? Resource.Failure<*>)?.throwable is NetworkManager.NoNetworkException }
        assertEquals(0, service.usersRepository.count())

        online(true)
        // No second runJob is made, so reaching four users means the service retried by itself
        // after the network came back.
        awaitUntil("the account loaded once online") { service.usersRepository.count() == 4 }
    }
}
