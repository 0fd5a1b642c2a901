package unnamed

import android.os.Bundle
import dagger.android.DispatchingAndroidInjector

abstract class InjectingActivity2: BaseActivity(), HasAndroidInjector {
    lateinit var androidInjector: DispatchingAndroidInjector<Any>


    final override fun androidInjector(): AndroidInjector<Any> = androidInjector


    override fun onCreate(bundle: Bundle?) {
        // Injecting before super.onCreate sets fields before any layout or binding work.
        AndroidInjection.inject(this)
        super.onCreate(bundle)
    }

}
