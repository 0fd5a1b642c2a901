/*
 * Fetches the account's init payload when a logged-in intent arrives, refreshes the local user
 * store from it, and applies the account flags it returns. One reactive chain does the work, and
 * each step is a small private Function or Consumer class. Each step holds the service, for the
 * injected repositories and scheduler, and returns the same payload for the next step. The final
 * resource is posted to accountDetailManager and then either copied into preferences or, for
 * GoException codes, turned into a logout or a feature switch-off. Injected fields must be set
 * before onLoggedInIntent runs.
 */
package com.dorvalin.freshconnect.login

import android.content.Intent
import com.dorvalin.freshcaller.backend.model.UserFieldEntry
import com.dorvalin.freshcaller.backend.model.Users
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.backend.model.InitPayLoadProto
import com.dorvalin.freshconnect.gobackend.util.exception.GoException
import javax.inject.Inject
import unnamed.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import unnamed.EventBus
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import unnamed.HeapWrapper
import unnamed.AccountRepository
import unnamed.LocalUser
import unnamed.LoggedInIntentService
import unnamed.LogoutEvent
import unnamed.Logger
import unnamed.AccountDetailManager
import unnamed.Resource
import unnamed.SchedulerProvider
import io.reactivex.Single
import unnamed.UsersRepository
import io.reactivex.rxkotlin.addTo
import unnamed.onError
import unnamed.onLoaded
import unnamed.orFalse
import unnamed.toResource

class InitPayloadIntentService : LoggedInIntentService() {
    companion object {

        /**
         * Lives in the companion, so it takes the service explicitly and reads its injected
         * eventBus; the error handler calls it for both 401 and 419.
         */
        fun postLogoutEvent(service: InitPayloadIntentService) {
            service.eventBus.postEvent(LogoutEvent)
        }
    }

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var usersRepository: UsersRepository

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var rxAppPreferenceStore: AppPreferences

    @Inject
    lateinit var accountDetailManager: AccountDetailManager

    @Inject
    lateinit var eventBus: EventBus

    /**
     * Holds the subscription made in onLoggedInIntent, so every intent handled adds one more
     * disposable here.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onLoggedInIntent(intent: Intent) {
        Logger.info("Init payload Intent Service started")

        // Steps run in order: load the init payload, flag stored users deleted, save the fetched
        // user fields, then handle the current user. Each step passes the same payload on. Any
        // failure skips the rest and arrives as an error resource. When there is no network,
        // networkManager's handler retries the whole chain.
        val initPayloadResource = accountRepository.initPayload()
                .doOnSuccess(LoadedLogger)
                .flatMap(UserDeletionChain(this))
                .flatMap(UsersSyncChain(this))
                .doOnSuccess(AllUsersCompletionLogger)
                .flatMap(CurrentUserChain(this))
                .doOnSuccess(CurrentUserCompletionLogger)
                .toResource(Resource.Idle())
                .compose(networkManager.getNoNetworkHandler())
                .subscribeOn(schedulerProvider.io())
                .subscribe { resource ->
                    accountDetailManager.postDetailResource(resource)
                    // Runs only for a loaded resource; a missing boolean flag in the detail is
                    // stored as false through orFalse.
                    resource.onLoaded { detail ->
                        rxAppPreferenceStore.isFreshconnectEnabled.set(detail.freshconnect_enabled.orFalse())
                        rxAppPreferenceStore.isDmAndGroupEnabled.set(detail.dm_and_group_enabled.orFalse())
                        rxAppPreferenceStore.accountChannelId.set(detail.acc_channel)
                        rxAppPreferenceStore.appRtsToken.set(detail.app_rts_token)
                        // Stored as the inverse of use_rts_pub: a null or false use_rts_pub stores
                        // true here, and only an explicit true stores false.
                        rxAppPreferenceStore.isSendMessageApiEnabled.set(
                                !detail.use_rts_pub.orFalse()
                        )

                        // This code only ever sets the first-load flag to true; it never clears
                        // it.
                        if (!rxAppPreferenceStore.isFeedLoadedFirst.get()) {
                            rxAppPreferenceStore.isFeedLoadedFirst.set(true)
                        }
                    }.onError { exception ->
                        val value = exception
                        // Only a GoException carries a code to branch on; every other error is
                        // logged and nothing else changes.
                        if (value is GoException) {
                            when (value.code) {
                                401 -> {
                                    Logger.warn(exception, "Init payload 401 error")
                                    postLogoutEvent(this)
                                }
                                // Unlike 401 and 419, a 420 keeps the session and only turns the
                                // freshconnect flag off, with no log entry.
                                420 -> rxAppPreferenceStore.isFreshconnectEnabled.set(false)
                                419 -> {
                                    Logger.warn(exception, "Init payload 419 error")
                                    postLogoutEvent(this)
                                }
                                else -> Logger.error(
                                        exception,
                                        "Init payload operation failed"
                                )
                            }
                        } else {
                            Logger.error(exception, "Init payload operation failed")
                        }
                    }
                }

        initPayloadResource.addTo(compositeDisposable)
    }

    /**
     * Logs after the payload arrives and before any user step runs.
     */
    private object LoadedLogger : Consumer<InitPayLoadProto> {
        override fun accept(t: InitPayLoadProto) {
            Logger.info("Intent service Init payload response loaded")
        }
    }

