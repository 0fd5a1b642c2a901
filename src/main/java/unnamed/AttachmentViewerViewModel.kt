/*
 * Keeps a list of local attachments and a selected index for an attachment viewer, and exposes
 * them as LiveData. Each request is an AttachmentAction handled by its own pipeline over
 * actionProcessor, filtered with ofType and observed on the io scheduler. The raw list lives in a
 * ListSubject and the index in a BehaviorSubject; a combined stream marks the item at the index as
 * selected and posts that marked copy to attachments. Pipelines read the current list with
 * firstOrError, build a new list instead of mutating it, and push it back with update. Results
 * arrive off the main thread, so every LiveData is set with postValue.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.MutableLiveData
import com.dorvalin.freshcaller.network.NetworkManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

class AttachmentViewerViewModel(
    networkManager: NetworkManager,
    schedulerProvider: SchedulerProvider,
    private val application: Application
) : SessionViewModel<AttachmentViewerViewModel.AttachmentAction>(
    schedulerProvider,
    networkManager
) {

    /**
     * Holds the stored list; isSelected flags set by markSelected exist only in the copies posted
     * to attachments, not here.
     */
    private val attachmentsList: ListSubject<LocalAttachment> = ListSubject()
    /**
     * Seeded with 0 so the combined stream and selectedPosition have a value before any SelectItem
     * arrives.
     */
    private val selectedPositionSubject = BehaviorSubject.create<Int>().apply {
        onNext(0)
    }

    val attachments = MutableLiveData<List<LocalAttachment>>()
    val attachmentIds = MutableLiveData<ArrayList<Int>>()
    val selectedPosition = MutableLiveData<Int>()
    val isEmpty = MutableLiveData<Boolean>()
    val attachmentsCopy = MutableLiveData<ArrayList<LocalAttachment>>()

    init {
        // For each list emission, subscribes to the selected index and maps the list with each
        // index to a marked copy.
        attachmentsList.subject
            .flatMap { list ->
                selectedPositionSubject
                    .flatMap { selectedPosition ->
                        Observable.just(markSelected(list, selectedPosition))
                    }
            }
            .observeOn(schedulerProvider.io())
            .subscribe {
                attachments.postValue(it)
            }.addTo(disposables)

        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(AttachmentAction.SelectItem::class.java)
            .observeOn(schedulerProvider.io())
            .subscribe {
                selectedPositionSubject.onNext(it.position)
            }
            .addTo(disposables)

        // Mirrors every index pushed by SelectItem or CloseItem, including the seed 0, into
        // selectedPosition.
        selectedPositionSubject.subscribe { selectedPosition.postValue(it) }.addTo(disposables)

        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(AttachmentAction.ParseMultiAttachmentsData::class.java)
            .map {
                // The extras hold LocalAttachment parcelables, so the class loader must be set
                // before reading them; a missing key yields an empty list.
                it.attachmentsData.setExtrasClassLoader(LocalAttachment::class.java.classLoader)
                it.attachmentsData.getParcelableArrayListExtra<LocalAttachment>("attachmentResult")?.toList()
                    ?: emptyList()
            }
            .observeOn(schedulerProvider.io())
            .subscribe {
                attachmentsList.update(it)
                // Only an empty result changes isEmpty; a non-empty list leaves it untouched.
                if (it.isEmpty()) isEmpty.postValue(true)
            }
            .addTo(disposables)

        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(AttachmentAction.GetAttachmentIds::class.java)
            .flatMap {
                // firstOrError takes the current snapshot; the ListSubject seed means a list is
                // always present, empty at worst.
                attachmentsList.subject
                    .firstOrError()
                    .map {
                        arrayListOf<Int>().apply {
                            addAll(it.map { it.id })
                        }
                    }
                    .toFlowable()

            }
            .observeOn(schedulerProvider.io())
            .subscribe {
                attachmentIds.postValue(it)
            }
            .addTo(disposables)

        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(AttachmentAction.CloseItem::class.java)
            .flatMap { action ->
                selectedPositionSubject.firstOrError()
                    .flatMap { selectedPosition ->
                        attachmentsList.subject
                            .firstOrError()
                            .map { list ->
                                list.toMutableList()
                            }
                            .map { list ->
                                // Shift the selection so it stays valid once the item is removed
                                val newSelected = when {
                                    (list.size > 1 && action.position >= selectedPosition) -> {
                                        // Reached when closing the selected item or one after it.
                                        // Example: with three items, selected 2 and closing 2
                                        // gives 1, while selected 0 and closing 2 keeps 0.
                                        when {
                                            selectedPosition != action.position -> selectedPosition
                                            // Closing the selected item when it is not last keeps
                                            // the index, which then points at the item that slides
                                            // into its place.
                                            list.size - 1 != selectedPosition -> selectedPosition
                                            else -> selectedPosition - 1
                                        }
                                    }
                                    (list.size > 1) -> selectedPosition - 1
                                    else -> selectedPosition
                                }
                                // Removal comes after the index is computed because the rules use
                                // the size before removal; closing an item before the selection,
                                // such as selected 2 and close 0, gives 1, and with a single item
                                // the index stays while the list empties. The position must be a
                                // valid index, since removeAt throws otherwise.
                                list.removeAt(action.position)
                                Pair(list, newSelected)
                            }
                    }
                    .toFlowable()
                    .observeOn(schedulerProvider.io())
            }
            .subscribe {
                // The shortened list is pushed first, then the new index, and an emptied list sets
                // isEmpty.
                attachmentsList.update(it.first)
                selectedPositionSubject.onNext(it.second)
                if (it.first.isEmpty()) isEmpty.postValue(true)
            }
            .addTo(disposables)

        // A URI that cannot be loaded is dropped: its error becomes an empty Maybe, so no list is
        // pushed and the pipeline keeps running.
        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(AttachmentAction.AddAttachment::class.java)
            .flatMap { action ->
                attachmentsList.subject.firstOrError()
                    .toFlowable()
                    .flatMap { list ->
                        loadAttachment(action.uri)
                            .map {
                                // Appends the loaded item to a copy of the snapshot taken when the
                                // action arrived.
                                list.toMutableList().apply { add(it) }
                            }
                            .toMaybe()
                            .onErrorComplete()
                            .toFlowable()
                    }
            }
            .subscribe {
                attachmentsList.update(it)
            }
            .addTo(disposables)

        actionProcessor
            .observeOn(schedulerProvider.io())
            .ofType(AttachmentAction.GetAttachments::class.java)
            .flatMap {
                // Posts a fresh ArrayList copy of the stored items, without the marking applied
                // for attachments.
                attachmentsList.subject
                    .firstOrError()
                    .map { arrayListOf<LocalAttachment>().apply { addAll(it) } }
                    .toFlowable()
            }
            .subscribe {
                attachmentsCopy.postValue(it)
            }
            .addTo(disposables)
    }

    fun parseAttachments(attachmentsData: Intent) {
        dispatch(AttachmentAction.ParseMultiAttachmentsData(attachmentsData))
    }

    fun addAttachment(uri: Uri) {
        dispatch(AttachmentAction.AddAttachment(uri))
    }

    /**
     * Copies only items whose flag must flip, so unchanged items keep their instance; a null list
     * gives an empty list and a null index clears every flag. Example: index 1 over three
     * unflagged items copies only the second, with isSelected true.
     */
    private fun markSelected(list: List<LocalAttachment>?, selectedPosition: Int?): List<LocalAttachment> {
        return arrayListOf<LocalAttachment>().apply {
            list?.forEachIndexed { index, item ->
                val newItem = if (item.isSelected != (index == selectedPosition)) {
                    item.copy(isSelected = !item.isSelected)
                } else item

                add(newItem)
            }
        }
    }

    /**
     * Reads the display name and size from the first row of a content resolver query and wraps
     * them with the URI; use closes the cursor, and a null cursor becomes an error.
     */
    private fun loadAttachment(uri: Uri): Single<LocalAttachment> {
        return Single.create { emitter ->
            val queryCursor = application.contentResolver
                .query(uri, null, null, null, null)

            if (queryCursor != null) {
                queryCursor.use { cursor ->
                    cursor.moveToFirst()
                    val fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    val size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))
                    // The id is the current time in milliseconds, cut by toInt to its low 32 bits.
                    val id = System.currentTimeMillis()
                    emitter.onSuccess(
                        LocalAttachment(
                            id.toInt(),
                            fileName,
                            size,
                            uri
                        )
                    )
                }
            } else {
                emitter.onError(Exception("file cursor is null"))
            }
        }
    }

    /**
     * These actions go through dispatch to actionProcessor, and their results land in the
     * LiveData fields.
     */
    sealed class AttachmentAction {
        /**
         * Positions in SelectItem and CloseItem are indexes into the current list.
         */
        data class SelectItem(
            val position: Int
        ) : AttachmentAction()

        data class CloseItem(
            val position: Int
        ) : AttachmentAction()

        data class ParseMultiAttachmentsData(
            val attachmentsData: Intent
        ) : AttachmentAction()

        data class AddAttachment(
            val uri: Uri
        ) : AttachmentAction()

        /**
         * GetAttachmentIds and GetAttachments carry no data; their results go to attachmentIds and
         * attachmentsCopy.
         */
        object GetAttachmentIds : AttachmentAction()

        object GetAttachments : AttachmentAction()
    }
}
