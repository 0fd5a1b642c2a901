/*
 * Starts another activity for a result and delivers that result as an Observable. The call is
 * deferred until subscription. It then finds or adds a headless ResultFragment, which gives each
 * launch a new request code and keeps a subject for it in a map. When onActivityResult arrives,
 * the fragment emits to that subject once and completes it. The map lives on the fragment
 * instance, so only results whose request code it still holds get delivered.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Starts an activity for its result and emits that result once, through a fragment without a
 * view that the activity hosts.
 */
class RxActivityResult(private val activity: FragmentActivity) {

    /**
     * Because of defer, each subscription looks up the fragment and launches the intent again, and
     * nothing runs until someone subscribes.
     */
    fun startIntent(intent: Intent): Observable<ActivityResult> = Observable.defer {
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(ResultFragment.TAG) as ResultFragment?
            ?: ResultFragment().also { fragmentManager.beginTransaction().add(it, ResultFragment.TAG).commitNow() }
        fragment.start(intent)
    }

    class ResultFragment : Fragment() {
        private val pending = mutableMapOf<Int, PublishSubject<ActivityResult>>()
        private var nextRequestCode = 1

        /**
         * The subject is returned inside the same deferred call, so the subscriber is attached
         * before any result can come back. A PublishSubject would not replay the result to someone
         * who subscribed later.
         */
        fun start(intent: Intent): Observable<ActivityResult> {
            val requestCode = nextRequestCode++
            val subject = PublishSubject.create<ActivityResult>()
            pending[requestCode] = subject
            startActivityForResult(intent, requestCode)
            return subject
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // remove makes each request code deliver at most once. A code the map does not hold,
            // such as one from another fragment instance, is ignored.
            pending.remove(requestCode)?.run {
                onNext(ActivityResult(resultCode, data))
                onComplete()
            }
        }

        companion object {
            const val TAG = "RxActivityResult"
        }
    }
}

/**
 * When the code is neither RESULT_OK nor RESULT_CANCELED, for example a custom code, both isOk and
 * isCanceled are false.
 */
class ActivityResult(val resultCode: Int, val data: Intent?) {
    val isOk get() = resultCode == Activity.RESULT_OK
    val isCanceled get() = resultCode == Activity.RESULT_CANCELED
}
