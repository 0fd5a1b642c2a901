/*
 * Holds one shared BehaviorSubject of SendingState, which replays the latest state to each new
 * subscriber and starts at NOT_RUNNING.
 */
package unnamed

import io.reactivex.subjects.BehaviorSubject

object StatusHolder {
    val status: BehaviorSubject<SendingState> = BehaviorSubject.create<SendingState>().apply {
        onNext(SendingState.NOT_RUNNING)
    }
}
