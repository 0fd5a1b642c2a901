/*
 * Declares the singleton-scoped Dagger component that injects the Freshconnect application from
 * three modules. Its builder binds the Application through setApplication before build, so the
 * modules can inject it.
 */
package unnamed

import android.app.Application
import com.dorvalin.freshconnect.Freshconnect
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidInjectionModule::class, AppModule::class, LoggedOutModule::class])
interface FreshconnectComponent : AndroidInjector<Freshconnect> {

    @Component.Builder
    interface Builder {

        @BindsInstance
        fun setApplication(application: Application): Builder

        fun build(): FreshconnectComponent
    }
}
