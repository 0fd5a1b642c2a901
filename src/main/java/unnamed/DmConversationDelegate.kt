/*
 * Renders conversations whose conversationType is 2 as direct-message rows. The delegate claims
 * such positions, inflates the row layout and binds an initials avatar, the latest message, the
 * time and an unread badge. Each view holder subscribes to its own throttled clicks once, when it
 * is created. A click reports whichever conversation is bound at that moment, so a recycled holder
 * reports its newest item.
 */
package unnamed

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.freshconnect_feeds_list_item_dm.*
import java.util.concurrent.TimeUnit

class DmConversationDelegate(
    private val onClickItem: (MutableUiConversation) -> Unit
) : AdapterDelegate<
        List<MutableUiConversation>
        >() {
    override fun isForViewType(
        items: List<MutableUiConversation>,
        position: Int
    ): Boolean {
        // The size check keeps the adapter's extra trailing position from reaching
        // items[position], so that position goes to the fallback delegate.
        return items.isNotEmpty() &&
                items.size > position &&
                items[position].conversationType == 2L
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        val view: View = layoutInflater.inflate(R.layout.freshconnect_feeds_list_item_dm, parent, false)
        return DmViewHolder(view, onClickItem)
    }

    override fun onBindViewHolder(
        items: List<MutableUiConversation>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds only for holders created by this delegate, which the delegates manager
        // provides by matching the view type.
        with(holder as DmViewHolder) {
            dmConversation = items[position]
            // The image logo is hidden and the placeholder is drawn from the title, with its
            // colour also derived from the title, so equal titles get equal colours; parseColor
            // throws IllegalArgumentException on a string it cannot parse.
            itemLogoDm.visibility = View.INVISIBLE
            itemLogoPlaceHolderDm.setPlaceHolderFromCharSequence(dmConversation.title)
            itemLogoPlaceHolderDm.setColors(
                Color.parseColor(
                    getAvatarColor(dmConversation.title)
                ), ContextCompat.getColor(containerView.context, R.color.freshconnect_white_color)
            )
            // The prefix format takes the sender name and the body as its two arguments.
            itemMessageDm.text =
                containerView.context.getString(
                    R.string.freshconnect_feeds_list_recent_message_prefix,
                    dmConversation.name,
                    dmConversation.body
                )
            itemSubjectDm.text = dmConversation.title
            itemDateDm.text = dmConversation.lastActiveTime
            // Both branches set the badge visibility and the typeface, so a recycled row never
            // keeps the previous item's state; any non-zero count, negative included, shows the
            // badge.
            if (dmConversation.unreadCount != 0L) {
                itemNumberTextDm.visibility = View.VISIBLE
                itemNumberTextDm.text = dmConversation.unreadCount.toString()
                itemSubjectDm.typeface = boldTypeface // bold typeface
            } else {
                itemNumberTextDm.visibility = View.GONE
                itemSubjectDm.typeface =
                    normalTypeface // regular typeface
            }
        }
    }

    class DmViewHolder(
        override val containerView: View,
        private val onClickItem: (MutableUiConversation) -> Unit
    ) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * It is set on every bind, and a click that arrives before the first bind would throw when
         * onNext reads it.
         */
        lateinit var dmConversation: MutableUiConversation
        /**
         * The typefaces are built once per holder and reused across binds.
         */
        val boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        val normalTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)

        init {
            // The first positional argument of subscribeBy is the error handler; throttleFirst
            // passes the first click and drops any others within 300 ms, so a quick double tap
            // opens the conversation once.
            containerView.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).subscribeBy(
                ClickErrorLogger,
                onNext = { onClickItem.invoke(dmConversation) }
            )
        }

        companion object {
            /**
             * This runs on an error in the click stream, and since onError ends the subscription,
             * that row then ignores further clicks.
             */
            object ClickErrorLogger : (Throwable) -> Unit {
                override fun invoke(error: Throwable) =
                    Logger.error(error, "container view click failed")
            }
        }
    }
}
