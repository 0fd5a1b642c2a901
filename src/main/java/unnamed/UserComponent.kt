package unnamed

/**
 * Component created for a logged-in session.
 */
interface UserComponent : Component<InjectionTarget> {

  fun inject(authSessionManager: AuthSessionManager)

  fun getSessionComponent(): AccountStateStore

  fun getWorkManagerComponent(): AppSetup

  /**
   * AuthSessionManager passes the saved token to withUserId before build.
   */
  interface UserComponentBuilder {
    fun withUserId(userId: String): UserComponentBuilder
    fun build(): UserComponent
  }
}
