/*
 * Holds integer ids for string resources as public static fields of the nested class string, read
 * as RString.string.name. Every field is final; most get their id inline, which makes them
 * compile-time constants that the compiler copies into code referring to them, while five are
 * blank finals filled in when the class is initialized. Names are sorted, and their ids ascend in
 * the same order.
 */
package unnamed;

/**
 * String resource ids.
 */
public final class RString {

    /**
     * Every member is a public static final int, so the class holds no instance state.
     */
    public static final class string {
        /**
         * _1 holds 0x7f0e0000, the lowest id here; it and the 39 abc_ entries that follow form one
         * unbroken run up to 0x7f0e0027.
         */
        public static final int _1=0x7f0e0000;

        public static final int abc_action_bar_home_description=0x7f0e0001;

        public static final int abc_action_bar_up_description=0x7f0e0002;

        public static final int abc_action_menu_overflow_description=0x7f0e0003;

        public static final int abc_action_mode_done=0x7f0e0004;

        public static final int abc_activity_chooser_view_see_all=0x7f0e0005;

        public static final int abc_activitychooserview_choose_application=0x7f0e0006;

        public static final int abc_capital_off=0x7f0e0007;

        public static final int abc_capital_on=0x7f0e0008;

        public static final int abc_font_family_body_1_material=0x7f0e0009;

        public static final int abc_font_family_body_2_material=0x7f0e000a;

        public static final int abc_font_family_button_material=0x7f0e000b;

        public static final int abc_font_family_caption_material=0x7f0e000c;

        public static final int abc_font_family_display_1_material=0x7f0e000d;

        public static final int abc_font_family_display_2_material=0x7f0e000e;

        public static final int abc_font_family_display_3_material=0x7f0e000f;

        public static final int abc_font_family_display_4_material=0x7f0e0010;

        public static final int abc_font_family_headline_material=0x7f0e0011;

        public static final int abc_font_family_menu_material=0x7f0e0012;

        public static final int abc_font_family_subhead_material=0x7f0e0013;

        public static final int abc_font_family_title_material=0x7f0e0014;

        public static final int abc_menu_alt_shortcut_label=0x7f0e0015;

        public static final int abc_menu_ctrl_shortcut_label=0x7f0e0016;

        public static final int abc_menu_delete_shortcut_label=0x7f0e0017;

        public static final int abc_menu_enter_shortcut_label=0x7f0e0018;

        public static final int abc_menu_function_shortcut_label=0x7f0e0019;

        public static final int abc_menu_meta_shortcut_label=0x7f0e001a;

        public static final int abc_menu_shift_shortcut_label=0x7f0e001b;

        public static final int abc_menu_space_shortcut_label=0x7f0e001c;

        public static final int abc_menu_sym_shortcut_label=0x7f0e001d;

        public static final int abc_prepend_shortcut_label=0x7f0e001e;

        public static final int abc_search_hint=0x7f0e001f;

        public static final int abc_searchview_description_clear=0x7f0e0020;

        public static final int abc_searchview_description_query=0x7f0e0021;

        public static final int abc_searchview_description_search=0x7f0e0022;

        public static final int abc_searchview_description_submit=0x7f0e0023;

        public static final int abc_searchview_description_voice=0x7f0e0024;

        public static final int abc_shareactionprovider_share_with=0x7f0e0025;

        public static final int abc_shareactionprovider_share_with_application=0x7f0e0026;

        public static final int abc_toolbar_collapse_description=0x7f0e0027;

        /**
         * Ids are no longer consecutive from here on, so a field's position does not give its id;
         * added is 0x7f0e002a right after 0x7f0e0027.
         */
        public static final int added=0x7f0e002a;

        /**
         * Blank final with no value here; the static block assigns 0x7f0e002b, which keeps it in
         * ascending order between added and the field named and.
         */
        public static final int all_members;

        public static final int and=0x7f0e002c;

        public static final int app_name=0x7f0e002e;

        public static final int appbar_scrolling_view_behavior=0x7f0e0031;

        /**
         * Blank final set to 0x7f0e0032 below, between appbar_scrolling_view_behavior and
         * bottom_sheet_behavior in value as in name.
         */
        public static final int at_discussions_color;

        public static final int bottom_sheet_behavior=0x7f0e003c;

        public static final int character_counter_content_description=0x7f0e003f;

        public static final int character_counter_pattern=0x7f0e0040;

        /**
         * The fifteen common_google_play_services_ ids run consecutively from 0x7f0e004a to
         * 0x7f0e0058, and the three common_ entries after them continue to 0x7f0e005b.
         */
        public static final int common_google_play_services_enable_button=0x7f0e004a;

        public static final int common_google_play_services_enable_text=0x7f0e004b;

