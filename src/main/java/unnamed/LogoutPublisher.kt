package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * One per process: the logout events that view models watch.
 */
class LogoutPublisher private constructor() {

    private val logoutEvent = PublishSubject.create<Any>()

    fun getLogoutEvent(): Observable<Any> = logoutEvent

    companion object {
        private val instance = LogoutPublisher()

        @JvmStatic
        fun getInstance(): LogoutPublisher = instance
    }
}
