package unnamed

import io.reactivex.Single
interface AttachmentRepository {
    /**
     * Loads the content at url as raw bytes.
     */
    fun loadBytes(url: String): Single<ByteArray>
}
