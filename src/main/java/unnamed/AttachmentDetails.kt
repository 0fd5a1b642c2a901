package unnamed

/**
 * All fields are empty strings when the remote message has no attachment.
 */
data class AttachmentDetails(
    val attachmentId : String,
    val name: String,
    val downloadLink: String,
    val previewLink : String,
    val fileSize : String,
    val localPath: String
)
