/*
 * Paged RecyclerView adapter that shows DM and group conversation rows through adapter delegates,
 * plus one extra status row at the end. AsyncPagedListDiffer holds the paged list, computes diffs
 * off the main thread and reports changes to this adapter through AdapterListUpdateCallback. While
 * accountState is anything other than success, getItemCount counts one position past the list.
 * Neither conversation delegate claims that position, so the fallback NetworkStateDelegate renders
 * it.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.paging.AsyncPagedListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class ConversationListAdapter2(
        private val onClickItem: (MutableUiConversation) -> Unit,
        private val retry: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning this triggers no notify call, so the status row only appears or disappears when
     * the adapter is next refreshed.
     */
    var accountState: Resource<NetworkStatus> = NetworkStatus.idle()

    private val delegatesManager = AdapterDelegatesManager<List<MutableUiConversation>>().apply {
        addDelegate(DmConversationDelegate(onClickItem))
        addDelegate(GroupConversationDelegate(onClickItem))
        // The lambda reads itemCount when it is called, and that count includes the status row, so
        // 10 conversations plus the row give 11 > 10.
        setFallbackDelegate(NetworkStateDelegate(networkState = { accountState }, retry = retry, canShowNetworkState = { itemCount > 10 }))
    }
    val differ = AsyncPagedListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(ItemDiffCallback).build())

    val items: List<MutableUiConversation> get() = differ.currentList ?: emptyList()

    /**
     * True for every state other than success, idle included, and that is when the extra row is
     * counted.
     */
    val hasAccountData: Boolean
        get() = accountState != NetworkStatus.success()

    /**
     * For example, 20 loaded conversations in the idle state give 21 positions, and the same 20 in
     * the success state give 20.
     */
    override fun getItemCount(): Int = items.size.let { if (hasAccountData) it + 1 else it }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = delegatesManager.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The returned item is discarded; the paged differ's getItem triggers loading around that
        // position, and the guard keeps the status row's index from reaching the list.
        if (position < items.size) differ.getItem(position)
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    /**
     * The view type is resolved against items alone, so the position at items.size falls through
     * to the fallback delegate.
     */
    override fun getItemViewType(position: Int): Int = delegatesManager.getItemViewType(items, position)

    companion object {
        object ItemDiffCallback : DiffUtil.ItemCallback<MutableUiConversation>() {
            /**
             * Identity is the id, so an item whose id stays the same is treated as an update of
             * the same row.
             */
            override fun areItemsTheSame(oldItem: MutableUiConversation, newItem: MutableUiConversation): Boolean =
                    oldItem.id == newItem.id

            /**
             * Full data-class equality, so a change in any field, such as unreadCount, makes the
             * row rebind.
             */
            override fun areContentsTheSame(oldItem: MutableUiConversation, newItem: MutableUiConversation): Boolean =
                    oldItem == newItem
        }
    }
}
