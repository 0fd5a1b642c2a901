/*
 * Calls AttachmentDownloadUiHelper.showAttachment directly against an AttachmentViewerFragment
 * hosted in a bare FragmentActivity, and checks the toast each case shows.
 */
package com.dorvalin.freshconnect.attachment

import android.net.Uri
import com.dorvalin.freshconnect.R
import androidx.fragment.app.FragmentActivity
import com.dorvalin.freshconnect.login.app
import com.dorvalin.freshconnect.login.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AttachmentViewModel
import unnamed.AttachmentViewerFragment

@RunWith(RobolectricTestRunner::class)
class OpenAttachmentTest {

    private fun helper(): AttachmentDownloadUiHelper {
        signIn()
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AttachmentViewerFragment(Uri.parse("file:///x.jpg"))
        // commitNow attaches the fragment before the helper is built, so it has its activity from
        // the start.
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return AttachmentDownloadUiHelper(fragment, fragment)
    }

    /**
     * A pdf behind the app's FileProvider authority; the second test turns off only isValidFile,
     * through copy.
     */
    private val pdf = AttachmentViewModel.FileDetails("application/pdf", Uri.parse("content://com.dorvalin.freshconnect.provider/files/a.pdf"), false, true, "")

    @Test
    fun noAppToOpenTheFileShowsItsToast() {
        val helper = helper()
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves, as a device with no pdf viewer would.
        shadowOf(app()).checkActivities(true)
        helper.showAttachment(pdf, false)
        assertEquals(app().getString(R.string.no_method_to_open_this_file), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fileNotYetDownloadedSaysDownloading() {
        helper().showAttachment(pdf.copy(isValidFile = false), false)
        // This toast has a custom view, so its text is read from the toastMessage view.
        assertEquals(app().getString(R.string.downloading), ShadowToast.getLatestToast().view!!.findViewById<android.widget.TextView>(R.id.toastMessage).text.toString())
    }
}
