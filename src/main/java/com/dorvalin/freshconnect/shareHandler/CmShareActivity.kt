/*
 * Handles an incoming share meant for contextual conversations. For a logged-in user it passes the
 * launching intent to the attachment view model and observes the share attributes it produces. On
 * success it opens SendToActivity with loadDm false and closes itself.
 */
package com.dorvalin.freshconnect.shareHandler

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import unnamed.AttachmentViewModel
import unnamed.InjectingActivity
import unnamed.LoginUtils
import unnamed.Logger
import unnamed.Resource
import unnamed.observeNonNull

class CmShareActivity : InjectingActivity() {
    override val layoutRes: Int = 2131427380

    private val attachmentViewModel: AttachmentViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(AttachmentViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a login nothing is processed or observed, so the activity stays open with
        // nothing to show.
        if (!LoginUtils.isLoggedIn(this)) return

        attachmentViewModel.processIntent(intent)
        attachmentViewModel.shareAttributes.observeNonNull(this) {
            when (it) {
                is Resource.Success -> {
                    // Contextual conversations only, not direct messages
                    startActivity(SendToActivity.Launcher
                            .createIntent(applicationContext, false, it.data))
                    // Finishing means back navigation from SendToActivity skips this empty screen.
                    finish()
                }
                is Resource.Failure -> {
                    // A failure is only logged; the activity stays open, and any other state is
                    // ignored.
                    Logger.error(it.throwable, "fetch shareAttributes failed")
                }
                else -> {}
            }
        }
    }
}
