/*
 * Shows the ticket conversation for one conversation id, read from the fragment arguments. That id
 * drives three things: loading tickets, downloading attachments and the logout flow. Once the
 * activity is created, the fragment builds the adapter with an attachment-download callback and
 * wires up the RecyclerView. It forwards the RecyclerView's scroll-state changes to the event bus
 * as dim events. It then observes three view models and, last, dispatches the ticket load. Ticket
 * resources toggle a progress bar and an error layout. A logout requirement triggers a domain-url
 * fetch, and a successful fetch opens the logout page when a network is available. Attachment
 * download state shows a toast while idle and hands finished files to the download UI helper.
 */
package unnamed

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.attachment.AttachmentDownloadUiHelper
import com.dorvalin.freshconnect.conversation.ConversationActivity
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerView
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject

class TicketListFragment : InjectingFragment() {

    companion object {
        fun newInstance(conversationId: String) = TicketListFragment().apply {
            // The id is stored under the key "id", which conversationId reads back.
            arguments = Bundle().apply { putString("id", conversationId) }
        }
    }

    @Inject
    lateinit var eventBus: EventBus

    private val conversationId by lazy {
        // Read lazily on first use. A fragment built without newInstance therefore throws when
        // tickets load or an attachment is tapped, not when it is created.
        arguments?.getString("id") ?: throw IllegalArgumentException("conversation id is null")
    }

    /**
     * All three view models come from viewModelFactory and are scoped to this fragment, so they
     * live as long as it does across configuration changes.
     */
    private val ticketViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(TicketConversationViewModel::class.java)
    }
    private val loginViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(DomainViewModel::class.java)
    }

    private val attachmentViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(
                AttachmentViewModel::class.java)
    }
    /**
     * Assigned in onActivityCreated. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ticketRecyclerViewAdapter: TicketConversationAdapter

    override val layoutRes: Int = R.layout.fragment_ticket

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked and the ticket menu does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_ticket, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.ticketNext -> {
                // The cast throws ClassCastException if this fragment is hosted by any other
                // activity.
                val hostActivity =
                    activity as ConversationActivity

                val viewPager =
                    hostActivity.findViewById<ViewPager>(R.id.conversationViewPager)
                // Moves the pager back one page, for example from page 2 to page 1. At page 0 the
                // result is -1, which ViewPager clamps to 0.
                viewPager.currentItem -= 1
            }
        }
        // The selection still goes to the superclass, and its result is what gets returned.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each tapped attachment becomes a download action tagged with this conversation id.
        ticketRecyclerViewAdapter =
            TicketConversationAdapter{
                attachmentViewModel.dispatch(
                    AttachmentViewModel.UiAction.DownloadTicketAttachment(conversationId,
                        it
                    )
                )
            }
        // The view exists by onActivityCreated, so requireView does not throw here.
        requireView().findViewById<RecyclerView>(R.id.ticketRecyclerView).run {
            adapter = ticketRecyclerViewAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                    DividerItemDecoration(context,
                            (layoutManager as LinearLayoutManager).orientation)
            )

            // The subscription joins disposables so it is cleared along with the fragment's other
            // subscriptions. ScrollStateMapper turns every non-idle state into a true dim event.
            disposables +=
                    RxRecyclerView.scrollStateChanges(this)
                            .map(ScrollStateMapper)
                            .subscribe {
                                        eventBus.postEvent(it)
                                    }
        }

        // Observers use this fragment as lifecycle owner, so updates arrive only while it is
        // started.
        ticketViewModel.conversations.observeNonNull(this) {
            when (it) {
                is Resource.Success -> {
                    // Success shows the list and hides both the spinner and the error layout.
                    // Loading shows only the spinner.
                    ticketRecyclerViewAdapter.submitList(it.data)
                    requireView().findViewById<ProgressBar>(R.id.ticketprogressBar).visibility =
                            View.INVISIBLE
                    requireView().findViewById<View>(R.id.errorLayout).visibility = View.GONE
                }
                is Resource.Loading -> {
                    requireView().findViewById<View>(R.id.errorLayout).visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.ticketprogressBar).visibility =
                            View.VISIBLE

                }
                is Resource.Failure -> {
                    Logger.error(it.throwable, "Could not load tickets")
                    requireView().findViewById<ProgressBar>(R.id.ticketprogressBar).visibility =
                            View.INVISIBLE
                    requireView().findViewById<View>(R.id.errorLayout).visibility = View.VISIBLE
                    // A NoNetworkException leaves the error layout's texts and image as they are.
                    // Any other failure replaces the first text with the ticket-list error and
                    // hides the image and the second text.
                    if (it.throwable !is NetworkManager.NoNetworkException) {
                        requireView().findViewById<TextView>(R.id.networkErrorText1).text = getString(R.string.ticketlisterror)
                        requireView().findViewById<ImageView>(R.id.networkErrorImage).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.networkErrorText2).visibility = View.GONE
                    }
                }
                else -> {}
            }
        }
        loginViewModel.urlResult.observeNonNull(this) {
            when (it) {
                is Resource.Success -> {
                    // Without a network the URL result is dropped and no page opens.
                    if (ticketViewModel.networkManager.isNetworkAvailable()) {
                        LogoutNavigator.openLogoutPage(this, it.data)
                    }
                }
                is Resource.Failure -> Logger.error(it.throwable, "get domain url failed")
                else -> {}
            }

        }
        ticketViewModel.logoutRequired.observeNonNull(this) {
            // Only a true value starts the domain-url fetch whose result is handled by the
            // observer above.
            if (it) loginViewModel.dispatch(DomainViewModel.UiAction.GetUrlAction)
        }
        attachmentViewModel.downloadState.observeNonNull(this) { downloadState ->
            when (downloadState) {
                is Resource.Success -> {
                    // Idle shows a downloading toast. Downloaded passes the file details to the
                    // helper with true. Any other state is ignored.
                    when (val ticketDownloadState = downloadState.data) {
                        is AttachmentViewModel.DownloadState.Idle -> ToastUtils.showCustomToast(requireContext(), requireContext().getString(R.string.downloading))
                        is AttachmentViewModel.DownloadState.Downloaded -> attachmentDownloadUiHelper.showAttachment(
                            ticketDownloadState.fileDetails, true
                        )
                    }
                }
                is Resource.Failure -> Logger.error(downloadState.throwable, "download ticket attachment failed")
                else -> {}
            }
        }
        // The load starts only after every observer above is registered.
        ticketViewModel.dispatch(TicketConversationViewModel.UiAction.LoadTickets(conversationId))
        // The helper starts observing here, after the adapter and observers are set up.
        attachmentDownloadUiHelper.observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Lazy, so the helper is built on first use in onActivityCreated, once the fragment is
     * attached.
     */
    private val attachmentDownloadUiHelper by lazy { AttachmentDownloadUiHelper(this, this) }
}
