/*
 * Converts text between emoji alias form and Unicode emoji form.
 */
package unnamed

interface EmojiConverter {
    fun toAliases(text: String): String
    fun toUnicode(text: String): String
}