        public static final int common_google_play_services_enable_title=0x7f0e004c;

        public static final int common_google_play_services_install_button=0x7f0e004d;

        public static final int common_google_play_services_install_text=0x7f0e004e;

        public static final int common_google_play_services_install_title=0x7f0e004f;

        public static final int common_google_play_services_notification_channel_name=0x7f0e0050;

        public static final int common_google_play_services_notification_ticker=0x7f0e0051;

        public static final int common_google_play_services_unknown_issue=0x7f0e0052;

        public static final int common_google_play_services_unsupported_text=0x7f0e0053;

        public static final int common_google_play_services_update_button=0x7f0e0054;

        public static final int common_google_play_services_update_text=0x7f0e0055;

        public static final int common_google_play_services_update_title=0x7f0e0056;

        public static final int common_google_play_services_updating_text=0x7f0e0057;

        public static final int common_google_play_services_wear_update_text=0x7f0e0058;

        public static final int common_open_on_phone=0x7f0e0059;

        public static final int common_signin_button_text=0x7f0e005a;

        public static final int common_signin_button_text_long=0x7f0e005b;

        public static final int created_this_group=0x7f0e0065;

        /**
         * Blank finals deleted_user and discussion get 0x7f0e0069 and 0x7f0e006c in the static
         * block, below discussions at 0x7f0e006e.
         */
        public static final int deleted_user;

        public static final int discussion;

        public static final int discussions=0x7f0e006e;

        public static final int fab_transformation_scrim_behavior=0x7f0e007e;

        public static final int fab_transformation_sheet_behavior=0x7f0e007f;

        public static final int fcm_fallback_notification_channel_label=0x7f0e0080;

        public static final int hide_bottom_view_on_scroll_behavior=0x7f0e0090;

        public static final int inline_join_string=0x7f0e0094;

        public static final int left=0x7f0e00a4;

        /**
         * Nine consecutive ids, 0x7f0e00a6 through 0x7f0e00ae, one per
         * library_android_database_sqlcipher_ field.
         */
        public static final int library_android_database_sqlcipher_author=0x7f0e00a6;

        public static final int library_android_database_sqlcipher_authorWebsite=0x7f0e00a7;

        public static final int library_android_database_sqlcipher_isOpenSource=0x7f0e00a8;

        public static final int library_android_database_sqlcipher_libraryDescription=0x7f0e00a9;

        public static final int library_android_database_sqlcipher_libraryName=0x7f0e00aa;

        public static final int library_android_database_sqlcipher_libraryVersion=0x7f0e00ab;

        public static final int library_android_database_sqlcipher_libraryWebsite=0x7f0e00ac;

        public static final int library_android_database_sqlcipher_licenseLink=0x7f0e00ad;

        public static final int library_android_database_sqlcipher_repositoryLink=0x7f0e00ae;

        /**
         * Blank final assigned 0x7f0e00b9, between the last library_ id and more at 0x7f0e00c2.
         */
        public static final int me;

        public static final int more=0x7f0e00c2;

        public static final int mtrl_chip_close_icon_content_description=0x7f0e00c3;

        public static final int now=0x7f0e00d4;

        public static final int other=0x7f0e00db;

        public static final int others=0x7f0e00dd;

        /**
         * password_toggle_content_description and the four path_password_ fields take consecutive
         * ids 0x7f0e00de to 0x7f0e00e2.
         */
        public static final int password_toggle_content_description=0x7f0e00de;

        public static final int path_password_eye=0x7f0e00df;

        public static final int path_password_eye_mask_strike_through=0x7f0e00e0;

        public static final int path_password_eye_mask_visible=0x7f0e00e1;

        public static final int path_password_strike_through=0x7f0e00e2;

        public static final int rename_this_group=0x7f0e00ee;

        public static final int search_menu_title=0x7f0e00f4;

        public static final int status_bar_notification_info_overflow=0x7f0e00fb;

        public static final int ticket_date_ui=0x7f0e0104;

        public static final int today=0x7f0e010a;

        public static final int yesterday=0x7f0e011b;

        /**
         * 0x7f0e011e is the highest id in the class.
         */
        public static final int you_name_string=0x7f0e011e;

        // Assigned here so that these ids are not compile-time constants.
        static {
            // This block runs once, when RString.string is first initialized. Java requires each
            // blank static final to be assigned exactly once here, so removing a line fails
            // compilation, and because these five are not constant expressions they cannot be used
            // as switch case labels, unlike the inline fields.
            all_members=0x7f0e002b;
            at_discussions_color=0x7f0e0032;
            deleted_user=0x7f0e0069;
            discussion=0x7f0e006c;
            me=0x7f0e00b9;
        }
    }
}
