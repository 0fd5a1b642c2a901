/*
 * Declares a download of a URL's content, delivered as a byte array in a Single.
 */
package unnamed

import io.reactivex.Single
interface AttachmentRepository {
    fun download(url: String): Single<ByteArray>
}
