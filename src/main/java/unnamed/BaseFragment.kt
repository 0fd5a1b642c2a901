/*
 * Base for fragments. onAttach injects the fields before the superclass call, and onCreateView
 * inflates layoutRes into the container without attaching it. Once the view is created,
 * ButterKnife binds it. onDestroyView clears the subscriptions and unbinds, so both follow the
 * view lifecycle rather than the fragment's. By default every back press is declined, so the
 * hosting BaseActivity goes on to the next fragment or the default handling.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder
import io.reactivex.disposables.CompositeDisposable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

abstract class BaseFragment : Fragment(),
    BackPressHandler {
    abstract val layoutRes: Int
    private val rxPermissions: RxPermissions by lazy { RxPermissions(this.requireActivity()) }
    protected val rxActivityResult: RxActivityResult by lazy { RxActivityResult(this.requireActivity()) }

    val disposables = CompositeDisposable()
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    var navigator: Navigator? = null

    private var unbinder: Unbinder? = null

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        // group!! throws when the fragment has no container, so each subclass must be placed
        // inside a parent view.
        return LayoutInflater.from(group!!.context).inflate(layoutRes, group, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        unbinder = ButterKnife.bind(this, view)
    }

    override fun onDestroyView() {
        disposables.clear()
        unbinder?.unbind()
        super.onDestroyView()
    }

    /**
     * Subclasses override this and return true to keep the back press from the activity.
     */
    override fun consumeBackPress(): Boolean {
        return false
    }

}
