/*
 * Draws a system-event chat item as one line of text in a list of ChatMessage. The delegate claims
 * an item when MessageType classifies it as a system event. It inflates item_system_event and
 * copies the message's body span into it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Renders system events (members added or removed, renames, creation) as one centred line.
 */
class SystemEventDelegate : AdapterDelegate<List<ChatMessage>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        SystemEventViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_system_event, parent, false))

    /**
     * Payloads are ignored, so every bind replaces the whole text.
     */
    override fun onBindViewHolder(items: List<ChatMessage>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as SystemEventViewHolder).systemEventText.text = items[position].messageBodySpan
    }

    /**
     * The item's type is derived from the message alone, so the same item always maps to this
     * delegate.
     */
    override fun isForViewType(items: List<ChatMessage>, position: Int) = MessageType.forMessage(items[position]) is MessageType.SystemType

    class SystemEventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val systemEventText: TextView = view.findViewById(R.id.systemEventText)
    }
}
