/*
 * Handles an incoming share meant for direct messages. It follows the same path as the contextual
 * share handler: process the intent once logged in, then wait for the share attributes. On success
 * it opens SendToActivity with loadDm true and finishes.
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

class DmShareActivity : InjectingActivity() {
    override val layoutRes: Int = 2131427380

    private val attachmentViewModel: AttachmentViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(AttachmentViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No login means no intent processing and no observer, so nothing further happens here.
        if (!LoginUtils.isLoggedIn(this)) return

        attachmentViewModel.processIntent(intent)
        attachmentViewModel.shareAttributes.observeNonNull(this) {
            when (it) {
                is Resource.Success -> {
                    // Direct messages
                    startActivity(SendToActivity.Launcher
                            .createIntent(applicationContext, true, it.data))
                    // Closing here keeps this screen out of the back stack behind the picker.
                    finish()
                }
                is Resource.Failure -> {
                    // Only logged; the activity is not finished on failure.
                    Logger.error(it.throwable, "fetch shareAttributes failed")
                }
                else -> {}
            }
        }
    }
}
