package unnamed

import javax.inject.Scope

/**
 * One instance per injected fragment (its own AndroidInjector).
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
