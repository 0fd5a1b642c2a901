/*
 * Dagger subcomponent that exists once per login; its builder binds the user id string, and it
 * supplies AuthSessionManager with the session and WorkManager components.
 */
package unnamed

import dagger.BindsInstance
import dagger.Subcomponent

/**
 * Component created for a logged-in session.
 */
@UserScope
@Subcomponent(modules = [SessionModule::class, MessagesModule::class, ActivityModule::class, FragmentModule::class, ServiceModule::class, ViewModelModule::class])
interface UserComponent : Component<InjectionTarget> {

  fun inject(authSessionManager: AuthSessionManager)

  fun getSessionComponent(): AccountStateStore

  fun getWorkManagerComponent(): AppSetup

  @Subcomponent.Builder
  interface UserComponentBuilder {
    /**
     * The bound string is available for injection anywhere in this graph.
     */
    @BindsInstance
    fun withUserId(userId: String): UserComponentBuilder
    fun build(): UserComponent
  }
}
