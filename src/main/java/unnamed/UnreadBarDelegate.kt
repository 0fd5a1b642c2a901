/*
 * Shows how many messages are unread, in the bar placed above the first unread one. The count is
 * not taken from the items but from the function passed in, which is read at each bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * The bar above the first unread message; the adapter places it under its own view type.
 */
class UnreadBarDelegate(private val pendingSizeProvider: () -> Int) : AdapterDelegate<List<ChatMessage>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        UnreadBarViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_unread_bar, parent, false))

    override fun onBindViewHolder(items: List<ChatMessage>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val bar = (holder as UnreadBarViewHolder).unReadBarTextView
        // The count is read at bind time, so rebinding the bar shows the current number.
        bar.text = bar.context.getString(R.string.unread_messages, pendingSizeProvider())
    }

    /**
     * Always false, so the delegate manager never picks this delegate from an item. Only a view
     * type the adapter assigns itself reaches it.
     */
    override fun isForViewType(items: List<ChatMessage>, position: Int) = false

    class UnreadBarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val unReadBarTextView: TextView = view.findViewById(R.id.unReadBarTextView)
    }
}
