/*
 * Base holder for chat rows: it exposes the reply background and attachment layout views and
 * supplies a selection key. It also memoizes view lookups by id.
 */
package unnamed

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import java.util.HashMap
import kotlinx.android.extensions.LayoutContainer

abstract class BaseSystemEventViewHolder(
        override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    abstract val replyBackground: View
    abstract val attachmentConstraintLayout: ConstraintLayout

    private var timestampDisabled = false

    /**
     * The key wraps the adapter position at the moment of the call. It is null while
     * timestampDisabled is set.
     */
    open fun timestampKey(): ItemDetailsLookup.ItemDetails<Long>? {
        return if (!timestampDisabled) MessagesFullPageAdapter.ItemKey(adapterPosition) else null
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is built on first use. A missing id caches null and is retried on the next call.
     */
    open fun findCachedView(id: Int): View? {
        if(viewCache==null)viewCache = hashMapOf()
        var cachedView = viewCache!![id]
        if(cachedView==null) {
            cachedView = containerView.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }


}
