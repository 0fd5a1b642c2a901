/*
 * Implements ConversationActions by wrapping each side effect in a Completable: clearing every
 * database table, emptying the app's external Downloads directory, or calling into Fcgoclient. The
 * work runs only on subscription, on the subscriber's thread, because no scheduler is set here.
 */
package unnamed

import android.app.Application
import android.os.Environment
import com.dorvalin.freshconnect.db.FreshconnectDb
import io.reactivex.Completable

class FreshconnectSessionManager(
        private val database: FreshconnectDb,
        private val application: Application
) : ConversationActions {

    override fun syncAll() =
            Completable.fromAction { database.clearAllTables() }

    override fun refresh() =
            Completable.fromAction {
                // getExternalFilesDir returns null when external storage is unavailable, and then
                // nothing is deleted.
                val dir = application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                if (dir != null) {
                    dir.listFiles().forEach { file ->
                        file.walkBottomUp().forEach {
                            if (!it.delete() && it.exists()) {
                                // a file that could not be deleted is left in place
                            }
                        }
                    }
                }
            }

    override fun markAllRead() =
            Completable.fromAction(LogoutAction)

    override fun markReadUpTo(urlHost: String, authToken: String) =
            Completable.fromAction(SetHostAndAuthAction(urlHost, authToken))

    override fun markRead(mailAddress: String) =
            Completable.create(DomainLookupSource(mailAddress))


}
