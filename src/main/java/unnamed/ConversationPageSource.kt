/*
 * Holds Single conversation lists under Int keys; maxSize reports ten.
 */
package unnamed

import com.dorvalin.freshconnect.backend.model.Conversation
import io.reactivex.Single

class ConversationPageSource : LruCacheHolder<Int, Single<List<Conversation>>>() {

    override fun maxSize() = 10

}
