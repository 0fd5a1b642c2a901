/*
 * Base activity for logged-in screens.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import com.dorvalin.freshcaller.network.NetworkManager
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

/**
 * An activity that is injected when logged into an account.
 */
abstract class InjectingActivity : BaseActivity(), HasAndroidInjector {

    @Inject
    lateinit var loginHandler: LoginHandler
    @Inject
    lateinit var networkManager: NetworkManager
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Final, so child fragments always get the injector that was injected into this activity.
     */
    final override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate so @Inject fields are set before the base
        // activity's onCreate. While logged out nothing is injected, and these lateinit fields
        // stay unset.
        injectIfLoggedIn()
        super.onCreate(savedInstanceState)
        if (!isLoggedIn()) {
            if (!isLoggedIn()) {
                val context = applicationContext
                        ?: throw IllegalStateException("Should be called after Application.onCreate(), application object was not initialized")
                (context as UserDaggerApplication).appComponent2.getSessionComponent().launchLogin(this)
            }
            // A logged-out user is sent to login through the session component, and this activity
            // closes itself.
            finish()
            return
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

}
