/*
 * Holds an annotation's id and body text as one value.
 */
package unnamed

data class Annotation(
    @JvmField val annotationId : String,
    @JvmField val annotationBody : String
)
