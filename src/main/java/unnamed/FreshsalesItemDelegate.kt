package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
* Adapter delegate for generating UI for Freshsales Conversations
*/
class FreshsalesItemDelegate : ddg() {

   /**
    * Uses the same empty and bounds checks as ConversationItemDelegate, so footer positions return
    * false, but matches "freshsales" instead.
    */
   override fun a(items: Any, position: Int): Boolean {
       return when {
           (items as List<UiCmConversation>).isEmpty() -> false
           items.size <= position -> false
           else -> items[position].type == "freshsales"
       }
   }

   override fun a(parent: ViewGroup): RecyclerView.ViewHolder {
       val inflater = LayoutInflater.from(parent.context)
       val root = inflater.inflate(R.layout.item_freshsales_conversation, parent, false)
       return FreshsalesViewHolder(root)
   }

   override fun a(items: Any, position: Int, holder: RecyclerView.ViewHolder, otherPayloads: MutableList<Any>) {
   }

   /**
    * A plain holder that keeps no view references, since binding reads nothing from it.
    */
   class FreshsalesViewHolder(
       itemView: View
   ) : RecyclerView.ViewHolder(itemView)
}
