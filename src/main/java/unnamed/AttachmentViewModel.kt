/*
 * Turns UI actions from the shared action stream into attachment work and publishes each outcome
 * through LiveData. The init block subscribes one pipeline per action type. Each pipeline moves to
 * the IO scheduler, does its copy, download or file lookup through FileHelper or the download use
 * case, and posts the wrapped result with postValue. Ticket attachments also go through the
 * downloadStates cache, which is checked before the disk and updated around each download.
 * downloadAttachment and fetchFileDetails build the target file the same way, so a file written by
 * one is found by the other.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.util.Pair
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.backend.model.Attachment
import com.dorvalin.freshcaller.network.NetworkManager
import com.dorvalin.freshconnect.backend.model.TicketAttachment
import com.dorvalin.freshconnect.domain.attachment.DownloadAttachmentAndStoreUseCase
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.ConcurrentHashMap
import unnamed.Resource.Companion.defaultTransformer
import unnamed.Resource.Companion.transformerFrom
import unnamed.Resource.Idle

/**
 * Inputs arrive through dispatch or processIntent, and results are read from the LiveData fields
 * below, each of which starts as Resource.Idle.
 */
class AttachmentViewModel(
    networkManager: NetworkManager,
    schedulerProvider: SchedulerProvider,
    private val fcAttachmentHelper: FileHelper,
    private val downloadAttachmentAndStoreUseCase: DownloadAttachmentAndStoreUseCase,
) : NetworkAwareViewModel<Any>(schedulerProvider, networkManager) {

    /**
     * Keyed by ticket attachment id. An entry is written as Idle when a download starts and
     * replaced with Downloaded on success, so a repeated request returns the stored state instead
     * of reading the disk again or starting another download. A failed download removes it, so a
     * retry downloads again.
     */
    private val downloadStates: MutableMap<Long, DownloadState> = ConcurrentHashMap()

    /**
     * isValidFile records whether the target exists as a regular file at the moment the details
     * were built. attachmentUri is a FileProvider content URI, so it can be built even when the
     * file is absent.
     */
    data class FileDetails(
        val mimeType: String,
        val attachmentUri: Uri,
        val isImageFile: Boolean,
        val isValidFile: Boolean,
        val downloadLink: String,
    )

    /**
     * Each action type is picked out by ofType in its own pipeline in init, so adding a type needs
     * a matching pipeline there.
     */
    sealed class UiAction {
        object ResetState : UiAction()
        object ClearAttachmentState : UiAction()
        data class OpenAttachment(val message: ChatMessage, val position: Int) : UiAction()
        data class DownloadTicketAttachment(val conversationId: String, val ticketAttachment: TicketAttachment)
        data class GetUriForExternalAttachment(val uri: Uri, val mimeType: String) : UiAction()
        data class FetchContentFromIntent(val intent: Intent) : UiAction()
        data class DownloadAttachment(
            val id: String,
            val fileName: String,
            val directory: String,
            val downloadLink: String,
        ) : UiAction()
    }

    private val _uriRequest = MutableLiveData<Pair<Uri, String>>()
    val uriRequest: LiveData<Pair<Uri, String>>
        get() = _uriRequest
    /**
     * All of these are written with postValue from IO threads, so an observer sees only the latest
     * value when several arrive before the main thread runs.
     */
    val externalAttachmentUri = MutableLiveData<Resource<Uri>>().apply { value = Resource.Idle() }
    val attachment = MutableLiveData<Resource<Attachment>>().apply { value = Resource.Idle() }
    val messageAttachmentPosition = MutableLiveData<Resource<Int>>().apply { value = Resource.Idle() }
    val fileDetails = MutableLiveData<Resource<FileDetails>>().apply { value = Resource.Idle() }
    /**
     * Idle marks a ticket attachment whose download has started but not finished. Downloaded
     * carries the details of a file that is on disk.
     */
    sealed class DownloadState{
        object Idle : DownloadState()
        data class Downloaded(val fileDetails: FileDetails) : DownloadState()

    }
    val downloadState =
        MutableLiveData<Resource<DownloadState>>().apply { value = Resource.Idle() }
    val shareAttributes = MutableLiveData<Resource<ShareAttributes>>().apply { value = Resource.Idle() }

    /**
     * The result of this call is posted to shareAttributes by the FetchContentFromIntent pipeline.
     */
    fun processIntent(intent: Intent) {
        dispatch(UiAction.FetchContentFromIntent(intent))
    }

    private fun copyUriToFile(uri: Uri, mimeType: String): Single<Uri> =
        fcAttachmentHelper.copyUriToTempFile(uri, mimeType)

    /**
     * Writes to <directory>/<id>_<fileName> after both parts pass through pathSegment. For
     * example, id "42" and name "a/b.pdf" give "42_a_b.pdf". The use case may fail with
     * FileAlreadyDownloaded, which the ticket pipeline treats as success.
     */
    private fun downloadAttachment(
        directory: String,
        id: String,
        fileName: String,
        downloadLink: String,
    ): Completable {
        val file = fcAttachmentHelper.getDownloadFile(pathSegment(directory), pathSegment("${id}_$fileName"))
        return downloadAttachmentAndStoreUseCase.execute(
            DownloadAttachmentAndStoreUseCase.DownloadAttachmentAndStoreUseCaseRequest(fileToWriteData = file, downloadLink = downloadLink)
                    )
    }

    private fun fetchFileDetails(
        directory: String,
        id: String,
        fileName: String,
        downloadLink: String,
    ): Single<FileDetails> {
        // The body runs on subscribe, not when the Single is built. When this is chained after a
        // download with andThen, isValidFile therefore reflects the disk after the write.
        return Single.create<FileDetails> { emitter ->
            val file = fcAttachmentHelper.getDownloadFile(pathSegment(directory), pathSegment("${id}_$fileName"))
            val fcContext = fcAttachmentHelper.application
            // The authority must equal packageName + ".provider" as declared for the app's
            // FileProvider, or getUriForFile throws and the Single fails.
            val attachmentUri = FileProvider.getUriForFile(
                fcContext,
                "${fcContext.packageName}.provider",
                file
                                                          )
            val mimeType = FileHelper.getMimeType(fileName)
            emitter.onSuccess(FileDetails(
                mimeType = mimeType,
                attachmentUri = attachmentUri,
                isImageFile = mimeType.startsWith("image/"),
                isValidFile = file.isFile,
                downloadLink = downloadLink,
                                         ))
        }
    }

    /**
     * Keeps a name inside one directory level: slashes and backslashes become underscores. A bare
     * "." becomes "_" and ".." becomes "__", so neither can point at the current or parent
     * directory.
     */
    private fun pathSegment(name: String): String {
        val segment = name.replace('/', '_').replace('\\', '_')
        return if (segment == "." || segment == "..") segment.replace('.', '_') else segment
    }

    companion object {}

    init {
        // switchMap drops the copy still running for an earlier request once a new URI arrives, so
        // only the newest copy reaches externalAttachmentUri.
        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(UiAction.GetUriForExternalAttachment::class.java)
            .switchMap { request ->
                copyUriToFile(request.uri, request.mimeType)
                    .toFlowable()
                    .compose(transformerFrom(Idle()))
                    .subscribeOn(schedulerProvider.io())
            }
            .subscribe { externalAttachmentUri.postValue(it) }
            .addTo(disposables)

        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(UiAction.ClearAttachmentState::class.java)
            .subscribe { attachment.postValue(Idle()) }
            .addTo(disposables)

        // flatMap runs downloads for different messages at once, and the buffer holds actions that
        // arrive faster than they are consumed. On success the message position is emitted so the
        // UI knows which row to open.
        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(UiAction.OpenAttachment::class.java)
            .onBackpressureBuffer()
            .flatMap { downloadAttachment ->
                val chatMessage = downloadAttachment.message
                // A blank download link means the message has no remote copy yet, so its local
                // path is passed to the use case instead.
                val downloadUrl =
                    if (chatMessage.message.attachmentDetails.downloadLink.isNotBlank()) chatMessage.message.attachmentDetails.downloadLink
                    else chatMessage.message.attachmentDetails.localPath
                downloadAttachment(
                    directory = chatMessage.message.conversationId,
                    id = chatMessage.message.id,
                    fileName = chatMessage.message.attachmentDetails.name,
                    downloadLink = downloadUrl,
                    )
                    .toSingleDefault(downloadAttachment.position)
                    .toFlowable()
                    .compose(transformerFrom(Idle()))
                    .subscribeOn(schedulerProvider.io())
            }
            .subscribe { messageAttachmentPosition.postValue(it) }
            .addTo(disposables)

        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(UiAction.DownloadTicketAttachment::class.java)
            .onBackpressureBuffer()
            .flatMap { ticketAttachmentDownload ->
                val ticketAttachment = ticketAttachmentDownload.ticketAttachment
                val directory = ticketAttachmentDownload.conversationId
                val id = ticketAttachment.id.toString()
                // The entry is marked Idle before the download runs. A second request for the same
                // id that arrives meanwhile reads Idle from the cache instead of starting another
                // download.
                val setStateToIdle = Completable.fromAction {
                    downloadStates[ticketAttachment.id] = DownloadState.Idle
                }
                val download = setStateToIdle
                    .andThen(downloadAttachment(
                        directory = directory,
                        id = id,
                        fileName = ticketAttachment.name,
                        downloadLink = ticketAttachment.attachment_url,
                                         ))
                    .onErrorResumeNext { thowable ->
                        if (thowable is DownloadAttachmentAndStoreUseCase.FileAlreadyDownloaded) Completable.complete()
                        else Completable.error(thowable)
                    }
                // After a download, the file details are read and cached as Downloaded. Any error,
                // whether from the download or the lookup, removes the entry, so the next request
                // starts over.
                val downloadFileAndFetchFileDetails = download
                    .andThen(fetchFileDetails(
                        directory = directory,
                        id = id,
                        fileName = ticketAttachment.name,
                        downloadLink = ticketAttachment.attachment_url,
                                             ))
                    .map { fileDetail -> DownloadState.Downloaded(fileDetail) as DownloadState }
                    .flatMap { status ->
                        Completable.fromAction {
                            downloadStates[ticketAttachment.id] = status
                        }.toSingleDefault(status)
                    }
                    .doOnError { downloadStates.remove(ticketAttachment.id) }
                // The cache is read when this action is mapped, not when the result is subscribed.
                // Whatever was stored by then decides the branch for this request.
                val storedState = downloadStates[ticketAttachment.id]
                val result: Flowable<DownloadState> =
                    if (storedState != null) {
                        // A single lookup is used, so the returned value is the stored state.
                        Flowable.just(storedState)
                    } else {
                        // With no cache entry, the disk is checked first. A file left by an
                        // earlier session is cached as Downloaded without downloading it again.
                        fetchFileDetails(
                            directory = directory,
                            id = id,
                            fileName = ticketAttachment.name,
                            downloadLink = ticketAttachment.attachment_url,
                                        )
                            .toFlowable()
                            .flatMap<DownloadState> { fileDetail ->
                                if (fileDetail.isValidFile) {
                                    val downloadState = DownloadState.Downloaded(fileDetail)
                                    Completable.fromAction {
                                        downloadStates[ticketAttachment.id] = downloadState
                                    }
                                        .toSingleDefault(downloadState)
                                        .toFlowable()
                                } else {
                                    // Idle is emitted first so the UI can show progress. Then the
                                    // download runs, and on success it emits the Downloaded state.
                                    Flowable.just<DownloadState>(DownloadState.Idle)
                                        .concatWith(downloadFileAndFetchFileDetails)
                                }
                            }
                    }
                result
                    .compose(defaultTransformer())
                    .subscribeOn(schedulerProvider.io())
            }
            .subscribe { downloadState.postValue(it) }
            .addTo(disposables)

        // Only reads the details of an already stored file and never downloads. isValidFile tells
        // the caller whether the file is there.
        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(UiAction.DownloadAttachment::class.java)
            .flatMap { getDetails ->
                fetchFileDetails(
                    directory = getDetails.directory,
                    fileName = getDetails.fileName,
                    downloadLink = getDetails.downloadLink,
                    id = getDetails.id,
                                )
                    .toFlowable()
                    .compose(transformerFrom(Idle()))
            }
            .subscribeOn(schedulerProvider.io())
            .subscribe { fileDetails.postValue(it) }
            .addTo(disposables)

        actionProcessor.observeOn(schedulerProvider.io())
            .ofType(UiAction.FetchContentFromIntent::class.java)
            .flatMap { request ->
                val uri: Uri? = request.intent.getParcelableExtra(Intent.EXTRA_STREAM)
                val shareText: String? = request.intent.getStringExtra(Intent.EXTRA_TEXT)
                // The content is copied only when the resolver reports a MIME type for the URI.
                // Otherwise, or when no URI was shared, the result carries the text alone.
                val result: Single<ShareAttributes> = if (uri != null) {
                    val mimeType = fcAttachmentHelper.application.contentResolver.getType(uri)
                    if (mimeType != null) {
                        copyUriToFile(uri, mimeType)
                            .map {
                                ShareAttributes(
                                    shareUri = it,
                                    shareText = shareText,
                                               )
                            }
                    } else {
                        Single.just(ShareAttributes(shareText = shareText))
                    }
                } else {
                    Single.just(ShareAttributes(shareText = shareText))
                }
                result
                    .toFlowable()
                    .compose(transformerFrom(Idle()))
                    .subscribeOn(schedulerProvider.io())
            }
            .subscribe { shareAttributes.postValue(it) }
            .addTo(disposables)

    }
}
