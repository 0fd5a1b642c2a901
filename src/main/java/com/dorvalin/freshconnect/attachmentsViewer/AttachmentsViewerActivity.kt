/*
 * Shows a set of picked attachments as a swipeable pager with a horizontal thumbnail strip, lets
 * the user add more from a chooser screen or the camera or remove items, and returns the final
 * list to the caller. The activity only renders state that the view model publishes through
 * LiveData and sends user actions back through dispatch. The open mode set by createIntent decides
 * which add button is visible and how the first attachments are loaded. The first load runs only
 * when savedInstanceState is null, so a recreated activity relies on the view model's retained
 * data.
 */
package com.dorvalin.freshconnect.attachmentsViewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.dorvalin.freshconnect.R
import com.dorvalin.freshconnect.attachmentChooser.AttachmentChooserActivity
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_attachments_viewer.*
import unnamed.AttachmentChooserAdapter2
import unnamed.AttachmentViewerAdapter
import unnamed.AttachmentViewerViewModel
import unnamed.FileHelper
import unnamed.ImageLoader
import unnamed.InjectingActivity
import unnamed.Logger
import unnamed.observeNonNull

internal class AttachmentsViewerActivity : InjectingActivity() {

    override val layoutRes: Int
        get() = R.layout.activity_attachments_viewer

