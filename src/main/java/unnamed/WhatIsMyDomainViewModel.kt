/*
 * Turns SendMail actions into a stream of Resource states that the fragment observes through
 * resultLiveData. Each action calls markRead on the injected ConversationActions with the address.
 * Completion is mapped to true and wrapped by Resource.transformerFrom.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.rxkotlin.addTo

class WhatIsMyDomainViewModel(networkManager: NetworkManager,
                              schedulerProvider: SchedulerProvider,
                              private val loginRepository: ConversationActions)
	: NetworkAwareViewModel<WhatIsMyDomainViewModel.Action>(networkManager = networkManager,
	                                                schedulerProvider = schedulerProvider) {

	sealed class Action {
		data class SendMail(val mailAddress: String) : Action()
	}

	/**
	 * This starts as Idle so observers get a value at once. Results are delivered with postValue
	 * because they arrive on an io thread.
	 */
	val resultLiveData: MutableLiveData<Resource<Boolean>> =
			MutableLiveData<Resource<Boolean>>().apply { value = Resource.Idle() }

	init {
		// flatMap subscribes to each request as it arrives, so states from two quick SendMail
		// actions can interleave.
		actionProcessor
				.observeOn(schedulerProvider.io())
				.ofType(Action.SendMail::class.java)
				.flatMap { action ->
					loginRepository
							.markRead(action.mailAddress)
							.toSingleDefault(true)
							.toFlowable()
							.compose(Resource.transformerFrom(Resource.Idle()))
							.subscribeOn(schedulerProvider.io())
				}
				.subscribe(resultLiveData::postValue)
				.addTo(disposables)
	}
}
