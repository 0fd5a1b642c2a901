/*
 * Dagger application base whose injector comes from the component's login-dependent fragment
 * injector.
 */
package unnamed

import dagger.android.AndroidInjector
import dagger.android.DaggerApplication

abstract class UserDaggerApplication : DaggerApplication() {

    abstract val appComponent2: ApplicationComponent

    final override fun androidInjector(): AndroidInjector<Any> = appComponent2.fragmentInjector()
}
