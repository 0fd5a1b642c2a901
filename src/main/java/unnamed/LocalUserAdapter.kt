/*
 * Renders ChooseUser items as selectable member rows in a RecyclerView. ListAdapter diffs
 * submitted lists with DIFF_CALLBACK, and onBindViewHolder fills the name, avatar initial, tint,
 * role, mention and tick from the item's LocalUser. Deactivated users and existing conversation
 * members are dimmed and ignore clicks. Other rows pass their LocalUser to onClickUser.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.choose_member_list_item.*

class LocalUserAdapter constructor(
        private val onClickUser: (localUser: LocalUser) -> Unit
) :
    ListAdapter<ChooseUser, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows are matched by LocalUser id, so a user whose fields change is rebound in place
         * rather than removed and re-inserted; contents are compared by ChooseUser equality.
         */
        private val DIFF_CALLBACK = object :
            DiffUtil.ItemCallback<ChooseUser>() {

            override fun areItemsTheSame(
                user1: ChooseUser,
                user2: ChooseUser
            ): Boolean = user1.localUser.id == user2.localUser.id

            override fun areContentsTheSame(
                user1: ChooseUser,
                user2: ChooseUser
            ): Boolean = user1 == user2
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = UserViewHolder.create(parent, onClickUser)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as UserViewHolder).run {
            val item = getItem(position)
            val localUser = item.localUser
            // The listener is set on each bind because holders are recycled. Its guard repeats the
            // dimming condition below, so a dimmed row never fires onClickUser.
            containerView.setOnClickListener { if (localUser.isDeactivated != true && !item.isMemberOfConversation) onClickUser(localUser) }

            // Both branches assign alpha, so a recycled view does not keep the dimming from a
            // previous row.
            if (localUser.isDeactivated == true || item.isMemberOfConversation)
                containerView.alpha = 0.25f
            else
                containerView.alpha = 1f

            // When the name is blank, the avatar falls back to the mention key. With key "ana" the
            // initial is "A"; with no usable key it shows "0".
            if (localUser.name != null && localUser.name.isNotBlank()) {
                chooseMemberName.text = item.spannableName
                chooseMemberImage.text = localUser.name[0].toString()
            } else {
                chooseMemberName.text = localUser.key
                if(localUser.key != null && localUser.key.isNotBlank()) {
                    chooseMemberImage.text = localUser.key[0].toString().capitalize()
                } else{
                    chooseMemberImage.text = "0"
                }
            }

            // mutate gives this row its own drawable state, so tinting does not leak into other
            // rows that share the background. The color string must be one that Color.parseColor
            // accepts, such as "#RRGGBB".
            val shape = chooseMemberImage.background.mutate() as GradientDrawable
            if (!localUser.avatarBgColor.isNullOrBlank()) shape.setColor(Color.parseColor(localUser.avatarBgColor))

            // The role line is only filled when the role is non-blank; otherwise it is cleared.
            if (localUser.role != null && localUser.role.isNotBlank()) {
                chooseMemberRole.text = containerView.context.getString(R.string.role, localUser.role)
            } else {
                chooseMemberRole.text = ""
            }
            // A null key is passed as an empty string, so the format never receives null.
            chooseMemberMension.text = containerView.context.getString(R.string.mension, localUser.key ?: "")

            // The tick shows both for users flagged isAdded and for existing conversation members.
            if (item.isAdded || item.isMemberOfConversation) {
                tickImageView.visibility = View.VISIBLE
            } else {
                tickImageView.visibility = View.GONE
            }
        }
    }

    class UserViewHolder(
        override val containerView: View,
        private val onClickUser: (localUser: LocalUser) -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        companion object {
            /**
             * attachToRoot is false because the RecyclerView attaches the row itself.
             */
            fun create(
                parent: ViewGroup,
                onClickUser: (localUser: LocalUser) -> Unit
            ): UserViewHolder {
                return UserViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.choose_member_list_item, parent, false), onClickUser
                )
            }
        }
    }
}
