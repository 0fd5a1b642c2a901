package unnamed

import android.app.Activity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Its isLoggedIn() decides whether activities and services get injected and whether activities
 * redirect to login. The completables report login and logout transitions.
 */
interface LoginHandler : ActivityInjectorProvider {

    /**
     * When logged into an account, this completable will complete eventually.
     */
    fun getLoginObservable(): Completable

    /**
     * When logged out of account and all the data is cleared, this completable will complete
     * eventually.
     */
    fun getLogoutObservable(): Completable

    /*
    * return true if logged in, else false
     */
    fun isLoggedIn(): Boolean

    /**
     * Launch a Login activity
     * @param activity : the activity to launch from
     */
    fun launchLogin(activity: Activity?)


    /**
     * Observe a boolean flag
     * @param flagName : name of the flag
     */
    fun observeBooleanFlag(flagName: String): Single<Boolean>
}
