// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no reachable registry serves:
// asks Android for runtime permissions and emits whether all of them were granted. Only the member
// the app calls (request) is here.
package unnamed

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {

    /**
     * An empty permission list makes this stub emit true, unlike RxPermissions, which throws
     * IllegalArgumentException when asked for no permission.
     */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            Observable.just(true)
        } else {
            val fragmentManager = activity.supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag(PermissionFragment.TAG) as PermissionFragment?
                ?: PermissionFragment().also { fragmentManager.beginTransaction().add(it, PermissionFragment.TAG).commitNow() }
            fragment.ask(arrayOf(*permissions))
        }
    }

    class PermissionFragment : Fragment() {
        private val result = PublishSubject.create<Boolean>()

        fun ask(permissions: Array<String>): Observable<Boolean> {
            requestPermissions(permissions, REQUEST_CODE)
            return result.take(1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode == REQUEST_CODE) {
                result.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            }
        }

        companion object {
            const val TAG = "RxPermissions"
            const val REQUEST_CODE = 42
        }
    }
}
