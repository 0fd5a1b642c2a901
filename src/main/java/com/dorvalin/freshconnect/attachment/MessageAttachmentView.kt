/*
 * Connects the conversation screen's attachment controls to the attachment view model, to
 * activity-result launches and to the background upload job. The class registers itself as a
 * lifecycle observer when it is built and clears its Rx subscriptions on ON_DESTROY. setupViews
 * must run once the fragment's view exists, because the synthetic view properties resolve through
 * fragment.view. An OK result from the camera, the gallery chooser or the keyboard-image viewer is
 * packed into an intent and enqueued to SendMultiAttachmentIntentService, when it has data, a
 * non-blank conversationId and a socket token; the messages are then reloaded and the list
 * scrolled to the top. The nested listener classes each hold the outer view and reach its private
 * members.
 */
package com.dorvalin.freshconnect.attachment

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import com.dorvalin.freshcaller.backend.model.Attachment
import com.dorvalin.freshconnect.attachmentChooser.AttachmentChooserActivity
import com.dorvalin.freshconnect.attachmentsViewer.AttachmentsViewerActivity
import com.dorvalin.freshconnect.conversation.messages.MessagesSocketConnection
import com.dorvalin.freshconnect.domain.messages.SendMultiAttachmentIntentService
import com.dorvalin.freshconnect.imageViewer.ImageViewerActivity
import com.dorvalin.freshconnect.utils.attachment.EditTextWithAttachmentListener
import kotlinx.android.synthetic.main.fragment_conversation.*
import kotlinx.android.synthetic.main.layout_attachment_sender.view.*
import unnamed.LocalAttachment
import unnamed.AttachmentViewModel
import io.reactivex.functions.Consumer
import unnamed.MessagesFragment
import unnamed.OpenAttachmentRunnable
import unnamed.observeNonNull
import com.jakewharton.rxbinding2.view.clicks
import io.reactivex.Observable
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.core.app.JobIntentService
import kotlinx.android.extensions.LayoutContainer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.Logger
import unnamed.ConversationViewModel2
import androidx.lifecycle.OnLifecycleEvent
import unnamed.Resource
import unnamed.RxActivityResult
import unnamed.SchedulerProvider
import androidx.lifecycle.ViewModelProviders
import unnamed.ActivityResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
class MessageAttachmentView(
    private val application: Application,
    internal val fragment: MessagesFragment,
    private val lifecycleOwner: LifecycleOwner,
    private val messagesSocketConnection: MessagesSocketConnection,
    internal var conversationId: String,
    private val schedulerProvider: SchedulerProvider
) : LifecycleObserver, LayoutContainer {

    /**
     * The Kotlin synthetic properties used below, such as attachmentImageButton and
     * messagesRecyclerView, are looked up in this view, so they fail while the fragment has no
     * view.
     */
    override val containerView: View?
        get() = fragment.view

    /**
     * Only onFileChosen sets this and only ImageViewerOpener reads it, so tapping the preview does
     * nothing until a file has been chosen.
     */
    private var pendingUri: Uri? = null

    /**
     * Both view models are taken from the fragment's store with its factory, so this class shares
     * the instances the fragment holds; lazy access means the fragment must already be attached.
     */
    private val attachmentViewModel: AttachmentViewModel by lazy {
        ViewModelProviders.of(fragment, fragment.viewModelFactory).get(AttachmentViewModel::class.java)
    }

    private val messagesViewModel: ConversationViewModel2 by lazy {
        ViewModelProviders.of(fragment, fragment.viewModelFactory).get(ConversationViewModel2::class.java)
    }

    /**
     * One container holds every subscription made here; clear keeps it usable, so subscriptions
     * added after a clear are still tracked.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Built from the host activity on first use, which is the first camera, gallery or keyboard
     * launch.
     */
    private val rxActivityResult: RxActivityResult by lazy {
        RxActivityResult(fragment.requireActivity())
    }


    /**
     * Stops click and result callbacks from reaching views after the owner is destroyed; the
     * LiveData observers are removed by the lifecycle itself.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearSubs() {
        compositeDisposable.clear()
    }


    /**
     * Wires the composer's attachment controls: the chooser panel with its gallery and camera
     * options, keyboard images, the upload state and the rows whose file has been downloaded.
     */
    fun setupViews() {
        // Each tap first resets the view model's attachment state and only then flips the chooser
        // panel.
        attachmentImageButton.clicks()
            .doOnNext(ViewModelEventDispatcher(this))
            .subscribe(ToggleChooserVisibility(this))
            .addTo(compositeDisposable)
        // The camera icon and its label share one stream; the chooser is hidden before the camera
        // screen opens.
        Observable.merge(cameraImageView.clicks(), cameraTextView.clicks())
            .doOnNext(HideChooserListener(this))
            .subscribe(CameraLaunchListener(this), CameraErrorLogger<Unit>())
            .addTo(compositeDisposable)
        // Each tap opens the chooser and waits for one result, which then hides the chooser and
        // goes to LongDelayResultHandler; an error ends this subscription, so later taps go
        // unhandled until setupViews subscribes again.
        Observable.merge(gallaryImageView.clicks(), gallaryTextView.clicks())
            .flatMap(AttachmentChooserLauncher(this))
            .doOnNext(HideChooserAfterSend(this))
            .subscribe(LongDelayResultHandler(this), GalleryErrorLogger<Unit>())
            .addTo(compositeDisposable)
        messageEditText.clicks().subscribe(ShowChooserListener(this)).addTo(compositeDisposable)
        layoutAttachmentSender.senderImageView.clicks().subscribe(ImageViewerOpener(this)).addTo(compositeDisposable)
        // Any touch on the message list closes an open chooser panel.
        messagesRecyclerView.setOnTouchListener(ChooserTouchListener(this))
        (messageEditText as EditTextWithAttachmentListener).setKeyBoardInputCallbackListener(InputContentListener(this))
        attachmentViewModel.externalAttachmentUri.observeNonNull(lifecycleOwner, KeyboardUriHandler(this))
        attachmentViewModel.messageAttachmentPosition.observeNonNull(lifecycleOwner, AdapterItemChangedHandler(this))
        // Drives the preview through its Idle, Loading, Success and Failure states.
        attachmentViewModel.attachment.observeNonNull(lifecycleOwner, UploadStateRenderer(this))
    }

    /**
     * Opens a file chosen elsewhere (a share) in the preview, as the keyboard images are.
     */
    fun onFileChosen(uri: Uri) {
        // Stored before opening so that a later tap on the preview image can show the same file.
        pendingUri = uri
        OpenAttachmentRunnable(uri, fragment).run()
    }

    internal fun currentAttachment(): Resource<Attachment> {
        // A LiveData that has no value yet is reported as Idle instead of null.
        return attachmentViewModel.attachment.value ?: Resource.Idle()
    }

    internal fun clearAttachment() {
        attachmentViewModel.dispatch(AttachmentViewModel.UiAction.ClearAttachmentState)
    }

    class InputContentListener(private val view: MessageAttachmentView) : EditTextWithAttachmentListener.KeyboardInputCallback {

        override fun onInputContent(inputContentInfo: InputContentInfoCompat) {
            // Only the first MIME type in the content description is passed on.
            view.attachmentViewModel.dispatch(AttachmentViewModel.UiAction.GetUriForExternalAttachment(inputContentInfo.contentUri, inputContentInfo.description.getMimeType(0)))
        }

    }

    /**
     * Each call starts the intent and subscribes anew to its result.
     */
    internal fun observeActivityResult(intent: Intent) {
        rxActivityResult.startIntent(intent)
            .subscribe(Consumer {
                // Results that are not OK are ignored; nothing is sent, reloaded or scrolled.
                if (it.isOk) {
                    // The token is only checked for null here; it is not passed to the upload.
                    val socketConnection = messagesSocketConnection.getToken()
                    if (it.data != null) {
                        if (conversationId.isNotBlank() && socketConnection != null) {
                            sendAttachments(it.data)
                        }
                    }
                    // Runs after every OK result, whether or not attachments were enqueued.
                    fragment.reloadMessages()
                    // scroll the list back to its first item after a short delay
                    messagesRecyclerView.let { recyclerView ->
                        recyclerView.postDelayed(
                            { messagesRecyclerView.smoothScrollToPosition(0) },
                            350L
                        )
                    }
                }
            })
            .addTo(compositeDisposable)
    }

    private fun sendAttachments(intent: Intent) {
        // The extras hold LocalAttachment parcels, which need this class loader to be read back.
        intent.setExtrasClassLoader(LocalAttachment::class.java.classLoader)
        // A missing list becomes empty, so the job is still enqueued, with no attachments.
        val attachmentResult =
            intent.getParcelableArrayListExtra<LocalAttachment>("attachmentResultArrayList")
                ?: ArrayList<LocalAttachment>()
        val context = fragment.requireContext()
        context.run {
            val data =
                Intent().apply {
                    // The service receives the attachment list and the conversation id under these
                    // two keys.
                    putParcelableArrayListExtra(
                        "arrayListAttachments",
                        attachmentResult
                    )
                    putExtra(
                        "conversationId",
                        conversationId
                    )
                }
            // 234233 is the job id of the attachment upload work
            JobIntentService.enqueueWork(
                this,
                SendMultiAttachmentIntentService::class.java,
                234233,
                data
            )
        }
    }

    class ToggleChooserVisibility<T>(private val view: MessageAttachmentView) : Consumer<T> {
        override fun accept(t: T) {
            // isShown is false whenever the panel or any ancestor is hidden, so a tap then always
            // sets the panel to VISIBLE.
            view.attachmentChooserLayout.visibility = if (view.attachmentChooserLayout.isShown) View.GONE else View.VISIBLE
        }
    }

    class CameraLaunchListener<T>(private val view: MessageAttachmentView) : Consumer<T> {
        override fun accept(t: T) {
            val intent = view.fragment.requireContext().run {
                val data = Intent()
                // The camera mode starts from an empty intent; the captured result comes back
                // through observeActivityResult.
                AttachmentsViewerActivity.IntentBuilder.createIntent(
                    this,
                    data,
                    AttachmentsViewerActivity.OpenMode.MODE_CAMERA
                )
            }
            view.observeActivityResult(intent)
        }
    }

    class AttachmentChooserLauncher(private val view: MessageAttachmentView) : Function<Unit, Observable<ActivityResult>> {

        override fun apply(t: Unit): Observable<ActivityResult> {
            // take(1) completes the inner stream after the first result, so each tap yields at
            // most one result.
            return view.rxActivityResult.startIntent(
                AttachmentChooserActivity.IntentBuilder.createIntent(
                    view.fragment.requireContext(),
                    false,
                    ArrayList()
                )
            )
                .take(1)
        }
    }

    class ViewModelEventDispatcher<T>(private val view: MessageAttachmentView) : Consumer<T> {
        override fun accept(t: T) {
            view.attachmentViewModel.dispatch(AttachmentViewModel.UiAction.ResetState)
        }
    }

    class GalleryErrorLogger<T>() : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.error(t, "get File from gallary failed")
        }
    }

    class CameraErrorLogger<T>() : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.error(t, "get Attachment from camera failed")
        }
    }

    /**
     * Handles the view model's answer to a keyboard image: Success opens the viewer with the Uri,
     * Failure is logged and Loading is ignored.
     */
    class KeyboardUriHandler(private val view: MessageAttachmentView) : (Resource<Any?>) -> Unit {

        override fun invoke(resource: Resource<Any?>) {
            if (resource is Resource.Success) {
                val intent = view.fragment.requireContext().run {
                    val data =
                        Intent().apply { data = resource.data as Uri }
                    AttachmentsViewerActivity.IntentBuilder.createIntent(
                        this,
                        data,
                        AttachmentsViewerActivity.OpenMode.MODE_NONE
                    )

                }
                // The viewer's result goes through the same send-and-reload path as the camera.
                view.observeActivityResult(intent)
            } else if (resource is Resource.Failure) {
                Logger.error(resource.throwable, "get uri for keyboard attachment failed")
            }
        }

    }

    class ChooserTouchListener(val view: MessageAttachmentView) : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (view.attachmentChooserLayout.isShown) {
                view.attachmentChooserLayout.visibility = View.GONE
            }
            // Returning false leaves the touch unconsumed, so the list still scrolls normally.
            return false
        }
    }

    class ShowChooserListener<T>(private val view: MessageAttachmentView) : Consumer<T> {
        override fun accept(t: T) {
            view.attachmentChooserLayout.visibility = View.GONE
        }
    }

    class HideChooserListener<T>(private val view: MessageAttachmentView) : Consumer<T> {
        override fun accept(t: T) {
            view.attachmentChooserLayout.visibility = View.GONE
        }
    }

    class LongDelayResultHandler<T>(private val view: MessageAttachmentView) : Consumer<T> {
        override fun accept(t: T) {
            // Only the gallery stream, which emits ActivityResult, feeds this handler, so the cast
            // holds there.
            val result = t as ActivityResult
            if (result.isOk) {
                val socketConnection = view.messagesSocketConnection.getToken()
                if (result.data != null) {
                    // Same rule as observeActivityResult: send only with a non-blank
                    // conversationId and a non-null token.
                    if ((view.conversationId.isNotBlank() && socketConnection != null)) {
                        view.sendAttachments(result.data)
                    }
                }
                view.fragment.reloadMessages()
                // Waits 500 ms here against 350 ms in observeActivityResult before scrolling to
                // position 0.
                view.messagesRecyclerView.let { recyclerView ->
                    recyclerView.postDelayed(
                        { view.messagesRecyclerView.smoothScrollToPosition(0) },
                        500L
                    )
                }
            }
        }
    }


    class HideChooserAfterSend<T>(private val view: MessageAttachmentView) : Consumer<T> {
        override fun accept(t: T) {
            view.attachmentChooserLayout.visibility = View.GONE
        }
    }

    class AdapterItemChangedHandler(private val view: MessageAttachmentView) : (Resource<Any?>) -> Unit {
        override fun invoke(resource: Resource<Any?>) {
            if (resource is Resource.Success) {
                // The Success data is the adapter position to redraw, cast to Int; with no
                // adapter, nothing happens.
                view.messagesRecyclerView.adapter?.notifyItemChanged((resource.data as Int))
            }
        }
    }

    /**
     * Loading dims the preview to half alpha and shows the spinner. Error keeps it dimmed and
     * shows retry. Success restores full alpha and hides the spinner.
     */
    class UploadStateRenderer(private val view: MessageAttachmentView) : (Resource<Any?>) -> Unit {
        override fun invoke(resource: Resource<Any?>) {
            if (resource is Resource.Idle) {
                // Idle hides the sender and reply layouts and re-enables the attachment button
                // at full alpha.
                with(view.layoutAttachmentSender) {
                    visibility = View.GONE
                }
                view.replyLayoutgroup.visibility = View.GONE
                view.attachmentImageButton.apply {
                    isEnabled = true
                    alpha = 1f
                }
            } else if (resource is Resource.Success) {
                with(view.layoutAttachmentSender) {
                    senderImageView.alpha = 1f
                    sendImageProgressBar.visibility = View.GONE
                }
            } else if (resource is Resource.Loading) {
                with(view.layoutAttachmentSender) {
                    senderImageView.alpha = 0.5f
                    sendImageProgressBar.visibility = View.VISIBLE
                    sendFileOpenTextView.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps these views' space in the layout, so the
                    // preview does not shift between Loading and Failure.
                    errorImageView.visibility = View.INVISIBLE
                    errorTextView.visibility = View.INVISIBLE
                    retryTextView.visibility = View.INVISIBLE

                }
            } else if (resource is Resource.Failure) {
                Logger.error(resource.throwable, "upload image failed")
                with(view.layoutAttachmentSender) {
                    senderImageView.alpha = 0.5f
                    sendFileOpenTextView.visibility = View.INVISIBLE
                    errorImageView.visibility = View.VISIBLE
                    errorTextView.visibility = View.VISIBLE
                    retryTextView.visibility = View.VISIBLE
                    // Retry is shown in place of the spinner, while the preview stays at 0.5 alpha
                    // as in Loading.
                    sendImageProgressBar.visibility = View.GONE
                }
            }
        }
    }

    class ImageViewerOpener<T>(private val view: MessageAttachmentView) : Consumer<T> {
        override fun accept(t: T) {
            // With no chosen file the tap is a no-op; otherwise the host activity starts the image
            // viewer with an intent built from the application context.
            view.pendingUri?.let { uri ->
                view.fragment.requireActivity().run {
                    startActivity(ImageViewerActivity.createIntent(view.application, uri))
                }
            }

        }

    }
}
