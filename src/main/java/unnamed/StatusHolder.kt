package unnamed

import io.reactivex.subjects.BehaviorSubject

object StatusHolder {
    /**
     * Seeded with NOT_RUNNING, so every new subscriber gets a value at once.
     */
    val status: BehaviorSubject<Status> = BehaviorSubject.create<Status>().apply {
        onNext(Status.NOT_RUNNING)
    }
}
