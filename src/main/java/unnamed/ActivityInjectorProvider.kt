/*
 * Declares one method that hands out a Dagger injector for activities.
 */
package unnamed

import dagger.android.DispatchingAndroidInjector

interface ActivityInjectorProvider {
    fun activityInjector(): DispatchingAndroidInjector<Any>
}
