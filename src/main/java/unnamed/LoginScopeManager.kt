package unnamed

import android.app.Application
import android.os.Trace
import dagger.android.DispatchingAndroidInjector
import io.reactivex.rxkotlin.subscribeBy

/**
 * Hands out the android injector that matches the current login state.
 */

class LoginScopeManager(
        private var loginHandler: LoginHandler,
        private val appScopeAndroidInjector: DispatchingAndroidInjector<Any>
) : ApplicationComponent {

    override fun getSessionComponent(): LoginHandler {
        return loginHandler
    }

    override fun activityInjector(): DispatchingAndroidInjector<Any> {
        return appScopeAndroidInjector
    }

    /**
     * Checked on every call, so it follows login changes. The session's injector is used while
     * logged in, otherwise the app-scope one.
     */
    override fun fragmentInjector(): DispatchingAndroidInjector<Any> {
        val logoutInjector = activityInjector()
        return if (getSessionComponent().isLoggedIn()) getSessionComponent().activityInjector()
        else logoutInjector
    }

    override fun inject(application: Application) {

        Trace.beginSection("LoginScopeManager.initialize")

        val loginObservable = getSessionComponent().getLoginObservable()
        // Both callbacks are empty, so this only subscribes to the login completable. An error is
        // swallowed rather than reaching RxJava's global error handler.
        loginObservable.subscribeBy(
                onError = { },
                onComplete = { }
        )

        Trace.endSection()
    }

}
