/*
 * Builds the app's Room database through FreshconnectDb.buildDatabase and writes and reads
 * conversations and messages through its DAOs. The writes and the one-shot getByIds read go
 * through io(), which runs the block on RxJava's io scheduler and blocks until it returns.
 * observeMessages is read with blockingFirst instead.
 */
package unnamed

import android.app.Application
import com.dorvalin.freshconnect.db.FreshconnectDb
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The database as the app builds it (FreshconnectDb.buildDatabase), through its DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalDatabaseTest {

    private lateinit var db: FreshconnectDb

    @Before
    fun open() {
        db = FreshconnectDb.buildDatabase(RuntimeEnvironment.getApplication(), false)
    }

    @After
    fun close() = db.close()

    /** Room refuses the main thread; the app's repositories run their DAO calls on io. */
    private fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    private fun conversation(id: String) = LocalConversation(
        id, "", "title $id", "", "", "", "", "", "", "group", 3L, 0L, "", "", "", "", "", "", "", "",
        false, false, false, false, 1L
    )

    /**
     * epoch is passed as a string, and the expected order in the test follows this value.
     */
    private fun message(id: String, conversationId: String, epoch: Long) = LocalMessage(
        id, conversationId, "body $id", ReplyDetails("", "", "", ""), "", "", epoch.toString(), false,
        AttachmentDetails("", "", "", "", "", ""), Annotation("", ""), "1", "", "", "u1", false, false,
        false, 1L, LocalMessage.LocalMessageCompanion.SendStatus.SEND, false, "", "", ""
    )

    @Test
    fun insertedConversationsAndMessagesReadBackNewestFirst() {
        io {
            db.conversationDao().insert(conversation("c1"))
            db.conversationDao().insert(conversation("c2"))
            // m4 is inserted on its own, after the batch, with epoch 200, which falls between m1
            // (100) and m2 (300). The expected m2, m4, m1 therefore shows the messages are sorted
            // by epoch, newest first, not by insertion order. It also shows that c2's m3 is
            // excluded.
            db.messageDao().insertMessages(listOf(message("m1", "c1", 100), message("m2", "c1", 300), message("m3", "c2", 200)))
            db.messageDao().insertMessage(message("m4", "c1", 200))
        }

        assertEquals(setOf("c1", "c2"), io { db.conversationDao().getByIds(listOf("c1", "c2")).blockingGet().map { it.id }.toSet() })
        assertEquals(listOf("m2", "m4", "m1"), db.messageDao().observeMessages("", "c1").blockingFirst().map { it.id })
    }
}
