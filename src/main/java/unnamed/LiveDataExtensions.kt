/*
 * Observes LiveData for the owner's lifecycle but skips null values, so the callback only ever
 * receives non-null data.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner,
                                          observer: (T) -> Unit) {
    observe(owner, Observer { if(it != null) observer(it ) })
}
