/*
 * Keeps the ordered list of selected image ids in attachmentListSubject and turns it into UI state
 * through LiveData. LoadAttachments queries MediaStore once, then rebuilds the isSelected flags of
 * that loaded list each time the selection emits, without querying again. SelectAttachment toggles
 * one id with a cap of 10, ClearAttachments empties the selection, and Submit returns the selected
 * attachments in the order they were picked. Every subscription is added to disposables.
 */
package unnamed

import android.app.Application
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.BackpressureStrategy
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import java.io.File

class AttachmentChooserViewModel(
    private val application: Application,
    schedulerProvider: SchedulerProvider,
    networkManager: NetworkManager,
) : NetworkAwareViewModel<AttachmentChooserViewModel.Action>(schedulerProvider, networkManager) {

    val attachmentListSubject = ListSubject<Int>()
    /**
     * Starting as Idle gives observers a defined state before the first LoadAttachments.
     */
    val attachmentsState = MutableLiveData<Resource<List<LocalAttachment>>>().apply { value = Resource.Idle() }
    val selectedCount = MutableLiveData<Int>()
    val submittedAttachments = MutableLiveData<ArrayList<LocalAttachment>>()
    val selectedResult = MutableLiveData<Boolean>()

    init {
        onUiAction<Action.LoadAttachments>()
            .observeOn(schedulerProvider.io())
            .flatMap {
                // The query result is reused: the inner flatMap maps each later selection emission
                // onto this same list, and LATEST keeps only the newest one when downstream is
                // slow.
                getSelectedAttachmentsObservable().toFlowable()
                    .flatMap { list ->
                        attachmentListSubject.subject.map { attachmentChooserSelectedIdList ->
                            updateSelection(list, attachmentChooserSelectedIdList)
                        }.toFlowable(BackpressureStrategy.LATEST)
                    }
                    .compose(Resource.defaultTransformer())
            }
            .subscribe { attachmentsResource ->
                attachmentsState.postValue(attachmentsResource)
            }
            .addTo(disposables)

        // Emits on every selection change, including a clear, so the count drops to 0 there too.
        attachmentListSubject.subject
            .map { it.size }
            .subscribe { selectedCount.postValue(it) }
            .addTo(disposables)

        onUiAction<Action.SelectAttachment>()
            .map { it.attachmentChooserItem }
            .flatMap { attachment ->
                attachmentListSubject.subject
                    .firstOrError()
                    .map { list -> list.toMutableList() }
                    .flatMap { finalIds ->
                        val exceeded = if (finalIds.contains(attachment.id)) {
                            finalIds.remove(attachment.id)
                            false
                        } else {
                            // at most 10 attachments can be selected
                            if (finalIds.size < 10) {
                                finalIds.add(attachment.id)
                                false
                            } else true
                        }
                        // Example with ids [4,9] selected: selecting 9 gives [4] and false;
                        // selecting 5 gives [4,5] and false; if 10 ids are already selected and a
                        // new one is picked, the list stays unchanged and exceeded is true. New
                        // ids are appended, so list order is pick order.
                        Single.just(exceeded to finalIds)
                    }
                    .toFlowable()
                    .subscribeOn(schedulerProvider.io())
            }
            .subscribe { (exceeded, newSelectedIds) ->
                selectedResult.postValue(exceeded)
                // This runs even when exceeded is true, so the unchanged list is emitted again.
                attachmentListSubject.update(newSelectedIds)
            }
            .addTo(disposables)

        onUiAction<Action.Submit>()
            .flatMap { getSubmitSelection().toFlowable() }
            .subscribeOn(schedulerProvider.io())
            .subscribe { result -> submittedAttachments.postValue(result) }
            .addTo(disposables)

        onUiAction<Action.ClearAttachments>()
            .subscribeOn(schedulerProvider.io())
            .subscribe {
                // Pushing an empty list resets every loaded item to unselected and the count to 0.
                attachmentListSubject.subject.onNext(emptyList())
            }
            .addTo(disposables)
    }

    private fun updateSelection(allAttachments: List<LocalAttachment>, selectedIds: List<Int>) =
        allAttachments.map { attachment ->
            val attachmentIdSelected = selectedIds.contains(attachment.id)
            // Items whose flag already matches are returned as the same instance; only changed
            // items are copied.
            if (attachment.isSelected != attachmentIdSelected) attachment.copy(isSelected = attachmentIdSelected) else attachment
        }

    private fun getSelectedAttachmentsObservable(): Single<List<LocalAttachment>> {
        // firstOrError takes only the current selection, which sets the initial flags of the query
        // result.
        return attachmentListSubject.subject.firstOrError().flatMap { selectedIds ->
            Single.create<List<LocalAttachment>> { source ->
                val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val projection: Array<String> = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATA
                )
                // Newest modified images come first.
                val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC "
                // If query returns null, !! throws inside Single.create, and the Single fails with
                // that error.
                val cursor: Cursor =
                    application.contentResolver.query(uri, projection, null, null, sortOrder)!!
                try {
                val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val nameIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
                val imageUrlIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val listOfAttachments = arrayListOf<LocalAttachment>()
                if (cursor.moveToFirst()) {
                    do {
                        // Long.toInt keeps only the low 32 bits of the MediaStore id.
                        val id = cursor.getLong(idIndex).toInt()
                        val name = cursor.getString(nameIndex)
                        val size = cursor.getLong(sizeIndex)
                        // && binds tighter than ||, so this is two full cases: non-GIF files under
                        // 10 MiB (10485760 bytes) and GIF files under 5 MiB (5242880 bytes). A 6
                        // MiB .jpg is kept; a 6 MiB .gif is skipped.
                        if (name != null && name.isNotEmpty() && !name.endsWith(".gif") && size < 10 * 1024 * 1024 || name != null && name.isNotEmpty() && name.endsWith(
                                ".gif"
                            ) && size < 5 * 1024 * 1024
                        ) {
                            val localAttachmentUri =
                                Uri.fromFile(File(cursor.getString(imageUrlIndex)))
                            val selected = selectedIds.contains(id)
                            listOfAttachments += LocalAttachment(
                                id = id,
                                fileName = name,
                                fileSize = size,
                                fileUri = localAttachmentUri,
                                isSelected = selected
                            )
                        }
                    } while (cursor.moveToNext())
                }
                // The whole list is emitted at once after the scan; the finally block closes the
                // cursor even if a column lookup throws.
                source.onSuccess(listOfAttachments)
                } finally {
                    cursor.close()
                }
            }
        }
    }


    private fun getSubmitSelection(): Single<ArrayList<LocalAttachment>> {
        return attachmentListSubject.subject.firstOrError().flatMap { selectedIds ->
            val selectedIdsMap = selectedIds.withIndex().associate { it.value to it.index }
            // Uses the last loaded list in attachmentsState; before a successful load this is
            // empty.
            val selectedAttachments =
                attachmentsState.value?.getValueOrNull()?.filter { attachment ->
                    attachment.id in selectedIds
                } ?: emptyList()
            Single.just(
                ArrayList(
                    selectedAttachments.sortedWith(compareBy(nullsFirst()) { selectedIdsMap[it.id] })
                )
            )
        }
    }

    /**
     * UI events that the view sends in and the init block handles through onUiAction.
     */
    sealed class Action {
        object LoadAttachments : Action()
        object ClearAttachments : Action()
        object Submit : Action()
        data class SelectAttachment(val attachmentChooserItem: LocalAttachment) : Action()
    }
}
