package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import butterknife.Unbinder
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.ViewModelProvider

abstract class BaseFragment : djo(),
    BackPressHandler {
    abstract val layoutRes: Int
    private val rxPermissions: RxPermissions by lazy { RxPermissions(this.i()) }
    protected val rxActivityResult: RxActivityResult by lazy { RxActivityResult(this.i()) }

    val disposables = CompositeDisposable()
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var schedulerProvider: SchedulerProvider

    var navigator: Navigator? = null

    private var unbinder: Unbinder? = null

    /**
     * Uses the group's context rather than the given inflater; group must be non-null or this
     * throws.
     */
    final override fun a(inflater: LayoutInflater, group: ViewGroup?): View {
        return LayoutInflater.from(group!!.context).inflate(layoutRes, group, false)
    }

    override fun a(view: View, bundle: Bundle?) {
        super.a(view, bundle)
        unbinder = ButterKnife.bind(this, view)
    }

    /**
     * Bindings are released with the view, since the fragment can outlive it.
     */
    override fun onDestroyView() {
        disposables.c()
        unbinder?.unbind()
        super.onDestroyView()
    }

    /**
     * By default nothing is consumed, so BaseActivity moves on to the next fragment.
     */
    override fun consumeBackPress(): Boolean {
        return false
    }

}
