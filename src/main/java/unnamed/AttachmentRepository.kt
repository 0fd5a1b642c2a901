package unnamed

import unnamed.Single

interface AttachmentRepository {
    /**
     * Loads the content at url as raw bytes.
     */
    fun loadBytes(url: String): Single<ByteArray>
}
