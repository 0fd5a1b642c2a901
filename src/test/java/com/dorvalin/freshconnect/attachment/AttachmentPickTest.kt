/*
 * Drives the attachment chooser and the attachment preview screens under Robolectric, with a fake
 * MediaStore provider standing in for the device gallery. Each test signs in, fills Gallery.images
 * if it needs gallery rows, builds an activity, acts through its views or menu and waits with
 * awaitUntil for the asynchronous outcome. The chooser hands back its picks as LocalAttachment
 * lists under the "attachmentResult" extra. The preview returns its list under
 * "attachmentResultArrayList". Gallery.images is shared static state, so it is emptied before
 * every test.
 */
package com.dorvalin.freshconnect.attachment

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.attachmentChooser.AttachmentChooserActivity
import com.dorvalin.freshconnect.attachmentsViewer.AttachmentsViewerActivity
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.awaitUntil
import com.dorvalin.freshconnect.login.signIn
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.LocalAttachment

/** The device gallery: a MediaStore provider with the images a test wrote, as (name, size claimed). */
class Gallery : ContentProvider() {
    /**
     * Returning true reports the provider as loaded, so Robolectric can hand it queries.
     */
    override fun onCreate() = true
    /**
     * Ignores the uri, selection and sort order: every query returns all of images in list order,
     * with only the columns the caller projected.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
        MatrixCursor(projection).apply {
            images.forEachIndexed { index, (name, size) ->
                val file = File(context!!.filesDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
                // Ids start at 1, so the first image gets _ID 1; a projected column missing from
                // this map gets a null cell.
                val row = mapOf(MediaStore.Images.Media._ID to index + 1L, MediaStore.Images.Media.DISPLAY_NAME to name,
                    MediaStore.Images.Media.SIZE to size, MediaStore.Images.Media.DATA to file.path)
                addRow(projection!!.map { row[it] })
            }
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Filled by a test before it opens the chooser; companion state outlives a single test,
         * hence the clear in gallery().
         */
        val images = mutableListOf<Pair<String, Long>>()
    }
}

@RunWith(RobolectricTestRunner::class)
class AttachmentPickTest {

    @Before
    fun gallery() {
        // Cleared first so images added by an earlier test never appear in the next test's
        // gallery.
        Gallery.images.clear()
        // Registers Gallery under the MediaStore authority, so the chooser's MediaStore queries
        // are answered from images.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        signIn()
    }

    /**
     * With granted = false the read permission stays ungranted, so the chooser has to ask for it;
     * setup() takes the activity through create, start, resume and visible before returning it.
     */
    private fun openChooser(granted: Boolean = true): AttachmentChooserActivity {
        if (granted) shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(AttachmentChooserActivity::class.java,
            AttachmentChooserActivity.createIntent(app(), true, arrayListOf())).setup().get()
    }

