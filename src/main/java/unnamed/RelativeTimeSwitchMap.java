/*
 * Lookup table from RelativeTimeFormatter.Period ordinals to case numbers, filled once when the
 * class loads. Past periods from minutes to years take 1 to 5, and future ones 6 to 10.
 */
package unnamed;

public final class RelativeTimeSwitchMap {
    /**
     * Sized to the number of Period constants and indexed by ordinal(). For example, XHOURS_FUTURE
     * maps to 7, and any constant not assigned below keeps 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[RelativeTimeFormatter.Period.values().length];

    static {
        $EnumSwitchMapping$0[RelativeTimeFormatter.Period.XMINUTES_PAST.ordinal()] = 1;
        $EnumSwitchMapping$0[RelativeTimeFormatter.Period.XHOURS_PAST.ordinal()] = 2;
        $EnumSwitchMapping$0[RelativeTimeFormatter.Period.XDAYS_PAST.ordinal()] = 3;
        $EnumSwitchMapping$0[RelativeTimeFormatter.Period.XMONTHS_PAST.ordinal()] = 4;
        $EnumSwitchMapping$0[RelativeTimeFormatter.Period.XYEARS_PAST.ordinal()] = 5;
        $EnumSwitchMapping$0[RelativeTimeFormatter.Period.XMINUTES_FUTURE.ordinal()] = 6;
        $EnumSwitchMapping$0[RelativeTimeFormatter.Period.XHOURS_FUTURE.ordinal()] = 7;
        $EnumSwitchMapping$0[RelativeTimeFormatter.Period.XDAYS_FUTURE.ordinal()] = 8;
        $EnumSwitchMapping$0[RelativeTimeFormatter.Period.XMONTHS_FUTURE.ordinal()] = 9;
        $EnumSwitchMapping$0[RelativeTimeFormatter.Period.XYEARS_FUTURE.ordinal()] = 10;
    }
}
