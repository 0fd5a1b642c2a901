@file:JvmName("AvatarColors")

package unnamed

private val AVATAR_COLORS: List<String> = listOf(
    "#E67373", "#8A8AE6", "#FFD480", "#D492F5", "#52CCCC",
    "#F5A37A", "#78C8F0", "#E673BF",
)

// Picks a stable background color from the first character of the name.
fun getAvatarColor(userName: String): String {
    // first() would throw on an empty name, so index 0 is used instead.
    if (userName.isEmpty()) {
        return AVATAR_COLORS[0]
    }
    // abs keeps the index non-negative; 'A' hashes to 65, and 65 % 8 = 1.
    val index = Math.abs(userName.first().hashCode()) % AVATAR_COLORS.size
    return AVATAR_COLORS[index]
}
