/*
 * Turns UiActions from actionProcessor into LiveData results, with one pipeline per action type,
 * each run on the io scheduler and published with postValue. Storing and fetching the URL both
 * report to urlResult through the Resource transformer, so their results interleave in one stream.
 * The pre-fill pipeline takes the caller's domain, or the stored URL when that is blank, removes
 * the workspace suffix in production and strips the http or https scheme.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo

class DomainViewModel(
  schedulerProvider: SchedulerProvider,
  networkManager: NetworkManager,
  private val accountRepository: AccountRepository,
  private val rxAppPreferenceStore: AppPreferences,
) : NetworkAwareViewModel<DomainViewModel.UiAction>(schedulerProvider, networkManager) {

  val urlResult = MutableLiveData<Resource<String>>()
  val preFillDomainResult = MutableLiveData<String>()

  init {
    // Setting Idle up front gives observers a state before any action arrives.
    urlResult.value = Resource.Idle()

    // flatMap lets overlapping store requests run concurrently, so their results may reach
    // urlResult out of order.
    actionProcessor
        .observeOn(schedulerProvider.io())
        .ofType(UiAction.StoreUrlAction::class.java)
        .flatMap { action ->
          Completable.fromAction { rxAppPreferenceStore.domainUrl.set(action.url) }
              .toSingleDefault(action.url)
              .toFlowable()
              .compose(Resource.transformerFrom<String>(Resource.Idle()))
              .subscribeOn(schedulerProvider.io())
        }
        .subscribe { result -> urlResult.postValue(result) }
        .addTo(disposables)

    actionProcessor
        .observeOn(schedulerProvider.io())
        .ofType(UiAction.GetUrlAction::class.java)
        .flatMap {
          accountRepository.hostUrl()
              .toFlowable()
              .compose(Resource.transformerFrom(Resource.Idle()))
              .subscribeOn(schedulerProvider.io())
        }
        .subscribe { result -> urlResult.postValue(result) }
        .addTo(disposables)

    actionProcessor.observeOn(schedulerProvider.io())
        .ofType(UiAction.CalculatePreFillDomainAction::class.java)
        .flatMap { action ->
          rxAppPreferenceStore.domainUrl
              .asObservable()
              .take(1)
              .toFlowable(BackpressureStrategy.LATEST)
              .map { pref ->
                val domain = if (action.preFillDomain.isNotBlank()) action.preFillDomain else pref
                val domainWithoutSuffix = if (action.isProd && domain.contains(".workspace.example")) domain.removeSuffix(".workspace.example") else domain
                return@map if (domainWithoutSuffix.startsWith("https://")) {
                  domainWithoutSuffix.removePrefix("https://")
                } else if (domainWithoutSuffix.startsWith("http://")) {
                  domainWithoutSuffix.removePrefix("http://")
                } else {
                  domainWithoutSuffix
                }
              }.subscribeOn(schedulerProvider.io())
        }
        .subscribe { domain -> preFillDomainResult.postValue(domain) }
        .addTo(disposables)
  }

  sealed class UiAction {
    object GetUrlAction : UiAction()
    /**
     * toString is overridden to a different label, so logs show StoreUrlToPreference rather than
     * the class name.
     */
    data class StoreUrlAction(val url: String) : UiAction() {
      override fun toString() = "StoreUrlToPreference(url=$url)"
    }
    data class CalculatePreFillDomainAction(val preFillDomain: String, val isProd: Boolean) : UiAction() {
      override fun toString() = "CalculatePreFillDomain(preFillDomain=$preFillDomain, isProd=$isProd)"
    }
  }
}
