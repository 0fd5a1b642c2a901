package unnamed

import javax.inject.Scope

/**
 * One instance per logged-in session (UserComponent).
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class UserScope
