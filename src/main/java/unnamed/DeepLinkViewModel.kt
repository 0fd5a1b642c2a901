/*
 * Turns a dispatched deep link into a Resource<OpenTarget> posted to parseResult. parseDeepLink
 * dispatches an action, and the init pipeline handles it on the io scheduler. The pipeline sends
 * the link to one of two parsers by URI scheme and wraps the single result in Resource states.
 * switchMap drops any parse still in flight when a newer link arrives.
 */
package unnamed

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.BuildConfig
import io.reactivex.rxkotlin.addTo

class DeepLinkViewModel(
    schedulerProvider: SchedulerProvider,
    networkManager: NetworkManager,
    private val appLinkParserUseCase: DeepLinkParserUseCase,
    private val freshIdDeepLinkParserUseCase: FreshIdLinkParser
) : SessionViewModel<DeepLinkViewModel.UiAction>(schedulerProvider, networkManager) {

    sealed class UiAction {
        data class ParseDeepLink(val uri: Uri, val isLoggedIn: Boolean) : UiAction()
    }

    val parseResult = MutableLiveData<Resource<OpenTarget>>().apply { value = Resource.Idle() }

    /**
     * Only the app-link parser receives this flag; the scheme-specific parser does not.
     */
    private val isProduction = BuildConfig.FLAVOR == "production"

    init {
        actionProcessor.observeOn(schedulerProvider.io())
            .ofType(UiAction.ParseDeepLink::class.java)
            .switchMap {
                // Only this exact scheme takes the FreshId route; any other scheme, including a
                // null one, goes to the app-link parser.
                when (it.uri.scheme) {
                    "com.dorvalin.freshconnect" -> freshIdDeepLinkParserUseCase.parseFreshIdLink(
                        FreshIdLinkParser.FreshIdLinkParserUseCaseRequest(
                            it.uri,
                            it.isLoggedIn
                        )
                    )

                    else -> appLinkParserUseCase.parseDeepLink(
                        DeepLinkParserUseCaseRequest(
                            it.uri,
                            it.isLoggedIn,
                            isProduction
                        )
                    )
                }.toFlowable()
                    .compose(Resource.transformerFrom(Resource.Idle()))
                    .subscribeOn(schedulerProvider.io())
            }.subscribe(parseResult::postValue)
            .addTo(disposables)
    }

    fun parseDeepLink(uri: Uri, isLoggedIn: Boolean) {
        dispatch(UiAction.ParseDeepLink(uri, isLoggedIn))
    }
}
