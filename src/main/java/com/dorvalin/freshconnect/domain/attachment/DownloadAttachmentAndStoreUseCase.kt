/*
 * Downloads the bytes behind a link through the attachment repository on a new thread and writes
 * them into the requested file. The request pairs the target file with its link. The
 * already-downloaded check runs when execute is called, before any subscription, so an existing
 * regular file yields an immediate FileAlreadyDownloaded error.
 */
package com.dorvalin.freshconnect.domain.attachment

import java.io.File
import unnamed.AttachmentRepository
import io.reactivex.Completable
import unnamed.SchedulerProvider
import unnamed.UseCase

class DownloadAttachmentAndStoreUseCase(
    private val attachmentRepository: AttachmentRepository,
    private val schedulerProvider: SchedulerProvider
) : UseCase<DownloadAttachmentAndStoreUseCase.DownloadAttachmentAndStoreUseCaseRequest> {

    override fun execute(request: DownloadAttachmentAndStoreUseCaseRequest): Completable =
        if (request.fileToWriteData.isFile) {
            Completable.error(FileAlreadyDownloaded())
        } else {
            // Nothing is fetched until the returned Completable is subscribed.
            attachmentRepository.download(request.downloadLink)
                .subscribeOn(schedulerProvider.newThread())
                .flatMapCompletable { bytes ->
                    Completable.fromAction {
                        // An empty download leaves the file untouched
                        if (bytes.isNotEmpty()) {
                            request.fileToWriteData.run {
                                createNewFile()
                                // writeBytes replaces any existing content with exactly the
                                // downloaded bytes.
                                writeBytes(bytes)
                            }
                        }
                    }
                }
        }

    data class DownloadAttachmentAndStoreUseCaseRequest(
        val fileToWriteData: File,
        val downloadLink: String
    )

    class FileAlreadyDownloaded : Exception()
}
