/*
 * Holds one attachment's id, name, links, file size and local path as text.
 */
package unnamed

data class AttachmentDetails(
    @JvmField val attachmentId : String,
    @JvmField val name: String,
    @JvmField val downloadLink: String,
    @JvmField val previewLink : String,
    @JvmField val fileSize : String,
    @JvmField val localPath: String
)
