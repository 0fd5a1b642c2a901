/*
 * Wraps a list in a BehaviorSubject seeded with an empty list, so every subscriber gets the latest
 * list at once; update replaces it.
 */
package unnamed

import io.reactivex.subjects.BehaviorSubject

class ListSubject <T> {
    val subject: BehaviorSubject<List<T>> = BehaviorSubject.create<List<T>>().apply {
        onNext(emptyList())
    }

    fun update(list: List<T>) {
        subject.onNext(list)
    }
}
