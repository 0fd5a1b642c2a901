package unnamed

object StringHelpers {

    /**
     * The first character in upper case, e.g. "anna" gives "Anna".
     */
    fun capitalize(text: String): String = text.replaceFirstChar { it.uppercase() }
}
