/*
 * Groups fixed int constants under the nested Dimen class, read by name; neither class has any
 * behavior.
 */
package unnamed;

public final class Resources2 {

    public static final class Dimen {
        /**
         * These two are blank finals assigned in the static block, so they are not compile-time
         * constants: other classes read them at run time, and the first read triggers Dimen's
         * initialization.
         */
        public static final int browser_actions_context_menu_max_width;
        public static final int browser_actions_context_menu_min_padding;
        /**
         * Fields initialized inline with literals are constant variables, copied into referencing
         * classes at compile time, so changing one here needs those classes recompiled.
         */
        public static final int compat_button_inset_horizontal_material = 2131099728;
        public static final int compat_button_inset_vertical_material = 2131099729;
        public static final int compat_button_padding_horizontal_material = 2131099730;
        public static final int compat_button_padding_vertical_material = 2131099731;
        public static final int compat_control_corner_material = 2131099732;
        public static final int compat_notification_large_icon_max_height = 2131099733;
        public static final int compat_notification_large_icon_max_width = 2131099734;
        public static final int notification_action_icon_size = 2131099878;
        public static final int notification_action_text_size = 2131099879;
        public static final int notification_big_circle_margin = 2131099880;
        public static final int notification_content_margin_start = 2131099881;
        public static final int notification_large_icon_height = 2131099882;
        public static final int notification_large_icon_width = 2131099883;
        public static final int notification_main_column_padding_top = 2131099884;
        public static final int notification_media_narrow_margin = 2131099885;
        public static final int notification_right_icon_size = 2131099886;
        public static final int notification_right_side_padding_top = 2131099887;
        public static final int notification_small_icon_background_padding = 2131099888;
        public static final int notification_small_icon_size_as_large = 2131099889;
        public static final int notification_subtext_size = 2131099890;
        public static final int notification_top_pad = 2131099891;
        public static final int notification_top_pad_large_text = 2131099892;

        static {
            // Runs once, when Dimen is first initialized, before any read of these two fields
            // completes.
            browser_actions_context_menu_max_width = 2131099723;
            browser_actions_context_menu_min_padding = 2131099724;
        }
    }
}
