/*
 * Shows conversations in a RecyclerView, with rows created and bound by two adapter delegates. The
 * row list is held in an AsyncListDiffer, which compares each newly submitted list with the
 * current one and sends the matching change notifications to this adapter. All item counts, view
 * types and bindings read the differ's current list. Through ItemIdLookup it maps positions to
 * conversation ids and back, so an attached selection tracker can mark selected rows as activated
 * at bind time.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

class ConversationListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemIdLookup {
    /**
     * Optional; when it is null, binding leaves each row's activated state unchanged.
     */
    var selectionTracker: SelectionGestureListener? = null

    private val delegatesManager = AdapterDelegatesManager<List<UiCmConversation>>()

    companion object {
        object ItemDiffCallback : DiffUtil.ItemCallback<UiCmConversation>() {
            /**
             * Identity is the id alone, so a conversation whose fields change is reported as
             * changed in place; contents are then compared with equals.
             */
            override fun areItemsTheSame(oldItem: UiCmConversation, newItem: UiCmConversation): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: UiCmConversation, newItem: UiCmConversation): Boolean = oldItem == newItem
        }
    }

    init {
        // Every position must be accepted by the isForViewType check of one of these two
        // delegates.
        delegatesManager
            .addDelegate(ConversationItemDelegate())
            .addDelegate(FreshsalesItemDelegate())
    }

    /**
     * Passing this adapter makes the differ send its notify calls here; outside callers fill it
     * through submitList.
     */
    internal val asyncListDiffer = AsyncListDiffer(this, ItemDiffCallback)
    val currentList: List<UiCmConversation>
        get() = asyncListDiffer.currentList

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        selectionTracker?.run {
            // The id lookup uses the holder's adapterPosition, while the delegate below binds
            // position i.
            holder.itemView.isActivated = isSelected(getItemIdAt(holder.adapterPosition))
        }
        delegatesManager.onBindViewHolder(asyncListDiffer.currentList, i, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = delegatesManager.onCreateViewHolder(parent, viewType)

    override fun getItemViewType(i: Int): Int = delegatesManager.getItemViewType(asyncListDiffer.currentList, i)

    override fun getItemCount() = asyncListDiffer.currentList.size

    override fun getItemIdAt(position: Int): String = currentList[position].id

    /**
     * Builds the full id list on each call; indexOf returns -1 when no conversation has that id.
     */
    override fun getPositionForId(itemId: String): Int = currentList.map { it.id }.indexOf(itemId)
}