    /** Taps a row; with [count], waits for the title to show it, as a user sees each tap land before the next. */
    private fun AttachmentChooserActivity.pick(position: Int, count: Int? = null) {
        val list = findViewById<RecyclerView>(R.id.attachmentChooserRecyclerView)
        // Scrolling first makes the RecyclerView bind the row, since a view holder exists only for
        // rows that are laid out.
        list.scrollToPosition(position)
        awaitUntil("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The title reads R.string.umm_selected filled with count, so waiting for it confirms this
        // tap was taken before the next one.
        if (count != null) awaitUntil("$count selected") { supportActionBar!!.title == getString(R.string.umm_selected, count) }
    }

    @Test
    fun picksGalleryImagesInPickOrderLeavingOutOversizedOnes() {
        // Five images with claimed sizes from 1000 bytes up to 11 MiB (11L * 1024 * 1024 =
        // 11534336).
        Gallery.images += listOf("a.jpg" to 1000L, "big.png" to 11L * 1024 * 1024, "b.gif" to 4L * 1024 * 1024,
            "huge.gif" to 6L * 1024 * 1024, "c.jpg" to 9L * 1024 * 1024)
        val chooser = openChooser()
        val list = chooser.findViewById<RecyclerView>(R.id.attachmentChooserRecyclerView)
        // The list must settle at three of the five rows; the picks below rely on a.jpg being row
        // 0 and c.jpg row 2.
        awaitUntil("the gallery") { list.adapter!!.itemCount == 3 }

        // Row 2 is tapped before row 0, so the expected order c.jpg then a.jpg follows the taps,
        // not the list.
        chooser.pick(2, 1)
        chooser.pick(0, 2)
        // Submitting through the menu item is what finishes the chooser with its result.
        shadowOf(chooser).clickMenuItem(R.id.action_submit_selection)

        awaitUntil("the result") { chooser.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        val picked = shadowOf(chooser).resultIntent.getParcelableArrayListExtra<LocalAttachment>("attachmentResult")!!
        assertEquals(listOf("c.jpg", "a.jpg"), picked.map { it.fileName })
    }

    @Test
    fun eleventhPickIsRefusedWithItsToast() {
        (1..11).forEach { Gallery.images += "p$it.jpg" to 100L }
        val chooser = openChooser()
        // Eleven rows of 100 bytes each, one more than the ten picks the test expects to be
        // accepted.
        awaitUntil("the gallery") { chooser.findViewById<RecyclerView>(R.id.attachmentChooserRecyclerView).adapter!!.itemCount == 11 }

        (0..9).forEach { chooser.pick(it, it + 1) }
        // No count here: the eleventh tap is expected to be refused, so the title never reaches 11
        // and there is nothing to wait for.
        chooser.pick(10)

        awaitUntil("the toast") { ShadowToast.getLatestToast() != null }
        // After the toast the title still reads ten selected, so the refused tap changed nothing.
        assertEquals(chooser.getString(R.string.umm_selected, 10), chooser.supportActionBar!!.title)
    }

    @Test
    fun deniedPermissionClosesTheChooser() {
        val chooser = openChooser(granted = false)
        // The chooser asked for the permission on its own when it started; its request code and
        // permissions are fed back with a denial, as the system would.
        val request = shadowOf(chooser).lastRequestedPermission
        chooser.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        awaitUntil("the chooser to close") { chooser.isFinishing }
    }

    @Test
    fun previewRemovesAnItemAndSendsTheRest() {
        // Ids 0, 1 and 2, each with size 3 to match the three bytes written to its file.
        val items = arrayListOf("x.jpg", "y.jpg", "z.jpg").mapIndexed { i, name ->
            LocalAttachment(i, name, 3, Uri.fromFile(File(app().filesDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }))
        }
        // The preview reads its items from the "attachmentResult" extra of the wrapped Intent, the
        // same key the chooser answers with.
        val viewer = Robolectric.buildActivity(AttachmentsViewerActivity::class.java, AttachmentsViewerActivity.createIntent(app(),
            Intent().putParcelableArrayListExtra("attachmentResult", ArrayList(items)), AttachmentsViewerActivity.OpenMode.MODE_GALLERY)).setup().get()
        val strip = viewer.findViewById<RecyclerView>(R.id.attachmentsRecyclerView)
        awaitUntil("the thumbnails") { strip.adapter!!.itemCount == 3 && strip.findViewHolderForAdapterPosition(1) != null }
        // The preview's own theme is in force for its window
        val windowBackground = TypedValue().apply { viewer.theme.resolveAttribute(android.R.attr.windowBackground, this, true) }
        // TypedValue.data holds the resolved color only when windowBackground is a color, which
        // the cast to ColorDrawable needs as well.
        assertEquals(windowBackground.data, (viewer.window.decorView.background as ColorDrawable).color)

        // Closes y.jpg, the middle item, so the sent list should keep x.jpg and z.jpg in their
        // order.
        strip.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.closeImageView).performClick()
        awaitUntil("the removal") { strip.adapter!!.itemCount == 2 }
        viewer.findViewById<android.view.View>(R.id.sendAttachmentsIcon).performClick()

        awaitUntil("the result") { viewer.isFinishing }
        // The preview answers under "attachmentResultArrayList", not under the key it was opened
        // with.
        val sent = shadowOf(viewer).resultIntent.getParcelableArrayListExtra<LocalAttachment>("attachmentResultArrayList")!!
        assertEquals(listOf("x.jpg", "z.jpg"), sent.map { it.fileName })
        assertTrue(shadowOf(viewer).resultCode == Activity.RESULT_OK)
    }

    @Test
    fun addMoreReopensTheGalleryWithThePicksMarkedAndShowsItsNewPicks() {
        // Ids 1, 2 and 3 here, so "selectedAttachments" can be checked as the ids of the two items
        // shown.
        val items = listOf("x.jpg", "y.jpg", "z.jpg").mapIndexed { i, name ->
            LocalAttachment(i + 1, name, 3, Uri.fromFile(File(app().filesDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }))
        }
        val viewer = Robolectric.buildActivity(AttachmentsViewerActivity::class.java, AttachmentsViewerActivity.createIntent(app(),
            Intent().putParcelableArrayListExtra("attachmentResult", ArrayList(items.take(2))), AttachmentsViewerActivity.OpenMode.MODE_GALLERY)).setup().get()
        val strip = viewer.findViewById<RecyclerView>(R.id.attachmentsRecyclerView)
        awaitUntil("the thumbnails") { strip.adapter!!.itemCount == 2 }

        viewer.findViewById<android.view.View>(R.id.attachmentImageButton).performClick()
        // Waits until the button has started an activity for result, then takes that request off
        // the queue.
        awaitUntil("the gallery") { shadowOf(viewer).peekNextStartedActivityForResult() != null }
        val gallery = shadowOf(viewer).nextStartedActivityForResult.intent
        assertEquals(AttachmentChooserActivity::class.java.name, gallery.component!!.className)
        // Only the first two items were shown, so only ids 1 and 2 go to the chooser as already
        // picked.
        assertEquals(arrayListOf(1, 2), gallery.getIntegerArrayListExtra("selectedAttachments"))

        // The chooser's answer carries all three items, the two already shown included; the strip
        // is expected to hold three, not five.
        shadowOf(viewer).receiveResult(gallery, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("attachmentResult", ArrayList(items)))
        awaitUntil("the three thumbnails") { strip.adapter!!.itemCount == 3 }
    }

    @Test
    fun previewCannotSendWhileOffline() {
        // A null active network reads as offline to anything that asks ConnectivityManager.
        shadowOf(app().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val item = LocalAttachment(1, "x.jpg", 3, Uri.fromFile(File(app().filesDir, "x.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }))
        val viewer = Robolectric.buildActivity(AttachmentsViewerActivity::class.java, AttachmentsViewerActivity.createIntent(app(),
            Intent().putParcelableArrayListExtra("attachmentResult", arrayListOf(item)), AttachmentsViewerActivity.OpenMode.MODE_GALLERY)).setup().get()

        awaitUntil("the offline notice") { viewer.findViewById<android.view.View>(R.id.noInternetState).visibility == android.view.View.VISIBLE }
        // Offline, the send icon stays disabled alongside the notice.
        assertFalse(viewer.findViewById<android.view.View>(R.id.sendAttachmentsIcon).isEnabled)
    }

    @Test
    fun cameraPhotoLandsInThePreview() {
        val viewer = Robolectric.buildActivity(AttachmentsViewerActivity::class.java, AttachmentsViewerActivity.createIntent(app(),
            Intent(), AttachmentsViewerActivity.OpenMode.MODE_CAMERA)).setup().get()
        // In camera mode setup() alone starts the capture request, before any tap.
        val capture = shadowOf(viewer).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        // The output uri uses the app's FileProvider authority, so the camera writes into a file
        // the app owns.
        assertEquals("com.dorvalin.freshconnect.provider", capture.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.authority)
        // The camera writes the photo into the file behind that uri
        app().getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single().writeBytes(byteArrayOf(1, 2, 3, 4))

        // The result carries no data intent; the photo exists only in the file written above.
        shadowOf(viewer).receiveResult(capture.intent, Activity.RESULT_OK, null)

        val strip = viewer.findViewById<RecyclerView>(R.id.attachmentsRecyclerView)
        awaitUntil("the photo") { strip.adapter!!.itemCount == 1 }
    }
}
