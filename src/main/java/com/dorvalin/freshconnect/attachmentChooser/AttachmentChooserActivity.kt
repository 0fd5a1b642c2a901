/*
 * Lets the user pick attachments from a single-column list once READ_EXTERNAL_STORAGE is granted.
 * Selection state lives in AttachmentChooserViewModel and is changed only by dispatched Actions,
 * while observers here redraw the list, toolbar title and menu. On submit, the chosen list is
 * either returned to the caller at once or shown in AttachmentsViewerActivity in gallery mode,
 * whose result is then passed back. Ids given to createIntent preseed the selection before
 * loading. Back and home finish with RESULT_OK if anything is selected, otherwise RESULT_CANCELED.
 */
package com.dorvalin.freshconnect.attachmentChooser

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.dorvalin.freshconnect.attachmentsViewer.AttachmentsViewerActivity
import com.heapanalytics.android.internal.HeapInternal
import javax.inject.Inject
import kotlinx.android.synthetic.main.freshconnect_attachment_chooser_activity.*
import unnamed.AttachmentChooserAdapter
import unnamed.AttachmentChooserViewModel
import unnamed.AttachmentChooserViewModel.Action
import io.reactivex.rxkotlin.addTo
import unnamed.ImageLoader
import unnamed.InjectingActivity
import unnamed.Logger
import unnamed.R
import unnamed.Resource
import unnamed.ToastUtils
import unnamed.observeNonNull

class AttachmentChooserActivity : InjectingActivity() {
    companion object IntentBuilder {
        /**
         * Callers should build the intent here so the extra keys match the ones onCreate reads.
         */
        fun createIntent(
            context: Context,
            needToCloseOnSubmit: Boolean,
            selectedItems: ArrayList<Int>
        ): Intent {
            return Intent(context, AttachmentChooserActivity::class.java).apply {
                putIntegerArrayListExtra("selectedAttachments", selectedItems)
                putExtra("needToCloseOnSubmit", needToCloseOnSubmit)
            }
        }
    }

    /**
     * Assigned in onCreate before the observers that call submitList are attached.
     */
    lateinit var attachmentChooserRecyclerViewAdapter: AttachmentChooserAdapter

    @Inject
    lateinit var imageLoader: ImageLoader

    private val attachmentChooserViewModel: AttachmentChooserViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(
            AttachmentChooserViewModel::class.java
        )
    }

    private val needToCloseOnSubmit: Boolean by lazy {
        // Defaults to false, so an intent without this extra takes the viewer path on submit.
        intent.getBooleanExtra("needToCloseOnSubmit", false)
    }

    override val layoutRes = R.layout.freshconnect_attachment_chooser_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, the usual point at which a theme must be applied to take
        // effect.
        setTheme(R.style.Freshconnect_Theme)
        super.onCreate(savedInstanceState)
        setSupportActionBar(attachmentsChooserToolbar)

        attachmentChooserRecyclerViewAdapter = AttachmentChooserAdapter(imageLoader) {
            // Each tap is forwarded as SelectAttachment, so the adapter keeps no selection rules
            // of its own.
            attachmentChooserViewModel.dispatch(Action.SelectAttachment(it))
        }
        attachmentChooserRecyclerView.run {
            layoutManager = GridLayoutManager(applicationContext, 1)
            adapter = attachmentChooserRecyclerViewAdapter
        }

        attachmentChooserViewModel.attachmentsState.observeNonNull(this) {
            when (it) {
                is Resource.Success -> attachmentChooserRecyclerViewAdapter.submitList(it.data)
                is Resource.Failure -> Logger.b(
                    it.throwable,
                    "failed to get attachments"
                )
                else -> {}
            }
        }

        attachmentChooserViewModel.selectedCount.observeNonNull(this) {
            // Forces onCreateOptionsMenu to rerun. For example, a count of 3 shows the menu and a
            // title formatted with 3, while 0 hides the menu and shows the choose-photos title.
            invalidateOptionsMenu()
            if (it > 0) attachmentsChooserToolbar.setTitle(getString(R.string.umm_selected, it))
            else attachmentsChooserToolbar.setTitle(getString(R.string.choose_photos_title))
        }

        attachmentChooserViewModel.submittedAttachments.observeNonNull(this) { list ->
            if (needToCloseOnSubmit) {
                // The same "attachmentResult" key carries the list both back to the caller and
                // into the viewer.
                val resultIntent = Intent().apply {
                    putParcelableArrayListExtra("attachmentResult", list)
                }
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            } else {
                val intent = AttachmentsViewerActivity.IntentBuilder.createIntent(
                    applicationContext,
                    Intent().apply {
                        putParcelableArrayListExtra("attachmentResult", list)
                    },
                    AttachmentsViewerActivity.OpenMode.MODE_GALLERY
                )

                // From the viewer, OK with data is forwarded and finishes, while OK without data
                // is ignored. A cancel forwards RESULT_CANCELED with whatever data came back. The
                // subscription is tied to the inherited disposables.
                val disposable = rxActivityResult.startIntent(intent)
                    .subscribeOn(schedulerProvider.mainThread())
                    .observeOn(schedulerProvider.mainThread())
                    .subscribe {
                        if (it.isOk) {
                            it.data?.let { data ->
                                attachmentChooserCoordinateLayout.visibility = View.INVISIBLE
                                setResult(Activity.RESULT_OK, data)
                                finish()
                            }
                        } else if (it.isCanceled) {
                            setResult(Activity.RESULT_CANCELED, it.data)
                            finish()
                        }
                    }
                disposable.addTo(disposables)
            }
        }

        attachmentChooserViewModel.selectedResult.observeNonNull(this) {
            // True means the selection limit was reached.
            if (it) ToastUtils.showCustomToast(
                applicationContext,
                getString(R.string.choose_attachment_max_error)
            )
        }

        // A missing extra becomes an empty list, so nothing is preselected.
        val ids: ArrayList<Int> = intent.getIntegerArrayListExtra("selectedAttachments") ?: arrayListOf()
        // Seeded before LoadAttachments, which is dispatched only after the permission grant
        // below.
        attachmentChooserViewModel.attachmentListSubject.update(ids)

        val disposable = rxPermissions
            .request(READ_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    attachmentChooserViewModel.dispatch(Action.LoadAttachments)
                } else {
                    // A denial finishes without setting a result here.
                    finish()
                }
            }
        disposable.addTo(disposables)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The value is null before the first emission and is then treated as nothing selected.
        val value = attachmentChooserViewModel.selectedCount.value
        if (value != null && value > 0) menuInflater.inflate(
            R.menu.freshconnect_menu_attachment_chooser,
            menu
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Records the selection through HeapInternal before handling it.
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item)
        when (item.itemId) {
            android.R.id.home -> {
                finishWithResult()
            }
            R.id.action_clear_selection -> {
                attachmentChooserViewModel.dispatch(Action.ClearAttachments)
            }
            R.id.action_submit_selection -> {
                attachmentChooserViewModel.dispatch(Action.Submit)
            }
        }
        // Returns super's result even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    private fun finishWithResult() {
        // A null count counts as 0. A positive count returns RESULT_OK with no data intent.
        if ((attachmentChooserViewModel.selectedCount.value ?: 0) == 0) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