    /**
     * Builds local users from the fetched user fields and saves them, then emits the payload it
     * was given; the fetched list never changes that payload.
     */
    private class UsersSyncChain(
            private val service: InitPayloadIntentService
    ) : Function<InitPayLoadProto, Single<InitPayLoadProto>> {
        override fun apply(proto: InitPayLoadProto): Single<InitPayLoadProto> {
            return service.usersRepository.fetchUserFields()
                    .map(UserMapper)
                    .flatMap(UserSaveStep(service, proto))
        }

        private object UserMapper : Function<List<UserFieldEntry>, List<LocalUser>> {
            override fun apply(userRelations: List<UserFieldEntry>): List<LocalUser> {
                return userRelations.map {
                    // A null name falls back to the capitalised text before the email's "@":
                    // "ab.cd@host" gives "Ab.cd", and a null email gives "". Every user here has
                    // isCurrentUser false, and CurrentUserChain marks the current user later.
                    LocalUser(
                            id = it.value.uid,
                            name = it.value.name ?: it.value.email.orEmpty()
                                    .substringBefore("@").capitalize(),
                            role = it.value.role.orEmpty(),
                            email = it.value.email.orEmpty(),
                            isDeactivated = it.value.is_deactivated.orFalse(),
                            isAdmin = it.value.admin.orFalse(),
                            orgName = it.value.orgname.orEmpty(),
                            avatarBgColor = it.value.avatar_bgcolor,
                            key = it.key.orEmpty(),
                            isCurrentUser = false,
                    )
                }
            }
        }

        private class UserSaveStep(
                private val service: InitPayloadIntentService,
                private val proto: InitPayLoadProto
        ) :
                Function<List<LocalUser>, Single<InitPayLoadProto>> {
            override fun apply(localUsers: List<LocalUser>): Single<InitPayLoadProto> {
                // toSingleDefault turns the save's completion into the payload, so the next
                // flatMap receives it; a failed save becomes the chain's error instead.
                return service.usersRepository.saveLocalUsers(localUsers)
                        .toSingleDefault(proto)
            }
        }
    }

