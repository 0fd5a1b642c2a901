package unnamed

/**
 * Adapts a nullable-to-nullable lambda to the map function interface unchanged.
 */
internal class ResultMapper(private val function: (Any?) -> Any?) : MapFunction<Any?, Any?> {
    override fun apply(input: Any?): Any? {
        return function.invoke(input)
    }
}
