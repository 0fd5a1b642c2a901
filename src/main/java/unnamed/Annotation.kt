package unnamed

/**
 * Both fields are empty strings when the remote message has none.
 */
data class Annotation(
    val annotationId : String,
    val annotationBody : String
)