    /**
     * Runs before UsersSyncChain, so every user already stored is flagged deleted before the
     * fetched users are saved.
     */
    private class UserDeletionChain(
            private val service: InitPayloadIntentService
    ) : Function<InitPayLoadProto,
            Single<InitPayLoadProto>> {
        override fun apply(proto: InitPayLoadProto): Single<InitPayLoadProto> {
            return service.usersRepository.getUserCount()
                    .flatMap(DeletedCountCheck(service, proto))
        }

        private class DeletedCountCheck(
                private val service: InitPayloadIntentService,
                private val proto: InitPayLoadProto
        ) : Function<Int, Single<InitPayLoadProto>> {
            override fun apply(count: Int): Single<InitPayLoadProto> {
                // With no stored users, the read and update are skipped and the payload passes
                // straight on.
                return if (count > 0) {
                    service.usersRepository.getAllLocalUsers()
                            .map(ClearedUsersMapper)
                            .flatMap(DeletedUsersSaveStep(service, proto))
                } else {
                    Single.just(proto)
                }
            }

            private object ClearedUsersMapper : Function<List<LocalUser>, List<LocalUser>> {
                override fun apply(users: List<LocalUser>): List<LocalUser> {
                    // copy keeps every other field and only sets isDeleted.
                    return users.map { it.copy(isDeleted = true) }
                }
            }

            /**
             * Writes the flagged list back and then re-emits the payload, in the same way as
             * UserSaveStep.
             */
            private class DeletedUsersSaveStep(
                    private val service: InitPayloadIntentService,
                    private val proto: InitPayLoadProto
            ) : Function<List<LocalUser>, Single<InitPayLoadProto>> {
                override fun apply(deletedUsers: List<LocalUser>): Single<InitPayLoadProto> {
                    return service.usersRepository.updateLocalUsers(deletedUsers)
                            .toSingleDefault(proto)
                }
            }
        }
    }

    /**
     * Logs only after both the deletion and sync steps have succeeded.
     */
    private object AllUsersCompletionLogger : Consumer<InitPayLoadProto> {
        override fun accept(t: InitPayLoadProto) {
            Logger.info("Intent service all user operation completes")
        }
    }

    /**
     * Fetches the remote user, passes it to the analytics setup, stores it as the current user,
     * and then emits the payload unchanged.
     */
    private class CurrentUserChain(
            private val service: InitPayloadIntentService
    ) : Function<InitPayLoadProto,
            Single<InitPayLoadProto>> {
        override fun apply(proto: InitPayLoadProto): Single<InitPayLoadProto> {
            // doOnSuccess comes before map, so UserSessionSaver sees the remote Users object and
            // the payload, not the mapped LocalUser.
            return service.usersRepository.fetchUsers()
                    .doOnSuccess(UserSessionSaver(proto))
                    .subscribeOn(service.schedulerProvider.io())
                    .map(UserToAccountMapper)
                    .flatMap(CurrentUserSaveStep(service, proto))
        }

        private object UserToAccountMapper : Function<Users, LocalUser> {
            override fun apply(user: Users): LocalUser {
                // The key comes from the email text before "@": "ab.cd@host" gives "ab.cd", and a
                // null email gives "". This differs from UserMapper, which copies the entry key.
                return LocalUser.fromRemoteUser(user).let {
                    it.copy(
                            key = it.email?.substringBefore("@").orEmpty(),
                            isCurrentUser = true
                    )
                }
            }
        }

        private class CurrentUserSaveStep(
                private val service: InitPayloadIntentService,
                private val proto: InitPayLoadProto
        ) : Function<LocalUser, Single<InitPayLoadProto>> {
            override fun apply(currentUser: LocalUser): Single<InitPayLoadProto> {
                // Stores the mapped user with isCurrentUser true, then hands the payload to the
                // final logger.
                return service.usersRepository.updateLocalUser(currentUser)
                        .toSingleDefault(proto)
            }
        }

        /**
         * Sets up HeapWrapper in two calls: first with the remote user's fw_uid, then with
         * metadata taken from both the user and the payload.
         */
        private class UserSessionSaver(
                private val proto: InitPayLoadProto
        ) : Consumer<Users> {
            override fun accept(users: Users) {
                HeapWrapper.initialize(users.fw_uid)
                val metaData = mutableMapOf<String, String>()
                // account_id goes through toLong before toString, so the stored text is a whole
                // number. admin is false when the user's admin value is null.
                metaData["org_account_id"] = proto.account_id.toLong().toString()
                metaData["admin"] = users.admin.orFalse().toString()
                metaData["domain_url"] = proto.domain_url
                HeapWrapper.initialize(metaData)
            }
        }
    }

    /**
     * Logs only when every step has succeeded, just before the result becomes a resource.
     */
    private object CurrentUserCompletionLogger : Consumer<InitPayLoadProto> {
        override fun accept(t: InitPayLoadProto) {
            Logger.info("Intent service current user operation completes")
        }
    }
}
