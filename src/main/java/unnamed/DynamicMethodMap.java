package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** Maps each {@link GeneratedMessageLite.MethodToInvoke} value to the case number used by
 *  {@link MigrationProto.Migration#dynamicMethod}.
 */
final class DynamicMethodMap {

  /**
   * The array is indexed by MethodToInvoke ordinal. Slots left unset hold 0, which reaches the
   * default case in dynamicMethod and throws UnsupportedOperationException.
   */
  static final int[] ordinalMap =
    new int[GeneratedMessageLite.MethodToInvoke.values().length];
  static {
    // Catching NoSuchFieldError means a constant that is absent at run time leaves its slot at 0.
    // Without the catch, class initialization would fail.
    try {
      ordinalMap[GeneratedMessageLite.MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessageLite.MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessageLite.MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessageLite.MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessageLite.MethodToInvoke.VISIT.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessageLite.MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessageLite.MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
    } catch (NoSuchFieldError e) {}
    try {
      ordinalMap[GeneratedMessageLite.MethodToInvoke.GET_PARSER.ordinal()] = 8;
    } catch (NoSuchFieldError e) {}
  }
}
