/*
 * Shows a list of users that can be mentioned, each row with a one-letter badge tinted from the
 * user's avatar colour, a name, a role and a mention key, or a discussion icon for the room entry.
 * ListAdapter diffs each submitted list with MentionDiffCallback, so only changed rows are
 * rebound. Because holders are recycled, onBindViewHolder first resets the badge and icon
 * visibility and then sets every field for the current user. A tap passes the bound user to
 * onClickItem, except for deactivated users, whose rows are dimmed and get a listener that does
 * nothing.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class MentionAdapterDelegate(private val onClickItem: (MentionApi.MentionUser) -> Unit) : ListAdapter<MentionApi.MentionUser, MentionAdapterDelegate.MentionViewHolder>(MentionDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MentionViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return MentionViewHolder(inflater.inflate(AppResources.Layout.item_user_mention_layout, parent, false), onClickItem)
    }

    override fun onBindViewHolder(holder: MentionViewHolder, position: Int) {
        val item = getItem(position)

        // The badge and icon visibility is reset on every bind, because a recycled holder may
        // still be showing the room icon from an earlier row.
        holder.containerView.findViewById<TextView>(AppResources.Id.memberImage).visibility =
            View.VISIBLE
        holder.containerView.findViewById<ImageView>(AppResources.Id.discussionImageView).visibility =
            View.GONE

        if (item.name.isNotBlank()) {
            holder.containerView.findViewById<TextView>(AppResources.Id.memberName).setText(
                item.spannableName, TextView.BufferType.SPANNABLE)
            (holder.containerView.findViewById<TextView>(AppResources.Id.memberImage).background.mutate() as GradientDrawable).apply {
                setColor(Color.parseColor(item.avatarBgColor))
            }
            // The badge is the first character of the name, so "Alice" shows "A"; the isNotBlank
            // check guarantees index 0 exists.
            holder.containerView.findViewById<TextView>(AppResources.Id.memberImage).text =
                item.name[0].toString()
        } else {
            // Both fields are cleared so text left from a previously bound user does not stay in
            // the recycled row.
            holder.containerView.findViewById<TextView>(AppResources.Id.memberImage).text = ""
            holder.containerView.findViewById<TextView>(AppResources.Id.memberName).text = ""
        }
        holder.containerView.findViewById<TextView>(AppResources.Id.memberRole).text = item.role
        holder.containerView.findViewById<TextView>(AppResources.Id.memberMension).setText(
            item.spannableKey, TextView.BufferType.SPANNABLE)
        // A user whose key equals the room-name string gets the discussion icon; INVISIBLE, unlike
        // GONE, keeps the badge's space so the text columns stay aligned.
        if (item.key == holder.containerView.context.getString(AppResources.String.item_room_name)) {
            holder.containerView.findViewById<ImageView>(AppResources.Id.discussionImageView).visibility =
                View.VISIBLE
            holder.containerView.findViewById<TextView>(AppResources.Id.memberImage).visibility =
                View.INVISIBLE
        }
        if (!item.isDeactivated) {
            holder.containerView.setOnClickListener { onClickItem(item) }
            holder.containerView.alpha = 1f
        } else {
            holder.containerView.alpha = 0.25f
            // The empty listener replaces the one from an earlier bind, so a recycled row of a
            // deactivated user ignores taps.
            holder.containerView.setOnClickListener { }
        }
    }

    /**
     * Rows are matched by id, and a row is rebound only when the two users are not equal.
     */
    object MentionDiffCallback : DiffUtil.ItemCallback<MentionApi.MentionUser>() {
        override fun areItemsTheSame(
            user1: MentionApi.MentionUser,
            user2: MentionApi.MentionUser
        ) =
            user1.id == user2.id

        override fun areContentsTheSame(
            user1: MentionApi.MentionUser,
            user2: MentionApi.MentionUser
        ) =
            user1 == user2
    }

    class MentionViewHolder(override val containerView: View,private val onClickItem: (MentionApi.MentionUser) -> Unit) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        companion object
    }
}
