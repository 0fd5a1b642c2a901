/*
 * Activity base that injects itself in onCreate. It returns the injected dispatcher as its
 * HasAndroidInjector, which fragments use when they call AndroidSupportInjection.
 */
package unnamed

import android.os.Bundle
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject

abstract class InjectingActivity2: BaseActivity(), HasAndroidInjector {
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>


    final override fun androidInjector(): AndroidInjector<Any> = androidInjector


    override fun onCreate(bundle: Bundle?) {
        // Must run before super.onCreate, so injected fields exist before restored fragments
        // attach.
        AndroidInjection.inject(this)
        super.onCreate(bundle)
    }

}
