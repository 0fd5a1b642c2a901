package unnamed

import android.app.Application
import com.dorvalin.freshconnect.Freshconnect
import dagger.android.AndroidInjector

/**
 * Injector for the Freshconnect application.
 */
interface FreshconnectComponent : AndroidInjector<Freshconnect> {

    /**
     * The Application must be set before build().
     */
    interface Builder {

        fun setApplication(application: Application): Builder

        fun build(): FreshconnectComponent
    }
}
