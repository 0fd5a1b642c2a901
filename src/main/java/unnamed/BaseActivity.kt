/*
 * Base for activities: it sets the layout and binds views on creation, and clears the shared
 * subscriptions and unbinds on destruction. Back presses go first to the attached fragments that
 * implement BackPressHandler. The default handling runs only if none of them consumes the press.
 */
package unnamed

import android.os.Bundle
import butterknife.ButterKnife
import butterknife.Unbinder
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

abstract class BaseActivity : AppCompatActivity() {

    abstract val layoutRes: Int

    protected val rxPermissions: RxPermissions by lazy { RxPermissions(this) }
    val rxActivityResult: RxActivityResult by lazy { RxActivityResult(this) }
    val disposables = CompositeDisposable()
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    private lateinit var unbinder: Unbinder

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A layoutRes of 0 skips setContentView, so a subclass can set its own content.
        if (layoutRes != 0)
            setContentView(layoutRes)
        unbinder = ButterKnife.bind(this)

    }

    override fun onBackPressed() {
        for (fragment in supportFragmentManager.fragments) {
            // Fragments are asked in fragment manager order, and the first that returns true ends
            // the loop.
            if (fragment is BackPressHandler && fragment.consumeBackPress()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        disposables.clear()
        unbinder.unbind()
        super.onDestroy()
    }
}
