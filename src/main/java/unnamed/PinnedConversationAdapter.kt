/*
 * Adapter that shows a pinned-conversations header at position 0, then the paged conversation
 * list, then a network-state footer while loading has not succeeded. Paged data sits in an
 * AsyncPagedListDiffer whose update callbacks are shifted up by one past the header, and every
 * list lookup subtracts one from the adapter position. An AdapterDelegatesManager picks the row
 * kind: two conversation delegates by item type, plus header and footer delegates under fixed view
 * types. Binding applies selection from selectionPredicate and, for the header, publishes its
 * tracker through selectionSource. EmptyStateUpdater refreshes the header when the list becomes
 * empty or non-empty.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.paging.AsyncPagedListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class PinnedConversationAdapter(
    showPinnedConversation: (Int) -> Unit,
    pinnedConversationSelectionChanged: () -> Unit,
    pinnedConversationOnItemSwiped: (UiCmConversation) -> Unit,
    pinnedHeaderEnabled: Boolean,
    private val retry: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemIdLookup {

    private val delegatesManager = AdapterDelegatesManager<List<UiCmConversation>>()
    /**
     * Read by the header delegate through a lambda and changed only by EmptyStateUpdater.
     */
    private var empty = false

    var selectionPredicate: SelectionGestureListener? = null
    var selectionSource: SelectionGestureListener? = null
    var pinnedStore: Resource<NetworkStatus> = NetworkStatus.idle()
    var pinnedItems: List<UiCmConversation> = emptyList()

    /**
     * The footer is present for every status except success, including the initial idle value.
     */
    fun hasPinnedFooter() = (pinnedStore != NetworkStatus.success())

    private val pinnedHeaderEnabled: Boolean

    init {
        this.pinnedHeaderEnabled = pinnedHeaderEnabled
        delegatesManager.addDelegate(ConversationItemDelegate())
        delegatesManager.addDelegate(FreshsalesItemDelegate())
        // The header and footer use fixed view types that getItemViewType returns directly; the
        // lambdas read the fields on every call, so later assignments to pinnedStore and
        // pinnedItems take effect; the footer shows state only when itemCount, header included,
        // exceeds 10.
        delegatesManager.addDelegate(
            9234,
            NetworkStateDelegate(
                networkState = { pinnedStore },
                retry = retry,
                canShowNetworkState = { itemCount > 10 }
            )
        )
        delegatesManager.addDelegate(
            9235,
            PinnedConversationsDelegate(
                currentList = { pinnedItems },
                isUnpinnedConversationsEmpty = { empty },
                showPinnedConversation = showPinnedConversation,
                pinnedConversationSelectionChanged = pinnedConversationSelectionChanged,
                pinnedConversationOnItemSwiped = pinnedConversationOnItemSwiped,
                selectionEnabled = pinnedHeaderEnabled
            )
        )
        notifyItemChanged(0)
    }

    companion object {
        object ItemDiffCallback : DiffUtil.ItemCallback<UiCmConversation>() {
            override fun areItemsTheSame(
                oldItem: UiCmConversation,
                newItem: UiCmConversation
            ): Boolean {
                // Identity is the id alone, while the contents check compares whole objects with
                // equals.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: UiCmConversation,
                newItem: UiCmConversation
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Diffing runs in the background, and results come back through AdapterListUpdateCallback,
     * which adds the header offset.
     */
    val listDiffer = AsyncPagedListDiffer<UiCmConversation>(
        AdapterListUpdateCallback(),
        AsyncDifferConfig.Builder<UiCmConversation>(ItemDiffCallback).build()
    )

    /**
     * currentList is null until a list is submitted, so the adapter counts zero items rather than
     * failing.
     */
    val items: List<UiCmConversation> get() = listDiffer.currentList ?: emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    /**
     * With 3 items and a footer, itemCount is 5: position 0 is the header, 4 is the footer, and
     * 1..3 go to the delegates as indexes 0..2.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 9235
            hasPinnedFooter() && position == itemCount - 1 -> 9234
            else ->
                delegatesManager.getItemViewType(items, position - 1)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Copied to a local so the mutable property can be smart-cast to non-null.
        val selectionPredicate = selectionPredicate
        if (selectionPredicate != null &&
            holder !is NetworkStateViewHolder &&
            holder !is PinnedConversationsDelegate.PinnedConversationViewHolder
        ) {
            // Set before delegate binding because ConversationItemDelegate reads isActivated to
            // choose backgrounds and icons.
            holder.itemView.isActivated =
                selectionPredicate.isSelected(this.items[holder.adapterPosition - 1].id)
        }
        // The result is discarded; getItem is called so the paged list loads around the accessed
        // index, and the range skips header and footer.
        if (position in 1..items.size) listDiffer.getItem(position - 1)
        // The header arrives here as index -1; the delegate is chosen from the holder's view type,
        // not from the list.
        delegatesManager.onBindViewHolder(items, position - 1, holder)
        if (holder is PinnedConversationsDelegate.PinnedConversationViewHolder) {
            selectionSource = holder.pinnedSelectionTracker
        }

    }

    /**
     * Posted as a Runnable; notifies the header only when emptiness actually changes, and always
     * calls onComplete afterwards.
     */
    class EmptyStateUpdater(
        private val adapter: PinnedConversationAdapter,
        private val onComplete: () -> Unit
    ) : Runnable {
        override fun run() {
            val wasEmpty = adapter.empty
            adapter.empty = adapter.items.isEmpty()
            if (wasEmpty != adapter.empty) {
                adapter.notifyItemChanged(0)
            }
            onComplete()
        }
    }

    override fun getItemCount(): Int {
        // One slot for the header plus one for the footer when shown; 3 items give 5 while loading
        // and 4 after success.
        return items.size + if (hasPinnedFooter()) 2 else 1
    }

    override fun getItemIdAt(position: Int): String? {
        // The header has no id, and getOrNull returns null for the footer position.
        if (position == 0) return null
        return items.getOrNull(position - 1)?.id
    }

    override fun getPositionForId(itemId: String): Int {
        val itemIndex = items.map { it.id }
        // An unknown id gives indexOf -1, so the result is 0, the header's position.
        return itemIndex.indexOf(itemId) + 1
    }

    /**
     * Shifts each differ position by one so list index 0 maps to adapter position 1 below the
     * header.
     */
    inner class AdapterListUpdateCallback : ListUpdateCallback {
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            notifyItemRangeChanged(position + 1, count, payload)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition + 1, toPosition + 1)
        }

        override fun onInserted(position: Int, count: Int) {
            notifyItemRangeInserted(position + 1, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            notifyItemRangeRemoved(position + 1, count)
        }
    }
}
