/*
 * Holds two int constants in a nested Id class for code elsewhere to reference.
 */
package unnamed;

public final class HeapResources {

    public static final class Id {
        public static final int heapIgnore = 2131230935;
        public static final int heapIgnore_dynamic = 2131230936;
    }
}
