package unnamed

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.paging.AsyncPagedListDiffer
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import unnamed.LocalMessage.LocalMessageCompanion.SendStatus

class MessagesFullPageAdapter(
    imageLoader: ImageLoader,
    private val retry: () -> Unit,
    onClickText: (String) -> Unit,
    onClickReplyLayout: (Int, Boolean) -> Unit,
    onClickAttachment: (Int) -> Unit,
    onClickRetry: (String) -> Unit,
    onClickDelete: (String) -> Unit,
    onAttachmentBinds: (attachmentCount: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var networkState: Resource<NetworkStatus> = NetworkStatus.idle()
    var selectionLocked = false

    //Determines if an extra footer row is shown, which is the case while the network state is not success
    private val shouldShowFooter: Boolean
        get() = networkState != NetworkStatus.success()

    var pendingPosition = 0
    var pendingSize = 0
    private var messagesSelectionTracker: SelectionTracker<Long>? = null
    private val delegatesManager: AdapterDelegatesManager<List<ChatMessage>> =
        AdapterDelegatesManager<List<ChatMessage>>()

    fun setSelectionTracker(selectionTracker: SelectionTracker<Long>) {
        this.messagesSelectionTracker = selectionTracker
    }

    //The differ that finds if items were changed; it reports message indexes, so those from the
    //unread bar on are moved one row down, as getItem reads them
    val pagedList: AsyncPagedListDiffer<ChatMessage> = AsyncPagedListDiffer(
        object : ListUpdateCallback {
            private fun row(index: Int) = if (pendingPosition >= 1 && index >= pendingPosition) index + 1 else index
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(row(position), count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(row(position), count)
            override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(row(fromPosition), row(toPosition))
            override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(row(position), count, payload)
        },
        AsyncDifferConfig.Builder(DIFF_CALLBACK).build()
    )
    // The differ's current list, read afresh on each access
    val messages: List<ChatMessage> get() = pagedList.currentList ?: emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adjustedPosition = when {
            // Readjust this if our position is after the bar
            pendingPosition >= 1 && position > pendingPosition -> position - 1
            //otherwise just return it
            else -> position
        }
        delegatesManager.onBindViewHolder(messages, adjustedPosition, holder)
        val selectionTracker = messagesSelectionTracker
        //Prevent selection of the unread bar
        if (selectionTracker != null && holder !is UnreadBarDelegate.UnreadBarViewHolder &&
            // Avoid placeholder selection
            holder !is PlaceholderMessageDelegate.PlaceholderViewHolder
        ) {
            //Selected or highlighted messages are shown as activated
            holder.itemView.isActivated =
                selectionTracker.isSelected(position.toLong()) || messages[adjustedPosition].message.highLightMessage
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // No unread bar
            pendingPosition == 0 -> getItemViewTypeFor(messages, position)

            // Return the unread bar view type
            position == pendingPosition -> 15

            // Return normal lists types for positions less than bar position
            position < pendingPosition -> getItemViewTypeFor(messages, position)

            // For positions past the bar position return index - 1
            else -> getItemViewTypeFor(messages, position - 1)
        }
    }

    private fun getItemViewTypeFor(messages: List<ChatMessage>, position: Int): Int {
        // Handle placeholder
        return when (pagedList.getItem(position)) {
            null -> 16
            else -> delegatesManager.getItemViewType(messages, position)
        }
    }

    fun clearPending() {
        if (pendingPosition > 0) {
            notifyItemRemoved(pendingPosition)
            pendingPosition = 0
            pendingSize = 0
        }
    }

    fun getItem(position: Int): ChatMessage {
        // consider unread bar position below index will shift one position down
        return when {
            pendingPosition >= 1 && position > pendingPosition -> messages[position - 1]
            else -> messages[position]
        }
    }

    fun setNetworkState(newNetworkState: Resource<NetworkStatus>) {
        val previousState: Resource<NetworkStatus> = networkState
        val hadExtraRow: Boolean = shouldShowFooter
        networkState = newNetworkState
        val hasExtraRow: Boolean = shouldShowFooter
        if (hadExtraRow != hasExtraRow) {
            // The footer is the last row, below the unread bar when it shows
            if (hadExtraRow) {
                notifyItemRemoved(itemCount)
            } else {
                notifyItemInserted(itemCount - 1)
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    class ItemKey(private val position: Int) :
        ItemDetailsLookup.ItemDetails<Long>() {
        override fun getPosition(): Int {
            return position
        }

        override fun getSelectionKey(): Long {
            return position.toLong()
        }
    }

    /**
     * Handles messages selection logic for touches, only sent messages can be selected
     */
    class TouchKeyProvider(private val recyclerView: RecyclerView) :
        ItemDetailsLookup<Long>() {
        override fun getItemDetails(e: MotionEvent): ItemDetailsLookup.ItemDetails<Long>? {
            val view = recyclerView.findChildViewUnder(e.x, e.y)
            if (view != null) {
                if ((recyclerView.adapter as MessagesFullPageAdapter).selectionLocked) {
                    return null
                }
                val viewHolder = recyclerView.getChildViewHolder(view)
                //Allow selection of only sent user messages
                if (viewHolder is BaseSystemEventViewHolder) {
                    if (viewHolder.adapterPosition >= 0) {
                        if ((recyclerView.adapter as MessagesFullPageAdapter).getItem(viewHolder.adapterPosition).message.sendStatus == SendStatus.SEND) {
                            return viewHolder.timestampKey()
                        }
                    }
                }
            }
            return null
        }
    }

    class StableIdKeyProvider : ItemKeyProvider<Long>(ItemKeyProvider.SCOPE_MAPPED) {
        override fun getPosition(key: Long): Int {
            return (key as Number).toLong().toInt()
        }

        override fun getKey(position: Int): Long {
            return position.toLong()
        }
    }

    class PendingPositionRunnable(private val adapter: MessagesFullPageAdapter) :
        Runnable {
        override fun run() {
            if (adapter.pendingPosition > 0 && adapter.pendingPosition <= adapter.messages.size) {
                adapter.notifyItemChanged(adapter.pendingPosition)
            }
        }

    }

    override fun getItemCount(): Int {
        // When we add a footer we get at the last position, so "add one"
        var count = messages.size
        count = when {
            shouldShowFooter -> count + 1
            else -> count
        }
        // When we add a bar we get a new insertion, so "add one"
        return when {
            count > 0 && pendingPosition > 0 -> count + 1
            else -> count
        }
    }

    init {
        val isFooter = { position: Int ->
            // True for the footer row
            shouldShowFooter && position == itemCount - 1
        }

        val pendingSizeProvider = { -> pendingSize }

        // Simple messages
        delegatesManager.addDelegate(
            LeftTextMessageDelegate(
                onClickText,
                isFooter
            )
        )
        delegatesManager.addDelegate(
            RightMessageDelegate(
                onClickText,
                onClickRetry,
                onClickDelete,
                isFooter
            )
        )

        // Reply for simple message
        delegatesManager.addDelegate(
            LeftReplyMessageDelegate(
                onClickText,
                onClickReplyLayout,
                isFooter
            )
        )
        delegatesManager.addDelegate(
            ReplyRightAdapterDelegate(
                onClickText, onClickReplyLayout,
                onClickRetry,
                onClickDelete, isFooter
            )
        )

        // Attachments messages (Simple)
        delegatesManager.addDelegate(
            LeftAttachmentDelegate(
                imageLoader, onClickAttachment,
                onAttachmentBinds,
                isFooter
            )
        )

        // Attachment messages on the right
        delegatesManager.addDelegate(
            RightAttachmentDelegate(
                imageLoader,
                onClickAttachment,
                onClickRetry,
                onClickDelete,
                onAttachmentBinds,
                isFooter
            )
        )

        // System events
        delegatesManager.addDelegate(
            SystemEventDelegate()
        )

        // Unread bar
        delegatesManager.addDelegate(
            15,
            UnreadBarDelegate(pendingSizeProvider)
        )

        // Chat history placeholder
        delegatesManager.addDelegate(
            16,
            PlaceholderMessageDelegate()
        )
    }

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ChatMessage> =
            object : DiffUtil.ItemCallback<ChatMessage>() {
                override fun areItemsTheSame(oldConcert: ChatMessage, newConcert: ChatMessage): Boolean {
                    return oldConcert.message.timeSent == newConcert.message.timeSent
                }

                override fun areContentsTheSame(oldConcert: ChatMessage, newConcert: ChatMessage): Boolean {
                    return oldConcert == newConcert
                }
            }
    }
}
