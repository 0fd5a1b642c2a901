/*
 * Opens attachments for a fragment. observeViewModel subscribes to two AttachmentViewModel
 * streams: a ready (uri, MIME type) pair goes straight to an external ACTION_VIEW viewer, and a
 * successful file-details result is routed through showAttachment. showAttachment sends images to
 * ImageViewerActivity, sends other valid files to an external viewer, and otherwise shows a
 * downloading toast. Nothing is observed until observeViewModel is called, although showAttachment
 * can also be called directly. The helper registers itself on the owner's lifecycle when it is
 * built, so its disposables are cleared on ON_DESTROY.
 */
package com.dorvalin.freshconnect.attachment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders
import com.dorvalin.freshconnect.imageViewer.ImageViewerActivity
import io.reactivex.disposables.CompositeDisposable
import unnamed.AttachmentViewModel
import unnamed.InjectingFragment
import unnamed.R
import unnamed.Resource
import unnamed.ToastUtils
import unnamed.observeNonNull

class AttachmentDownloadUiHelper(
    private val lifecycleOwner: LifecycleOwner,
    private val fragment: InjectingFragment
) : LifecycleObserver {

    /**
     * Cleared rather than disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Created lazily, so the fragment's viewModelFactory is first read on first use. Because it is
     * scoped to the fragment, it is the same instance any other fragment-scoped lookup gets.
     */
    private val attachmentViewModel: AttachmentViewModel by lazy {
        ViewModelProviders.of(fragment, fragment.viewModelFactory).get(AttachmentViewModel::class.java)
    }

    init {
        // Registering here makes onDestroy run on the owner's ON_DESTROY without callers wiring it
        // up.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun observeViewModel() {
        attachmentViewModel.apply {
            // In the pair, first is the data URI and second is the MIME type. Delivery is bound to
            // lifecycleOwner.
            uriRequest.observeNonNull(lifecycleOwner) {
                try {
                    val intent =
                        Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(it.first, it.second)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // Lets the receiving app read a content URI it does not own.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                    fragment.requireContext().startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.requireContext()
                            .getString(R.string.no_method_to_open_this_file),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            fileDetails.observeNonNull(lifecycleOwner) {
                // Loading and failure results are ignored, so only a success opens anything.
                when (it) {
                    is Resource.Success -> {
                        openFileDetails(it.data)
                    }
                    else -> {}
                }
            }
        }
    }

    private fun openFileDetails(fileDetails: AttachmentViewModel.FileDetails) {
        // Results from the stream are always treated as not yet downloaded, so images open from
        // their remote link.
        showAttachment(fileDetails, false)
    }

    fun showAttachment(fileDetails: AttachmentViewModel.FileDetails, isDownloaded: Boolean) {
        if (fileDetails.isImageFile) {
            // For example, isDownloaded true uses the local attachmentUri, while false parses
            // downloadLink into a Uri.
            val uri =
                if (isDownloaded) fileDetails.attachmentUri else fileDetails.downloadLink.toUri()

            val activity = fragment.activity
            // A detached fragment has no activity, and then nothing opens.
            if (activity != null) {
                activity.startActivity(
                    ImageViewerActivity.IntentFactory.createIntent(
                        fragment.requireContext(),
                        uri
                    )
                )
            }
        } else {
            try {
                if (fileDetails.isValidFile) {
                    val intent =
                        Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(fileDetails.attachmentUri, fileDetails.mimeType)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                    fragment.requireContext().startActivity(intent)
                } else {
                    // A file that is not yet valid gets a downloading notice instead of a viewer.
                    ToastUtils.showCustomToast(
                        fragment.requireContext(),
                        fragment.requireContext()
                            .getString(R.string.downloading)
                    )
                }
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.requireContext()
                        .getString(R.string.no_method_to_open_this_file),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposables.clear()
    }
}
