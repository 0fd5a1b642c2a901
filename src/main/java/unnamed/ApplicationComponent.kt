/*
 * Declares the application graph's entry points: injecting the Application, getting a
 * LoginHandler, and separate activity and fragment injectors.
 */
package unnamed

import android.app.Application
import dagger.android.DispatchingAndroidInjector

interface ApplicationComponent {

    fun getSessionComponent(): LoginHandler

    fun inject(application: Application)

    fun activityInjector(): DispatchingAndroidInjector<Any>

    fun fragmentInjector(): DispatchingAndroidInjector<Any>

    companion object
}
