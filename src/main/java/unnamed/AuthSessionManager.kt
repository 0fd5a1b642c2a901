/*
 * Manages the logged-in session by holding one UserComponent built from the stored token;
 * isLoggedIn is true only while it exists. Login reads the token, builds and injects the
 * component, initializes WorkManager if needed, enqueues the init job and ties two
 * preference-driven subscriptions to the session's disposables. Logout clears those disposables,
 * drops the component and cancels all work, runs the repository resets in parallel and resets
 * preferences; only on success does it open the login screen and emit true on authStateSubject.
 * observeBooleanFlag saves a token, runs login, then triggers push-token registration.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorvalin.freshconnect.login.InitPayloadIntentService
import com.dorvalin.freshconnect.login.LoginActivity
import com.dorvalin.freshconnect.notification.TokenRegistrationWorker
import dagger.android.DispatchingAndroidInjector
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import unnamed.AccountStateStore.AccountChannelCombiner
import unnamed.AccountStateStore.AccountChannelObserver
import unnamed.AccountStateStore.AccountDetailCombiner
import unnamed.AccountStateStore.AccountDetailObserver
import unnamed.AccountStateStore.ChannelIdFilter
import unnamed.AccountStateStore.ErrorToFalseMapper
import unnamed.AccountStateStore.IsAdminMapper
import unnamed.AccountStateStore.RtsTokenFilter

class AuthSessionManager(
  private val application: Application,
  private val tokenStore: TokenRepository,
  val rxAppPreferenceStore: AppPreferences,
  private val userComponentBuilder: UserComponent.UserComponentBuilder,
  val backendConfig: ReadStateRepository,
  private val schedulerProvider: SchedulerProvider,
  private val loginRepository: ConversationActions,
  private val pushNotificationRepository: RequestService
) : LoginHandler {

  private val isProduction = "production" == "production"

  /**
   * Filled only by UserComponent.inject during login, so calling activityInjector before the first
   * login throws because the property is still uninitialized.
   */
  @Inject
  lateinit var androidInjector: DispatchingAndroidInjector<Any>

  override fun activityInjector(): DispatchingAndroidInjector<Any> = androidInjector

  private var userComponent: UserComponent? = null

  /**
   * A PublishSubject replays nothing, so only subscribers present at the moment logout finishes
   * see the true value.
   */
  val authStateSubject: PublishSubject<Boolean> = PublishSubject.create()
  private val authState: Flowable<Boolean> = authStateSubject.toFlowable(BackpressureStrategy.LATEST)

  override fun isLoggedIn(): Boolean {
    return userComponent != null
  }

  override fun getLogoutObservable(): Completable {
    // mergeArray subscribes to every step at once, so these steps run in no fixed order relative
    // to one another.
    return Completable.mergeArray(
        Completable.fromAction {
          // Disposing the session's subscriptions first stops the preference observers from firing
          // for a user who is being signed out.
          userComponent?.let { it.getSessionComponent().disposables.clear() }
          userComponent = null
        },
        Completable.fromAction(WorkManagerReset),
        tokenStore.clearToken(),
        pushNotificationRepository.fetchAll(),
        loginRepository.markAllRead(),
        loginRepository.syncAll(),
        loginRepository.refresh(),
        Completable.fromAction {
          rxAppPreferenceStore.apply {
            isFeedLoadedFirst.set(false)
            isDmAndGroupEnabled.set(false)
            homeActivityUserPosition.set("dmConversation")
          }
        }
    ).doOnComplete {
      Logger.d("Logout successful")
      launchLogin(null)
      authStateSubject.onNext(true)
    }.doOnError(LogoutErrorLogger)
        .onErrorComplete()
  }

  override fun getLoginObservable(): Completable {
    // Unlike logout, errors here are only logged by TokenErrorLogger and then passed on to the
    // caller.
    return tokenStore.getToken().flatMapCompletable { token ->
      Completable.mergeArray(
          backendConfig.markRead(isProduction, token),
          Completable.fromAction {
            val newUserComponent = userComponentBuilder.withUserId(token).build()
            // Injection comes before the assignment so androidInjector is set by the time
            // isLoggedIn starts returning true.
            newUserComponent.inject(this)
            userComponent = newUserComponent
            userComponent?.let { component ->
              Logger.d("userComponent session after started ")
              component.getWorkManagerComponent().apply {
                // WorkManager.initialize throws if it is called twice, so it is guarded for the
                // second and later logins within one process.
                if (!isAppInitialized()) {
                  Logger.d("Initializing work manager")
                  WorkManager.initialize(
                      application,
                      Configuration.Builder()
                          .setWorkerFactory(workManagerFactory)
                          .setExecutor(SchedulerExecutor(this))
                          .build()
                  )
                } else {
                  Logger.d("Work manager already initialized")
                }
              }
              component.getSessionComponent().let {
                // 129 is the job id of the init payload service
                JobIntentService.enqueueWork(it.application, InitPayloadIntentService::class.java, 129, Intent())
                // Errors from the user lookup become false so a failed lookup cannot end the
                // combined stream below.
                val isAdmin = it.usersRepository.currentUser
                    .map(IsAdminMapper)
                    .toObservable()
                    .onErrorReturn(ErrorToFalseMapper)
                // combineLatest emits only after all three sources have produced a value, and then
                // again on every change. The subscription lives in the session's disposables until
                // logout clears them.
                Observable.combineLatest(
                    it.appPreferences.isFreshconnectEnabled.asObservable(),
                    it.appPreferences.isDmAndGroupEnabled.asObservable(),
                    isAdmin,
                    AccountDetailCombiner
                )
                    .subscribeOn(it.schedulerProvider.io())
                    .subscribe(AccountDetailObserver(it))
                    .addTo(it.disposables)
                // Both sources pass through filters first, so the observer runs only after each
                // has emitted at least one value that gets through its filter.
                Observable.combineLatest(
                    it.appPreferences.accountChannelId
                        .asObservable().filter(ChannelIdFilter),
                    it.appPreferences.appRtsToken
                        .asObservable().filter(RtsTokenFilter),
                    AccountChannelCombiner
                )
                    .subscribeOn(it.schedulerProvider.io())
                    .subscribe(AccountChannelObserver(it))
                    .addTo(it.disposables)
              }
            }
          }
      )
    }.doOnError(TokenErrorLogger)
  }

  override fun observeBooleanFlag(authToken: String): Single<Boolean> {
    // The save runs on the io scheduler and login starts only after it completes. The Single
    // always yields true on success and fails if login fails.
    return tokenStore.saveToken(authToken)
        .subscribeOn(schedulerProvider.io())
        .andThen(getLoginObservable())
        .doOnComplete(TokenRegistrationTrigger)
        .toSingleDefault(true)
  }

  override fun launchLogin(
      activity: Activity?
  ) {
    // With a null activity, the login screen is started from the application context.
    val context = activity ?: application
    context.startActivity(
        LoginActivity.createIntent(
            context = context,
            errorMessage = "",
        )
    )
  }

  /**
   * Used with doOnError, so it only logs and leaves the error to propagate.
   */
  private object TokenErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
      Logger.e(t)
    }
  }

  private object LogoutErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
      Logger.e(t)
    }
  }

  private object TokenRegistrationTrigger : Action {
    override fun run() {
      TokenRegistrationWorker.enqueueRegistration()
    }
  }

  /**
   * Cancels every queued job, then prunes finished work records so nothing from the previous user
   * remains.
   */
  private object WorkManagerReset : Action {
    override fun run() {
      val workManager = WorkManager.getInstance()
      workManager.cancelAllWork()
      workManager.pruneWork()
    }
  }
}
