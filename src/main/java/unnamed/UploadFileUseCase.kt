/*
 * Reads a chosen attachment through the content resolver and uploads its bytes to a conversation.
 * execute builds a Single from ContentUriBytesSource, which emits the file's bytes or an error.
 * ByteArrayUploader then hands those bytes, with the file name, to the message repository. Large
 * non-GIF files that decode as bitmaps are halved in each dimension and re-encoded as JPEG, while
 * other files are sent unchanged. An empty read fails the Single before any upload starts.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.dorvalin.freshcaller.backend.model.Attachment
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.io.ByteArrayOutputStream
import java.io.IOException
import javax.inject.Inject

class UploadFileUseCase @Inject constructor(private val application: Application,
                        private val messageRepository: MessageRepository) {

    data class UploadFileUseCaseRequest(val attachmentChooserItem: LocalAttachment,
                                        val conversationId: String)

    /**
     * Reads the item's file and uploads it to the conversation; emits the uploaded attachment.
     */
    fun execute(request: UploadFileUseCaseRequest): Single<Attachment> =
        Single.create(ContentUriBytesSource(this, request.attachmentChooserItem.fileUri, request.attachmentChooserItem.fileSize, request.attachmentChooserItem.fileName))
            .flatMap(ByteArrayUploader(this, request))

    /**
     * Emits the bytes behind a content URI. Decodable images over 3 * 1024 * 1024 = 3,145,728 bytes are
     * re-encoded before upload; other files are sent as read.
     */
    internal class ContentUriBytesSource(private val useCase: UploadFileUseCase, private val uri: Uri, private val size: Long, private val extension: String) : SingleOnSubscribe<ByteArray> {

        /**
         * This runs on each subscription, so the file is read on the subscribing thread.
         * Single.create routes exceptions thrown here to onError.
         */
        @Throws(IOException::class)
        override fun subscribe(emitter: SingleEmitter<ByteArray>) {

            val inputStream = useCase.application
                    .contentResolver
                    .openInputStream(uri)

            val bytes = when {
                // Example: size 4,000,000 with name "photo.jpg" takes this branch. "anim.gif", or
                // a 2,000,000-byte file, is read as is. The GIF check is a substring match on the
                // name passed in.
                size > 3 * 1024 * 1024 && !extension.contains(".gif") -> {
                    // use closes the first stream after decoding, so the fallback below has to
                    // open a fresh one.
                    val bitmap = inputStream.use {
                        BitmapFactory.decodeStream(it)
                    }
                    if (bitmap == null) {
                        // When the data does not decode as a bitmap, the URI is reopened and its
                        // raw bytes are read.
                        useCase.application.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
                    } else {
                        //Resize the image down to half to upload.
                        val resized = Bitmap.createScaledBitmap(bitmap, (bitmap.width * 0.5f).toInt(), (bitmap.height * 0.5f).toInt(), true)
                        ByteArrayOutputStream().also {
                            // The output is JPEG at quality 100, whatever the source format was.
                            resized.compress(Bitmap.CompressFormat.JPEG, 100, it)
                        }.toByteArray()
                    }
                }
                else -> inputStream?.use { it.readBytes() } ?: ByteArray(0)
            }

            // Empty bytes end in IllegalStateException, so a zero-byte upload never starts.
            if (bytes.isNotEmpty())
                emitter.onSuccess(bytes)
            else
                emitter.onError(java.lang.IllegalStateException("byte array is empty"))
        }
    }

    private class ByteArrayUploader internal constructor(private val useCase: UploadFileUseCase, private val request: UploadFileUseCaseRequest) : Function<ByteArray, SingleSource<Attachment>> {

        override fun apply(bytes: ByteArray): SingleSource<Attachment> {
            // The request's file name travels with the bytes.
            return useCase.messageRepository.uploadAttachment(request.conversationId, request.attachmentChooserItem.fileName, bytes)
        }
    }

    companion object
}
