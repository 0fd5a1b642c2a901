package unnamed

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
    private lateinit var messagesSelectionTracker: mt<Long>
    private val delegatesManager: ddh<List<ChatMessage>> =
        ddh<List<ChatMessage>>()

    fun setSelectionTracker(selectionTracker: mt<Long>) {
        this.messagesSelectionTracker = selectionTracker
    }

    //The differ that finds if items were changed
    val pagedList: lg<ChatMessage> = lg(
        na(this),
        nb.a(DIFF_CALLBACK).a()
    )
    val messages: MutableList<ChatMessage> = toMessageList(pagedList)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegatesManager.a(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adjustedPosition = when {
            // Readjust this if our position is after the bar
            pendingPosition >= 1 && position > pendingPosition -> position - 1
            //otherwise just return it
            else -> position
        }
        delegatesManager.a(messages, adjustedPosition, holder)
        val selectionTracker = messagesSelectionTracker
        //Prevent selection of the unread bar
        if (selectionTracker != null && holder !is UnreadBarDelegate.UnreadBarViewHolder &&
            // Avoid placeholder selection
            holder !is PlaceholderMessageDelegate.PlaceholderViewHolder
        ) {
            //Selected or highlighted messages are shown as activated
            holder.itemView.isActivated =
                selectionTracker.a(position.toLong()) || messages[adjustedPosition].message.highLightMessage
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
        return when (pagedList.a(position)) {
            null -> 16
            else -> delegatesManager.a(messages, position)
        }
    }

    fun clearPending() {
        if (pendingPosition > 0) {
            f(pendingPosition)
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
            if (hadExtraRow) {
                f((messages.size))
            } else {
                e((messages.size))
            }
        } else if (hasExtraRow && previousState != newNetworkState) {
            d(itemCount - 1)
        }
    }

    class ItemKey(private val position: Int) :
        me_2.a<Long>() {
        override fun a(): Int {
            return position
        }

        override fun b(): Long {
            return position.toLong()
        }
    }

    /**
     * Handles messages selection logic for touches, only sent messages can be selected
     */
    class TouchKeyProvider(private val recyclerView: RecyclerView) :
        me_2<Long>() {
        override fun c(e: MotionEvent): me_2.a<Long>? {
            val view = recyclerView.findChildViewUnder(e.x, e.y)
            if (view != null) {
                if ((recyclerView.adapter as MessagesFullPageAdapter).selectionLocked) {
                    return null
                }
                val viewHolder = recyclerView.getChildViewHolder(view)
                //Allow selection of only sent user messages
                if (viewHolder is MessagesBaseViewHolder) {
                    if (viewHolder.e() >= 0) {
                        if ((recyclerView.adapter as MessagesFullPageAdapter).getItem(viewHolder.e()).message.sendStatus == SendStatus.SEND) {
                            return viewHolder.itemDetails()
                        }
                    }
                }
            }
            return null
        }
    }

    class StableIdKeyProvider : mf() {
        override fun a(key: Any): Int {
            return (key as Number).toLong().toInt()
        }

        override fun a(position: Int): Any {
            return position.toLong()
        }
    }

    class PendingPositionRunnable(private val adapter: MessagesFullPageAdapter) :
        Runnable {
        override fun run() {
            if (adapter.pendingPosition > 0 && adapter.pendingPosition <= adapter.messages.size) {
                adapter.d(adapter.pendingPosition)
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
        delegatesManager.a(
            LeftTextMessageDelegate(
                onClickText,
                isFooter
            )
        )
        delegatesManager.a(
            RightMessageDelegate(
                onClickText,
                onClickRetry,
                onClickDelete,
                isFooter
            )
        )

        // Reply for simple message
        delegatesManager.a(
            LeftReplyMessageDelegate(
                onClickText,
                onClickReplyLayout,
                isFooter
            )
        )
        delegatesManager.a(
            ReplyRightAdapterDelegate(
                onClickText, onClickReplyLayout,
                onClickRetry,
                onClickDelete, isFooter
            )
        )

        // Attachments messages (Simple)
        delegatesManager.a(
            LeftAttachmentDelegate(
                imageLoader, onClickAttachment,
                onAttachmentBinds,
                isFooter
            )
        )

        // Attachment messages on the right
        delegatesManager.a(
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
        delegatesManager.a(
            SystemEventDelegate()
        )

        // Unread bar
        delegatesManager.a(
            15,
            UnreadBarDelegate(pendingSizeProvider)
        )

        // Chat history placeholder
        delegatesManager.a(
            16,
            PlaceholderMessageDelegate()
        )
    }

    companion object {
        private val DIFF_CALLBACK: ng.c<ChatMessage> =
            object : ng.c<ChatMessage>() {
                override fun a(oldConcert: ChatMessage, newConcert: ChatMessage): Boolean {
                    return oldConcert.message.timeSent == newConcert.message.timeSent
                }

                override fun b(oldConcert: ChatMessage, newConcert: ChatMessage): Boolean {
                    return oldConcert == newConcert
                }
            }
    }
}
