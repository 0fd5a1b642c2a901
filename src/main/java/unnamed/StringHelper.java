package unnamed;

public final class StringHelper {
    /**
     * Null and "" are empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
