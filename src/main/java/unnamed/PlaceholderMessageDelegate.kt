package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * The grey row shown for a message of the paged list that is not loaded yet; the adapter places it
 * under its own view type.
 */
class PlaceholderMessageDelegate : AdapterDelegate<List<ChatMessage>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        PlaceholderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_message_placeholder, parent, false))

    override fun onBindViewHolder(items: List<ChatMessage>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {}

    override fun isForViewType(items: List<ChatMessage>, position: Int) = false

    class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
