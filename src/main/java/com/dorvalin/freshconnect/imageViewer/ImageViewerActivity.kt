/*
 * Shows one image attachment full screen, taking its Uri from an intent built by createIntent.
 * Once the login check passes, onCreate loads the image into its view, makes the close button
 * finish the activity and shows the progress bar.
 */
package com.dorvalin.freshconnect.imageViewer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.rxkotlin.addTo
import unnamed.BaseActivity
import unnamed.ImageLoader
import unnamed.R
import unnamed.loginRequiredToLoadView
import javax.inject.Inject

class ImageViewerActivity : BaseActivity() {

    // layout resource id
    override val layoutRes: Int
        get() = 2131427373

    @Inject
    lateinit var imageLoader: ImageLoader
    /**
     * Read lazily from the "attachmentUri" extra, which must match the key createIntent writes. It
     * is null if the activity was started without that extra.
     */
    private val attachmentUri by lazy { intent.getParcelableExtra<Uri>("attachmentUri") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns false, onCreate stops here, so none of the views below are touched.
        if (!loginRequiredToLoadView()) {
            return;
        }

        imageLoader.loadUriWithDefaults(attachmentUri, view = findViewById<ImageView>(R.id.attachmentImageView))

        val closeClicks = findViewById<ImageView>(R.id.closeImageView).clicks()

        // Each tap on the close icon finishes the activity.
        closeClicks.subscribe {
            finish()
        }.addTo(disposables)

        val imageViewerProgress = findViewById<ProgressBar>(R.id.imageViewerProgress)
        imageViewerProgress.visibility = View.VISIBLE

    }

    /**
     * The companion is named, so callers can use ImageViewerActivity.createIntent(context, uri) or
     * refer to IntentFactory directly.
     */
    companion object IntentFactory {
        fun createIntent(context: Context, attachmentUri: Uri): Intent {
            return Intent(context, ImageViewerActivity::class.java).apply {
                putExtra("attachmentUri", attachmentUri)
            }
        }
    }
}
