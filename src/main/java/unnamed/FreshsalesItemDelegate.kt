/*
 * Claims list positions whose conversation type is "freshsales" and inflates their own row layout
 * in a plain view holder. Binding sets nothing from the conversation, so these rows show only what
 * the layout itself contains. The pinned conversation adapter registers it next to the freshdesk
 * delegate, and the type string decides which of the two handles an item.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
* Adapter delegate for generating UI for Freshsales Conversations
*/
class FreshsalesItemDelegate : AdapterDelegate<List<UiCmConversation>>() {

   /**
    * Empty lists and positions at or past the end return false, so an out-of-range position never
    * reaches the index lookup.
    */
   override fun isForViewType(items: List<UiCmConversation>, position: Int): Boolean {
       return when {
           (items as List<UiCmConversation>).isEmpty() -> false
           items.size <= position -> false
           else -> items[position].type == "freshsales"
       }
   }

   override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
       val inflater = LayoutInflater.from(parent.context)
       val root = inflater.inflate(R.layout.item_freshsales_conversation, parent, false)
       return FreshsalesViewHolder(root)
   }

   override fun onBindViewHolder(items: List<UiCmConversation>, position: Int, holder: RecyclerView.ViewHolder, otherPayloads: MutableList<Any>) {
   }

   class FreshsalesViewHolder(
       itemView: View
   ) : RecyclerView.ViewHolder(itemView)
}
