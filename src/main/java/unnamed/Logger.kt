/*
 * Forwards every call unchanged to Timber's static methods. Several names share one Timber level:
 * d, debug and log(message) log at debug; i and info at info; w and warn at warn; and e, b, error,
 * logError and log(throwable) at error. Nothing is written until a tree has been planted.
 */
package unnamed

import timber.log.Timber

/**
 * The app's log: every call goes through Timber, so each planted tree (CrashlyticsTree, which
 * keeps errors with a throwable) receives it.
 */
object Logger {

    /**
     * Adds the tree to Timber's global forest, so every later call below reaches it.
     */
    fun plant(tree: Timber.Tree) = Timber.plant(tree)

    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)

    fun log(message: String) = Timber.d(message)

    fun i(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun info(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun w(t: Throwable?, message: String) = Timber.w(t, message)

    fun warn(t: Throwable?, message: String) = Timber.w(t, message)

    fun warn(message: String, vararg args: Any?) = Timber.w(message, *args)

    /**
     * The message defaults to null, so a throwable can be logged on its own.
     */
    fun e(t: Throwable?, message: String? = null) = Timber.e(t, message)

    fun b(t: Throwable?, message: String? = null) = Timber.e(t, message)

    fun error(t: Throwable?, message: String? = null) = Timber.e(t, message)

    fun logError(t: Throwable?, message: String? = null) = Timber.e(t, message)

    /**
     * Overload resolution picks this error-level method whenever a Throwable is passed first; log
     * with a String alone logs at debug.
     */
    fun log(t: Throwable?, message: String? = null) = Timber.e(t, message)
}