    /**
     * Lazy so the view model is first fetched inside onCreate, after super.onCreate, using the
     * inherited viewModelFactory.
     */
    private val attachmentViewerViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(AttachmentViewerViewModel::class.java)
    }

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var fcAttachmentHelper: FileHelper

    /**
     * Gallery mode hands the whole nested Intent to parseAttachments; the other branch of onCreate
     * uses only its data Uri.
     */
    private val attachmentsData: Intent by lazy {
        intent.getParcelableExtra<Intent>("attachmentsData")
    }

    private val openMode: OpenMode by lazy {
        // createIntent always writes this extra; an intent without it makes the cast throw on
        // first access.
        intent.getSerializableExtra("openMode") as OpenMode
    }

    private lateinit var attachmentViewerFragmentAdapter: AttachmentViewerAdapter
    private lateinit var attachmentViewerRecyclerViewAdapter: AttachmentChooserAdapter2

    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme style resource, applied before super.onCreate inflates the layout
        setTheme(2131689673)
        super.onCreate(savedInstanceState)
        setSupportActionBar(attachmentsViewerToolbar)
        // This lambda uses both lateinit adapters, so they must be assigned before the first
        // attachments value reaches it.
        attachmentViewerViewModel.attachments.observeNonNull(this) { attachments ->
            attachmentViewerFragmentAdapter.attachments = attachments
            attachmentViewerFragmentAdapter.notifyDataSetChanged()
            attachmentViewerRecyclerViewAdapter.submitList(attachments)
            // For example, 3 attachments pick the multiple-select title with 3; 0 or 1 pick the
            // single-select title.
            attachmentsViewerToolbar.title =
                    if (attachments.size > 1) getString(R.string.fc_attachment_viewer_title_multiple_select, attachments.size)
                    else getString(R.string.fc_attachment_viewer_title_single_select, attachments.size)
            if (openMode == OpenMode.MODE_CAMERA) {
                // At most 10 attachments can be picked
                cameraImageButton.isEnabled = attachments.size < 10
            }
        }
        // The ids arrive after the attachment button dispatches GetAttachmentIds and are passed
        // straight to the chooser screen.
        attachmentViewerViewModel.attachmentIds.observeNonNull(this) { attachmentIds -> openAttachmentChooser(attachmentIds) }
        // Moves the pager and the thumbnail strip to the same index so both show the selected
        // attachment.
        attachmentViewerViewModel.selectedPosition.observeNonNull(this) { selectedItem ->
            attachmentsViewPager.setCurrentItem(selectedItem)
            attachmentsRecyclerView.scrollToPosition(selectedItem)
        }
        // When the list becomes empty the viewer closes and reports a cancel instead of an empty
        // result.
        attachmentViewerViewModel.isEmpty.observeNonNull(this) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // Emitted after the send icon dispatches GetAttachments; the list goes back under the key
        // "attachmentResultArrayList".
        attachmentViewerViewModel.attachmentsCopy.observeNonNull(this) {
            val intent = Intent().apply { putParcelableArrayListExtra("attachmentResultArrayList", it) }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // While offline, sending is disabled and the no-internet banner is shown.
        attachmentViewerViewModel.statusLiveData.observeNonNull(this) { isConnected ->
            sendAttachmentsIcon.isEnabled = isConnected
            noInternetState.visibility = if (isConnected) View.GONE else View.VISIBLE
        }

        attachmentViewerFragmentAdapter = AttachmentViewerAdapter(supportFragmentManager)
        attachmentsViewPager.adapter = attachmentViewerFragmentAdapter
        attachmentsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // A swipe reports the new index to the view model and keeps the strip aligned with the
            // pager.
            override fun onPageSelected(position: Int) {
                attachmentViewerViewModel.dispatch(AttachmentViewerViewModel.AttachmentAction.SelectItem(position))
                attachmentsRecyclerView.scrollToPosition(position)
            }
        })
        // Tapping a thumbnail sets the pager page, which triggers onPageSelected and so
        // SelectItem; the second callback removes the item at that position.
        attachmentViewerRecyclerViewAdapter = AttachmentChooserAdapter2(imageLoader,
                { position -> attachmentsViewPager.currentItem = position },
                { position -> attachmentViewerViewModel.dispatch(AttachmentViewerViewModel.AttachmentAction.CloseItem(position)) }
        )
        attachmentsRecyclerView.adapter = attachmentViewerRecyclerViewAdapter
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        attachmentsRecyclerView.layoutManager = linearLayoutManager

        attachmentImageButton
                .clicks()
                .subscribe {
                    // A missing value counts as 0 attachments; at 10 or more a dialog is shown
                    // instead of opening the chooser.
                    if ((attachmentViewerViewModel.attachments.value?.size ?: 0) < 10)
                        attachmentViewerViewModel.dispatch(AttachmentViewerViewModel.AttachmentAction.GetAttachmentIds)
                    else {
                        MaterialDialog(this).apply {
                            title(R.string.fc_upload_attachment_dialog_title)
                            positiveButton(R.string.fc_upload_attachment_dialog_ok) { dismiss() }
                        }.show()
                    }
                }
                .addTo(disposables)

        // Passes false so that cancelling a later capture keeps the viewer open.
        cameraImageButton
                .clicks()
                .subscribe { openCamera(false) }
                .addTo(disposables)

        sendAttachmentsIcon
                .clicks()
                .subscribe { attachmentViewerViewModel.dispatch(AttachmentViewerViewModel.AttachmentAction.GetAttachments) }
                .addTo(disposables)

        // MODE_NONE shows neither add button and adds only the single Uri from the nested intent,
        // if it has one.
        when (openMode) {
            OpenMode.MODE_GALLERY -> {
                attachmentImageButton.visibility = View.VISIBLE
                if (savedInstanceState == null) attachmentViewerViewModel.parseAttachments(attachmentsData)
            }
            OpenMode.MODE_CAMERA -> {
                cameraImageButton.visibility = View.VISIBLE
                if (savedInstanceState == null) openCamera(true)
            }
            else ->
                if (savedInstanceState == null) attachmentsData.data?.let { attachmentViewerViewModel.addAttachment(it) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.attachments_viewer_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Home returns RESULT_OK without extras, while the discard item returns RESULT_CANCELED; both
     * close the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            R.id.discardImageButton -> {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back returns RESULT_OK without the attachment list extra.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * finishOnCancel is true only for the automatic capture in camera mode, where cancelling
     * leaves nothing to view.
     */
    private fun openCamera(finishOnCancel: Boolean) {
        val authority = "${application.packageName}.provider"
        // FileProvider needs an authority declared in the manifest; this one is the package name
        // plus ".provider".
        val uriInternal = FileProvider.getUriForFile(application, authority, fcAttachmentHelper.createTempFile())
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, uriInternal)
            // The capture result is paired with the output Uri because the photo is written to
            // that Uri rather than returned in the result.
            rxActivityResult
                    .startIntent(this)
                    .map { it to uriInternal }
                    .subscribe({
                        val (result, filePath) = it
                        if (result.isOk) {
                            attachmentViewerViewModel.addAttachment(filePath)
                        } else if (finishOnCancel) {
                            setResult(Activity.RESULT_CANCELED)
                            finish()
                        }
                    }, { Logger.e(it, "get Attachment from camera failed") })
                    .addTo(disposables)
        }
    }

    /**
     * An OK result feeds the chooser's data to parseAttachments; a cancel closes the whole viewer
     * as cancelled, and any other result is ignored.
     */
    private fun openAttachmentChooser(attachmentIds: ArrayList<Int>) {
        rxActivityResult.startIntent(
                AttachmentChooserActivity.createIntent(applicationContext, true, attachmentIds)
        ).subscribe {
            if (it.isOk) {
                it.data?.let { data -> attachmentViewerViewModel.parseAttachments(data) }
            } else if (it.isCanceled) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }.addTo(disposables)
    }

    companion object IntentBuilder {
        /**
         * The extra keys here match the ones read by the lazy properties attachmentsData and
         * openMode.
         */
        fun createIntent(context: Context, attachmentsData: Intent, openMode: OpenMode): Intent {
            return Intent(context, AttachmentsViewerActivity::class.java).apply {
                putExtra("attachmentsData", attachmentsData)
                putExtra("openMode", openMode)
            }
        }
    }

    /**
     * Chosen by the caller to select the initial load and which add button appears.
     */
    internal enum class OpenMode {
        MODE_CAMERA, MODE_GALLERY, MODE_NONE
    }
}
