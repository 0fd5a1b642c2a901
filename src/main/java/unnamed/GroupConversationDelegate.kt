/*
 * Renders conversations whose conversationType is 3 as group rows. The row shows the latest
 * message, title and time, a logo background tinted from the title, an unread badge and a mute
 * icon. Binding follows the same pattern as the DM delegate, and every visibility and typeface is
 * set in both branches so recycled rows start clean. Each view holder subscribes to its throttled
 * clicks once and reports the conversation bound when the click arrives.
 */
package unnamed

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.freshconnect_feeds_list_item_dm_group.*
import java.util.concurrent.TimeUnit

class GroupConversationDelegate(
    private val onClickItem: (MutableUiConversation) -> Unit
) : AdapterDelegate<
        List<MutableUiConversation>
        >() {
    override fun isForViewType(
        items: List<MutableUiConversation>,
        position: Int
    ): Boolean {
        // The size bound sends the adapter's trailing status position to the fallback delegate
        // instead of indexing past the list.
        return items.isNotEmpty() &&
                items.size > position &&
                items[position].conversationType == 3L
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View =
            layoutInflater.inflate(R.layout.freshconnect_feeds_list_item_dm_group, parent, false)
        return GroupViewHolder(view, onClickItem)
    }

    override fun onBindViewHolder(
        items: List<MutableUiConversation>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on the delegates manager passing only holders built by this delegate's
        // onCreateViewHolder.
        with(holder as GroupViewHolder) {
            // It is reassigned on every bind, so the click subscription set up in init always
            // reports the current item.
            dmConversation = items[position]
            itemMessageDmGroup.text =
                containerView.context.getString(
                    R.string.freshconnect_feeds_list_recent_message_prefix,
                    dmConversation.name,
                    dmConversation.body
                )
            itemSubjectDmGroup.text = dmConversation.title
            itemDateDmGroup.text = dmConversation.lastActiveTime
            // The logo background must be a GradientDrawable in the layout, or this cast throws
            // ClassCastException. mutate() keeps the colour to this row.
            val background: GradientDrawable =
                itemLogoDmGroup.background.mutate() as GradientDrawable
            // The colour comes from the title, so a group keeps its colour across binds;
            // parseColor throws IllegalArgumentException on an unparseable string.
            background.setColor(Color.parseColor(getAvatarColor(dmConversation.title)))
            // A non-zero count, negative included, shows the badge and bolds the subject; zero
            // hides the badge and restores the normal typeface.
            if (dmConversation.unreadCount != 0L) {
                itemNumberTextDmGroup.visibility = View.VISIBLE
                itemNumberTextDmGroup.text = dmConversation.unreadCount.toString()
                itemSubjectDmGroup.typeface = boldTypeface // bold typeface
            } else {
                // GONE rather than INVISIBLE, so the hidden badge takes up no layout space.
                itemNumberTextDmGroup.setVisibility(View.GONE)
                itemSubjectDmGroup.typeface =
                    normalTypeface // regular typeface
            }
            // Both branches set the mute icon, so a recycled row that showed a muted group does
            // not keep the icon.
            if (dmConversation.muted) {
                itemMuteIconGroup.visibility = View.VISIBLE
            } else {
                itemMuteIconGroup.visibility = View.GONE
            }
        }
    }

    class GroupViewHolder(
        override val containerView: View,
        private val onClickItem: (MutableUiConversation) -> Unit
    ) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Reading it before the first bind throws UninitializedPropertyAccessException, which can
         * only happen if a click arrives before binding.
         */
        lateinit var dmConversation: MutableUiConversation
        /**
         * The typefaces are created once per holder rather than on every bind.
         */
        val boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)

        init {
            // Clicks within 300 ms of the first are dropped; ClickErrorLogger is the positional
            // error handler and onNext forwards the bound conversation.
            containerView.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribeBy(
                ClickErrorLogger,
                onNext = { onClickItem.invoke(dmConversation) }
            )
        }

        companion object {
            /**
             * It logs the failure, and because onError terminates the stream, this holder's clicks
             * stop being delivered after it runs.
             */
            object ClickErrorLogger : (Throwable) -> Unit {
                override fun invoke(error: Throwable) =
                    Logger.error(error, "container view click failed")
            }
        }
    }
}
