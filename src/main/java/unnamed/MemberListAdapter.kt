/*
 * Shows a conversation's members in a RecyclerView, with an invite header row at position 0 and
 * one row per user after it. submitList puts a placeholder user at index 0, so adapter positions
 * and list indices match. getItemViewType sends position 0 to the invite layout and every other
 * position to the member layout, and onBindViewHolder fills each row. The constructor's click
 * callbacks are passed to the holders and run through small listener classes. inviteLink and
 * conversationTitle are read only when the header is bound.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.invite_row.*
import kotlinx.android.synthetic.main.member_row.*

class MemberListAdapter(
    private val onClickUser: (LocalUser) -> Unit,
    private val onClickCopyButton: () -> Unit,
    private val onClickSendViaButton: () -> Unit
) :
    ListAdapter<LocalUser, RecyclerView.ViewHolder>(diffCallback) {
    companion object {
        /**
         * One callback shared by every adapter instance: rows match by id, and their contents
         * match by full equality.
         */
        private val diffCallback = MemberDiffCallback()
    }

    // A blank value leaves the invite layout as it was when the header is bound.
    var inviteLink: String = ""

    // A non-blank value shows the group views with this title; a blank value leaves them
    // unchanged.
    var conversationTitle: String = ""

    // The first row is always the invite header
    override fun getItemViewType(position: Int): Int {
        // 999999 marks the header, and onCreateViewHolder matches the same value; any other
        // position takes the default type from super.
        return if (position == 0) {999999}
        else { super.getItemViewType(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            999999 -> MemberListAdapter.InviteViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.invite_row, parent, false),
                onClickCopyButton = onClickCopyButton,
                onClickSendViaButton = onClickSendViaButton
            )
            else -> MemberListAdapter.MemberViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.member_row, parent, false),
                onClickUser = onClickUser
            )
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MemberViewHolder -> {
                // The list holds the header at index 0, so a member's position is its index in the
                // list.
                val user = getItem(position)

                // The current user's row hides the role and shows no mention; every other row
                // shows both.
                holder.memberRole.visibility = if (user.isCurrentUser.orFalse()) View.GONE else View.VISIBLE
                holder.memberMension.visibility = if (!user.isCurrentUser.orFalse()) View.VISIBLE else View.GONE
                // A new listener is made on each bind, so a recycled holder reports the user it
                // now shows.
                holder.containerView.setOnClickListener(MemberViewHolder.MemberClickListener(holder, user))

                if (!user.isDeactivated.orFalse()) {
                    holder.containerView.alpha = 1f
                } else {
                    // Deactivated users are dimmed to a quarter opacity, and MemberClickListener
                    // ignores their clicks.
                    holder.containerView.alpha = 0.25f
                }

                if (user.isCurrentUser.orFalse()) {
                    holder.memberName.setText(R.string.You)
                    // The avatar letter is the first character of the localized "You" string.
                    holder.memberImage.text = holder.containerView.context.getString(R.string.You)[0].toString()
                } else {
                    val name = user.name
                    when {
                        // A null or blank name shows the key instead.
                        name == null || name.isBlank() -> {
                            holder.memberName.text = user.key
                            // The avatar falls back to the key's first character, capitalized: key
                            // "abc" gives "A", and a null or blank key gives "0".
                            holder.memberImage.text = when {
                                user.key == null -> {
                                    "0"
                                }
                                user.key!!.isBlank() -> {
                                    "0"
                                }
                                else -> {
                                    user.key!![0].toString().capitalize()
                                }
                            }
                        }
                        else -> {
                            holder.memberName.text = name
                            // Unlike the key path, the name's first character is used without
                            // capitalizing.
                            holder.memberImage.text = name[0].toString()
                        }
                    }
                }
                // Color.parseColor throws IllegalArgumentException for a string it can't parse,
                // and mutate() keeps other views that share the drawable from being recolored.
                if (!user.avatarBgColor.isNullOrBlank()) {
                    (holder.memberImage.background.mutate() as GradientDrawable).setColor(Color.parseColor(user.avatarBgColor))
                }
                holder.memberRole.text = user.role
                // A null key is formatted as an empty string.
                holder.memberMension.text = holder.containerView.context.getString(R.string.member_mention, user.key ?: "")
            }
            is InviteViewHolder -> {
                // itemCount counts the header, so three users give itemCount 4 and show "3".
                val memberCount = itemCount - 1
                val link = inviteLink
                val title = conversationTitle

                // Each button forwards to the callback held by the invite holder.
                holder.inviteLinkLayout.findViewById<Button>(R.id.copyButton).setOnClickListener(
                    InviteViewHolder.CopyClickListener(
                        holder
                    )
                )
                holder.inviteLinkLayout.findViewById<Button>(R.id.sendViaButton).setOnClickListener(
                    InviteViewHolder.SendViaClickListener(
                        holder
                    )
                )

                holder.membersTitleTextView.text =
                        holder.containerView.context.getString(R.string.members_number, memberCount)
                // There is no else branch, so a title that later becomes blank leaves the earlier
                // title and visibility shown.
                if (!title.isBlank()) {
                    holder.groupTypeIds.visibility = View.VISIBLE
                    holder.groupNameTextView.text = title
                }
                // The link is written only while the text view is empty, so a holder that already
                // shows a link keeps it after inviteLink changes.
                if (!link.isBlank() && holder.inviteLinkLayout.findViewById<TextView>(R.id.inviteLinkTextView).text.isEmpty()) {
                    holder.inviteLinkLayout.visibility = View.VISIBLE
                    holder.inviteLinkLayout.findViewById<TextView>(R.id.inviteLinkTextView).text = link
                }


            }
        }


    }

    class MemberViewHolder(override val containerView: View, private val onClickUser: (LocalUser) -> Unit) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        class MemberClickListener(
            private val holder: MemberListAdapter.MemberViewHolder,
            private val user: LocalUser
        ) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicks on deactivated users are dropped.
                if (!user.isDeactivated.orFalse()) {
                    holder.onClickUser(user)
                }
            }
        }
    }

    class InviteViewHolder(
        override val containerView: View,
        private val onClickCopyButton: () -> Unit,
        private val onClickSendViaButton: () -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        class CopyClickListener(
            private val holder: MemberListAdapter.InviteViewHolder
        ) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                holder.onClickCopyButton()
            }
        }

        class SendViaClickListener(
            private val holder: MemberListAdapter.InviteViewHolder
        ) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                holder.onClickSendViaButton()
            }
        }

    }

    private class MemberDiffCallback : DiffUtil.ItemCallback<LocalUser>() {
        override fun areItemsTheSame(oldConcert: LocalUser, newConcert: LocalUser): Boolean {
            return oldConcert.id == newConcert.id
        }

        override fun areContentsTheSame(oldConcert: LocalUser, newConcert: LocalUser): Boolean {
            return oldConcert == newConcert
        }
    }

    override fun submitList(list: List<LocalUser>?) {
        // The copy keeps the caller's list unchanged while the header entry is inserted.
        val mutableList = list?.toMutableList()
        // A null list is ignored, and the current list stays on screen.
        if (mutableList != null) {
            // The placeholder user takes position 0 so that member indices line up with adapter
            // positions.
            mutableList.add(0, LocalUser.fromUid("member_list_header_id"))
            // The header row stays the same item, so it is bound again for its member count.
            super.submitList(mutableList) { notifyItemChanged(0) }
        }
    }
}
