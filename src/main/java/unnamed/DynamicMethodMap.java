package unnamed;

/** Maps each {@link GeneratedMessage.MethodKind} value to the case number used by
 *  {@link MigrationProto.Migration#dynamicMethod}.
 */
final class DynamicMethodMap {

  /**
   * The array is indexed by MethodKind value minus one. Slots left unset hold 0, which reaches the
   * default case in dynamicMethod and throws UnsupportedOperationException.
   */
  static final int[] ordinalMap =
    new int[GeneratedMessage.MethodKind.values().length];
  static {
    // Catching NoSuchFieldError means a constant that is absent at run time leaves its slot at 0.
    // Without the catch, class initialization would fail.
    try {
      ordinalMap[GeneratedMessage.MethodKind.NEW_MUTABLE_INSTANCE - 1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessage.MethodKind.IS_INITIALIZED - 1] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessage.MethodKind.MAKE_IMMUTABLE - 1] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessage.MethodKind.NEW_BUILDER - 1] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessage.MethodKind.VISIT - 1] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessage.MethodKind.MERGE_FROM_STREAM - 1] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessage.MethodKind.GET_DEFAULT_INSTANCE - 1] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessage.MethodKind.GET_PARSER - 1] = 8;
    } catch (NoSuchFieldError e) {}
  }
}
