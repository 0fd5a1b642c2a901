/*
 * Shows group-conversation search results in a RecyclerView and reports taps through the
 * constructor's callback. Submitted lists are diffed by conversationId for identity and by
 * equality for content. Each bind fills the row with the title, a member-count string and an
 * avatar background colour computed from the title. The holder keeps the bound conversation in a
 * field set on every bind, so the single click listener reports whichever item was bound most
 * recently.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_group_conversation.*

class GroupSearchAdapter(
    private val onClickConversation: (SearchGroupConversation) -> Unit
) : ListAdapter<SearchGroupConversation, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private val diffCallback =
            object : DiffUtil.ItemCallback<SearchGroupConversation>() {
                // Rows with the same conversationId count as one row, so a list update rebinds
                // that row instead of removing and inserting it.
                override fun areItemsTheSame(
                    oldItem: SearchGroupConversation,
                    newItem: SearchGroupConversation
                ) = oldItem.conversationId == newItem.conversationId

                // Uses the equals of SearchGroupConversation, so what counts as a changed row
                // depends on how that type defines equality.
                override fun areContentsTheSame(
                    oldItem: SearchGroupConversation,
                    newItem: SearchGroupConversation
                ) = oldItem == newItem
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ConversationViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_group_conversation, parent, false),
            onClickConversation
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder only creates ConversationViewHolder.
        with(holder as ConversationViewHolder) {
            // Assigned first because the click listener reads this field when a tap happens.
            conversation = getItem(position)
            groupTitleTextView.text = conversation.conversationTitle
            groupMembersTextView.text = containerView.context.getString(
                R.string.group_conversation_member_quantity_string,
                conversation.membersCount
            )
            // color image with avatar
            (groupImageView.background.mutate() as GradientDrawable).setColor(
                Color.parseColor(getAvatarColor(conversation.conversationTitle))
            )
        }
    }

    // Both the click callback and the LayoutContainer view lookups work on containerView.
    class ConversationViewHolder(
        override val containerView: android.view.View,
        private val onClickConversation: (SearchGroupConversation) -> Unit
    ) : RecyclerView.ViewHolder(containerView),
        LayoutContainer {
        lateinit var conversation: SearchGroupConversation

        init {
            // Registered once per holder rather than on every bind, and it reads conversation only
            // at click time.
            containerView.setOnClickListener {
                onClickConversation(conversation)
            }
        }
    }
}
