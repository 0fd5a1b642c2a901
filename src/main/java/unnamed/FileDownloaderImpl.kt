/*
 * Downloads a file's bytes through Fcgoclient.downloadFileContent and exposes them as a Single
 * that starts the download on each subscription. Error bytes go to a handler built from the
 * emitter.
 */
package unnamed

import com.dorvalin.backend.domain.fcgoclient.ByteResponder
import com.dorvalin.backend.domain.fcgoclient.Fcgoclient
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class FileDownloaderImpl : AttachmentRepository {
    override fun download(url: String): Single<ByteArray> {
        return Single.create(DownloadEmitter(url))
    }

    internal class DownloadEmitter(private val url: String) : SingleOnSubscribe<ByteArray> {
        override fun subscribe(emitter: SingleEmitter<ByteArray>) {
            // Success bytes are emitted as they arrive, with no decoding step, unlike the message
            // loaders.
            Fcgoclient.downloadFileContent(url, object : ByteResponder {
                override fun bytes(response: ByteArray) {
                    emitter.onSuccess(response)
                }
            }, DownloadErrorResponder(emitter.newErrorHandler()))
        }
    }
}
