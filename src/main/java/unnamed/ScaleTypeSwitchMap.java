/*
 * Lookup table from ImageLoader.ScaleType ordinals to case numbers 1 to 4, filled once at class
 * load; any ScaleType not assigned keeps 0.
 */
package unnamed;

public final class ScaleTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0 = new int[ImageLoader.ScaleType.values().length];

    static {
        $EnumSwitchMapping$0[ImageLoader.ScaleType.DEFAULT.ordinal()] = 1;
        $EnumSwitchMapping$0[ImageLoader.ScaleType.CENTER_CROP.ordinal()] = 2;
        $EnumSwitchMapping$0[ImageLoader.ScaleType.FIT_CENTER.ordinal()] = 3;
        $EnumSwitchMapping$0[ImageLoader.ScaleType.CENTER_INSIDE.ordinal()] = 4;
    }
}
