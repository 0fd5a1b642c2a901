/*
 * Converts with EmojiParser. On any exception it logs the error and returns the input unchanged
 * instead of failing.
 */
package unnamed

import com.vdurmont.emoji.EmojiParser
import timber.log.Timber

class EmojiConverterImpl : EmojiConverter {

    override fun toAliases(text: String): String {
        val converted = try {
            // PARSE keeps skin-tone modifiers in the alias output rather than dropping them.
            EmojiParser.parseToAliases(text, EmojiParser.FitzpatrickAction.PARSE);
        } catch (e: Exception) {
            Timber.e(e)
            text
        }
        return converted
    }

    override fun toUnicode(text: String): String {
        val converted = try {
            EmojiParser.parseToUnicode(text)
        } catch (e: Exception) {
            Timber.e(e)
            text
        }
        return converted
    }
}
