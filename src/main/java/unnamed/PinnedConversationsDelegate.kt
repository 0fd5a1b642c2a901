/*
 * Renders one row that holds a nested RecyclerView of pinned conversations, with its own
 * ConversationListAdapter and SelectionGestureListener. At bind time it fetches the pinned list
 * through the currentList callback instead of using the outer items, sets the title count and
 * visibility, and submits the list to the nested adapter's differ. The callbacks pass through
 * create into the view holder, which reports taps, selection changes and, when selection is
 * enabled, left swipes. isForViewType accepts every position, so its placement depends on how it
 * is registered.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_pinned_conversations.*

internal class PinnedConversationsDelegate(private val currentList: () -> List<UiCmConversation>,
                                           private val isUnpinnedConversationsEmpty: () -> Boolean,
                                           private val showPinnedConversation: (Int) -> Unit,
                                           private val pinnedConversationSelectionChanged: () -> Unit,
                                           private val pinnedConversationOnItemSwiped: (UiCmConversation) -> Unit,
                                           private val selectionEnabled: Boolean) :
    AdapterDelegate<List<UiCmConversation>>() {

    override fun isForViewType(items: List<UiCmConversation>, position: Int): Boolean = true

    override fun onCreateViewHolder(parent: ViewGroup) =
            PinnedConversationViewHolder.create(parent, showPinnedConversation, pinnedConversationSelectionChanged, pinnedConversationOnItemSwiped, selectionEnabled)

    override fun onBindViewHolder(items: List<UiCmConversation>,
                                  position: Int,
                                  holder: RecyclerView.ViewHolder,
                                  payloads: MutableList<Any>) {
        (holder as PinnedConversationViewHolder).apply {
            val currentList = currentList.invoke()
            // For example, three pinned conversations format the title string with the number 3.
            pinnedConversationTitle.text = containerView.context.getString(
                R.string.ticket_inbox_pinned_convos_title, currentList.size
            )
            // With an empty pinned list, the whole pinned group is hidden.
            pinnedConversationsGroup.visibility = if (currentList.size == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            unPinnedConversationTitle.visibility = if (currentList.size == 0) View.GONE else View.VISIBLE
            // The differ compares the lists off the main thread, so the nested rows change only
            // after it posts its result.
            pinnedConversationAdapter.asyncListDiffer.submitList(currentList)
            // The title shows only when both lists have items; for example, two pinned and no
            // unpinned conversations leave it GONE.
            val shouldShowTitle = currentList.isNotEmpty() && !isUnpinnedConversationsEmpty.invoke()
            unPinnedConversationTitle.visibility = if (shouldShowTitle) View.VISIBLE else View.GONE
        }
    }

    class PinnedConversationViewHolder(override val containerView: View,
                                       showPinnedConversation: (Int) -> Unit,
                                       pinnedConversationSelectionChanged: () -> Unit,
                                       pinnedConversationOnItemSwiped: (UiCmConversation) -> Unit,
                                       selectionEnabled: Boolean)
        : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Each holder owns its own nested adapter, so pinned rows and their selection state live
         * with this holder.
         */
        val pinnedConversationAdapter = ConversationListAdapter()

        /**
         * Lazy, so the synthetic lookup of pinnedConversationRecyclerView on containerView runs
         * the first time it is used, inside init. Selection changes and taps are forwarded to the
         * two callbacks.
         */
        val pinnedSelectionTracker by lazy {
            SelectionGestureListener(
                pinnedConversationRecyclerView,
                { pinnedConversationSelectionChanged.invoke() },
                { showPinnedConversation.invoke(it) })
        }

        init {
            // The tracker is assigned to the adapter here, so rows bound from then on get their
            // activated state from it.
            pinnedConversationRecyclerView.run {
                adapter = pinnedConversationAdapter
                layoutManager = LinearLayoutManager(context)
                // With no item animator, rows change without animations when the differ sends
                // updates.
                itemAnimator = null
                pinnedSelectionTracker.enableSelectionMode(selectionEnabled)
                pinnedConversationAdapter.selectionTracker = pinnedSelectionTracker
                // Swipe handling is attached only when selection is enabled.
                if (selectionEnabled) {
                    // Swiping a pinned conversation hands the swiped item to the callback
                    val swipeToDeleteHandler: (Int) -> Unit = {
                        val item = pinnedConversationAdapter.currentList[it]
                        pinnedConversationOnItemSwiped.invoke(item)
                    }
                    // Only leftward swipes are handled. The handler uses the Int it gets as an
                    // index into the nested adapter's current list and passes that conversation
                    // on; the list itself is not changed here.
                    val itemTouchHelper = ItemTouchHelper(SwipeToDeleteCallback(swipeToDeleteHandler, ItemTouchHelper.LEFT))
                    itemTouchHelper.attachToRecyclerView(this@PinnedConversationViewHolder.pinnedConversationRecyclerView)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup,
                       showPinnedConversation: (Int) -> Unit,
                       pinnedConversationSelectionChanged: () -> Unit,
                       pinnedConversationOnItemSwiped: (UiCmConversation) -> Unit,
                       selectionEnabled: Boolean): PinnedConversationViewHolder {
                // The parent is passed for layout params, but the view is not attached to it;
                // RecyclerView attaches it.
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_pinned_conversations,
                    parent,
                    false)
                return PinnedConversationViewHolder(view, showPinnedConversation,
                    pinnedConversationSelectionChanged, pinnedConversationOnItemSwiped, selectionEnabled)
            }
        }
    }
}
