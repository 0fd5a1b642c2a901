/*
 * Mutable MentionItem with a title and start/end values, defaulting to empty and zero.
 */
package unnamed

class PageRange: MentionItem {
    override var title = ""
    override var start = 0
    override var end = 0
}
