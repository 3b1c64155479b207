/*
 * Holds fixed int identifiers, one per named field, in two nested holder classes that have no
 * methods. Each class is a flat list of public static final ints. Most fields carry their value in
 * the declaration, which makes them constant variables: any class that reads one keeps its own
 * copy of the number. A few fields are declared blank and set in their class's static initializer,
 * so reads of those load the field at run time. In each class the values fall into runs of
 * consecutive numbers separated by gaps, and no two fields share a value.
 */
package android.support.v7.e;

/**
 * Outer holder that declares nothing but the two nested classes and keeps no state of its own.
 * Both nested classes are static, so neither needs an a_2 instance, and initializing one of them
 * initializes neither a_2 nor the other nested class.
 */
public final class a_2 {

    /**
     * Holds 52 identifiers with values from 2131820596 up to 2131821231. Every field is final, so
     * nothing here changes once class initialization has finished.
     */
    public static final class b_2 {
        /**
         * Starts a run of 29 consecutive values, 2131820596 through 2131820624, that rise in
         * declaration order; abc_action_mode_done, four entries in, is 2131820599. Because the
         * value sits in the declaration, a class that reads this field holds its own copy of the
         * number, so a change made here reaches such readers only once they are rebuilt.
         */
        public static final int abc_action_bar_home_description = 2131820596;
        public static final int abc_action_bar_up_description = 2131820597;
        public static final int abc_action_menu_overflow_description = 2131820598;
        public static final int abc_action_mode_done = 2131820599;
        public static final int abc_activity_chooser_view_see_all = 2131820600;
        public static final int abc_activitychooserview_choose_application = 2131820601;
        public static final int abc_capital_off = 2131820602;
        public static final int abc_capital_on = 2131820603;
        /**
         * Twelve font_family entries follow in alphabetical name order, from 2131820604 for body_1
         * up to 2131820615 for title, and their numbers rise with that order.
         */
        public static final int abc_font_family_body_1_material = 2131820604;
        public static final int abc_font_family_body_2_material = 2131820605;
        public static final int abc_font_family_button_material = 2131820606;
        public static final int abc_font_family_caption_material = 2131820607;
        public static final int abc_font_family_display_1_material = 2131820608;
        public static final int abc_font_family_display_2_material = 2131820609;
        public static final int abc_font_family_display_3_material = 2131820610;
        public static final int abc_font_family_display_4_material = 2131820611;
        public static final int abc_font_family_headline_material = 2131820612;
        public static final int abc_font_family_menu_material = 2131820613;
        public static final int abc_font_family_subhead_material = 2131820614;
        public static final int abc_font_family_title_material = 2131820615;
        /**
         * The search entries continue the run without a gap. abc_search_hint is 2131820616, one
         * more than the last font_family value, and the five searchview entries take 2131820617
         * through 2131820621.
         */
        public static final int abc_search_hint = 2131820616;
        public static final int abc_searchview_description_clear = 2131820617;
        public static final int abc_searchview_description_query = 2131820618;
        public static final int abc_searchview_description_search = 2131820619;
        public static final int abc_searchview_description_submit = 2131820620;
        public static final int abc_searchview_description_voice = 2131820621;
        /**
         * The two shareactionprovider entries are 2131820622 and 2131820623, and the toolbar entry
         * closes the run at 2131820624. The next field jumps to 2131821167.
         */
        public static final int abc_shareactionprovider_share_with = 2131820622;
        public static final int abc_shareactionprovider_share_with_application = 2131820623;
        public static final int abc_toolbar_collapse_description = 2131820624;
        /**
         * Declaration order does not follow numeric order here. This field and the next are larger
         * than every mr_ value declared after them, so code that needs the fields sorted by value
         * cannot rely on their position in the source.
         */
        public static final int search_menu_title = 2131821167;
        /**
         * 2131821231 is the largest value in b_2, 64 above search_menu_title.
         */
        public static final int status_bar_notification_info_overflow = 2131821231;
        /**
         * A second run of 21 consecutive values starts here and covers 2131820966 through
         * 2131820986. It includes the four blank finals below: with those counted in, each entry
         * is exactly one above the entry before it.
         */
        public static final int mr_button_content_description = 2131820966;
        public static final int mr_cast_button_connected = 2131820967;
        public static final int mr_cast_button_connecting = 2131820968;
        public static final int mr_cast_button_disconnected = 2131820969;
        public static final int mr_chooser_searching = 2131820970;
        public static final int mr_chooser_title = 2131820971;
        public static final int mr_controller_album_art = 2131820972;
        public static final int mr_controller_casting_screen = 2131820973;
        public static final int mr_controller_close_description = 2131820974;
        /**
         * Blank final with no initializer, so its value comes from the static block below. Unlike
         * its neighbours it is not a constant variable. Each read from another class loads the
         * field at run time, and that read first triggers initialization of b_2 if it has not run
         * yet.
         */
        public static final int mr_controller_collapse_group;
        public static final int mr_controller_disconnect = 2131820976;
        /**
         * Also assigned in the static block, to 2131820977. That value sits between
         * mr_controller_disconnect at 2131820976 and mr_controller_no_info_available at
         * 2131820978, so the run stays unbroken.
         */
        public static final int mr_controller_expand_group;
        public static final int mr_controller_no_info_available = 2131820978;
        public static final int mr_controller_no_media_selected = 2131820979;
        public static final int mr_controller_pause = 2131820980;
        public static final int mr_controller_play = 2131820981;
        public static final int mr_controller_stop = 2131820982;
        public static final int mr_controller_stop_casting = 2131820983;
        public static final int mr_controller_volume_slider = 2131820984;
        /**
         * This field and the next are blank finals set only in the static block, to 2131820985 and
         * 2131820986. Those values extend the run after mr_controller_volume_slider at 2131820984.
         */
        public static final int mr_system_route_name;
        public static final int mr_user_route_category_name;

        static {
            // Runs once, when b_2 is initialized. Java requires each blank final to be assigned
            // exactly once in this block, so dropping a line makes the class fail to compile
            // rather than leaving the field at zero. This line fills slot 2131820975, between
            // close_description and disconnect.
            mr_controller_collapse_group = 2131820975;
            mr_controller_expand_group = 2131820977;
            // The last two assignments follow the same pattern. Their order among the four does
            // not matter, since none of them reads another field.
            mr_system_route_name = 2131820985;
            mr_user_route_category_name = 2131820986;
        }
    }

    /**
     * Holds 294 identifiers between 2131230726 and 2131231224, in runs of consecutive values. The
     * gaps are 2131230809–2131230881, 2131230884, 2131230919, 2131231061–2131231069,
     * 2131231090–2131231091 and 2131231104–2131231222, and no field here uses a value inside them.
     */
    public static final class a_3 {
        /**
         * First run: 83 consecutive values from 2131230726 to 2131230808, rising in declaration
         * order. For example, abc_btn_check_material, the fourth entry, is 2131230729.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        /**
         * The check frames 000 and 015 are adjacent values, 2131230730 and 2131230731. The radio
         * pair below follows the same one-apart pattern at 2131230735 and 2131230736, and so does
         * the switch pair at 2131230737 and 2131230738.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_ab_back_material = 2131230745;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public static final int abc_ic_clear_material = 2131230747;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_go_search_api_material = 2131230749;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_overflow_material = 2131230752;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public static final int abc_ic_search_api_material = 2131230756;
        /**
         * Star entries come in three sizes for both the full and the half variant. Full stars are
         * 2131230757 to 2131230759 and half stars 2131230760 to 2131230762, so a half-star value
         * equals the full-star value of the same size plus 3; the 36dp pair, for example, is
         * 2131230758 and 2131230761.
         */
        public static final int abc_ic_star_black_16dp = 2131230757;
        public static final int abc_ic_star_black_36dp = 2131230758;
        public static final int abc_ic_star_black_48dp = 2131230759;
        public static final int abc_ic_star_half_black_16dp = 2131230760;
        public static final int abc_ic_star_half_black_36dp = 2131230761;
        public static final int abc_ic_star_half_black_48dp = 2131230762;
        public static final int abc_ic_voice_search_api_material = 2131230763;
        /**
         * The holo list entries keep alphabetical name order, so dark and light pairs sit next to
         * each other. abc_item_background_holo_dark is 2131230764 and its light entry is
         * 2131230765.
         */
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;
        public static final int abc_list_divider_mtrl_alpha = 2131230766;
        public static final int abc_list_focused_holo = 2131230767;
        public static final int abc_list_longpressed_holo = 2131230768;
        public static final int abc_list_pressed_holo_dark = 2131230769;
        public static final int abc_list_pressed_holo_light = 2131230770;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
        public static final int abc_list_selector_background_transition_holo_light = 2131230772;
        public static final int abc_list_selector_disabled_holo_dark = 2131230773;
        public static final int abc_list_selector_disabled_holo_light = 2131230774;
        public static final int abc_list_selector_holo_dark = 2131230775;
        public static final int abc_list_selector_holo_light = 2131230776;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
        public static final int abc_popup_background_mtrl_mult = 2131230778;
        public static final int abc_ratingbar_indicator_material = 2131230779;
        public static final int abc_ratingbar_material = 2131230780;
        public static final int abc_ratingbar_small_material = 2131230781;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
        public static final int abc_seekbar_thumb_material = 2131230787;
        public static final int abc_seekbar_tick_mark_material = 2131230788;
        public static final int abc_seekbar_track_material = 2131230789;
        public static final int abc_spinner_mtrl_am_alpha = 2131230790;
        public static final int abc_spinner_textfield_background_material = 2131230791;
        public static final int abc_switch_thumb_material = 2131230792;
        public static final int abc_switch_track_mtrl_alpha = 2131230793;
        public static final int abc_tab_indicator_material = 2131230794;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static final int abc_text_cursor_material = 2131230796;
        /**
         * The six text select handle entries run from 2131230797 to 2131230802. Dark and light
         * alternate for left, middle and right, so each light value is its dark value plus one.
         */
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
        /**
         * Four textfield entries take 2131230803 to 2131230806, and abc_textfield_search_material
         * follows at 2131230807 in name order.
         */
        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
        public static final int abc_textfield_default_mtrl_alpha = 2131230804;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_material = 2131230807;
        /**
         * Last entry of the first run, at 2131230808. The next declared value, 2131230882, is 74
         * higher, and none of the numbers in between belongs to a field of a_3.
         */
        public static final int abc_vector_test = 2131230808;
        /**
         * The audiotrack pair is 2131230882 and 2131230883. 2131230884 is skipped, so
         * ic_dialog_close_dark starts at 2131230885.
         */
        public static final int ic_audiotrack_dark = 2131230882;
        public static final int ic_audiotrack_light = 2131230883;
        public static final int ic_dialog_close_dark = 2131230885;
        public static final int ic_dialog_close_light = 2131230886;
        /**
         * Sixteen collapse frames numbered 00 to 15 take consecutive values, so frame n is
         * 2131230887 + n. Frame 10, for example, is 2131230897 and frame 15 is 2131230902.
         */
        public static final int ic_group_collapse_00 = 2131230887;
        public static final int ic_group_collapse_01 = 2131230888;
        public static final int ic_group_collapse_02 = 2131230889;
        public static final int ic_group_collapse_03 = 2131230890;
        public static final int ic_group_collapse_04 = 2131230891;
        public static final int ic_group_collapse_05 = 2131230892;
        public static final int ic_group_collapse_06 = 2131230893;
        public static final int ic_group_collapse_07 = 2131230894;
        public static final int ic_group_collapse_08 = 2131230895;
        public static final int ic_group_collapse_09 = 2131230896;
        public static final int ic_group_collapse_10 = 2131230897;
        public static final int ic_group_collapse_11 = 2131230898;
        public static final int ic_group_collapse_12 = 2131230899;
        public static final int ic_group_collapse_13 = 2131230900;
        public static final int ic_group_collapse_14 = 2131230901;
        public static final int ic_group_collapse_15 = 2131230902;
        /**
         * The expand frames continue straight on from the last collapse frame. Frame n is
         * 2131230903 + n, which gives 2131230918 for frame 15, 16 above collapse frame 15.
         */
        public static final int ic_group_expand_00 = 2131230903;
        public static final int ic_group_expand_01 = 2131230904;
        public static final int ic_group_expand_02 = 2131230905;
        public static final int ic_group_expand_03 = 2131230906;
        public static final int ic_group_expand_04 = 2131230907;
        public static final int ic_group_expand_05 = 2131230908;
        public static final int ic_group_expand_06 = 2131230909;
        public static final int ic_group_expand_07 = 2131230910;
        public static final int ic_group_expand_08 = 2131230911;
        public static final int ic_group_expand_09 = 2131230912;
        public static final int ic_group_expand_10 = 2131230913;
        public static final int ic_group_expand_11 = 2131230914;
        public static final int ic_group_expand_12 = 2131230915;
        public static final int ic_group_expand_13 = 2131230916;
        public static final int ic_group_expand_14 = 2131230917;
        public static final int ic_group_expand_15 = 2131230918;
        /**
         * 2131230919 belongs to no field here. The six media entries take 2131230920 through
         * 2131230925, each dark value followed directly by its light value.
         */
        public static final int ic_media_pause_dark = 2131230920;
        public static final int ic_media_pause_light = 2131230921;
        public static final int ic_media_play_dark = 2131230922;
        public static final int ic_media_play_light = 2131230923;
        public static final int ic_media_stop_dark = 2131230924;
        public static final int ic_media_stop_light = 2131230925;
        /**
         * Thirty-one connected frames, 00 to 30, each have a dark and a light entry, interleaved.
         * For frame n the dark value is 2131230926 + 2n and the light value is one more. Frame 05
         * gives 2131230936 and 2131230937, and frame 30 gives 2131230986 and 2131230987.
         */
        public static final int ic_mr_button_connected_00_dark = 2131230926;
        public static final int ic_mr_button_connected_00_light = 2131230927;
        public static final int ic_mr_button_connected_01_dark = 2131230928;
        public static final int ic_mr_button_connected_01_light = 2131230929;
        public static final int ic_mr_button_connected_02_dark = 2131230930;
        public static final int ic_mr_button_connected_02_light = 2131230931;
        public static final int ic_mr_button_connected_03_dark = 2131230932;
        public static final int ic_mr_button_connected_03_light = 2131230933;
        public static final int ic_mr_button_connected_04_dark = 2131230934;
        public static final int ic_mr_button_connected_04_light = 2131230935;
        public static final int ic_mr_button_connected_05_dark = 2131230936;
        public static final int ic_mr_button_connected_05_light = 2131230937;
        public static final int ic_mr_button_connected_06_dark = 2131230938;
        public static final int ic_mr_button_connected_06_light = 2131230939;
        public static final int ic_mr_button_connected_07_dark = 2131230940;
        public static final int ic_mr_button_connected_07_light = 2131230941;
        public static final int ic_mr_button_connected_08_dark = 2131230942;
        public static final int ic_mr_button_connected_08_light = 2131230943;
        public static final int ic_mr_button_connected_09_dark = 2131230944;
        public static final int ic_mr_button_connected_09_light = 2131230945;
        public static final int ic_mr_button_connected_10_dark = 2131230946;
        public static final int ic_mr_button_connected_10_light = 2131230947;
        public static final int ic_mr_button_connected_11_dark = 2131230948;
        public static final int ic_mr_button_connected_11_light = 2131230949;
        public static final int ic_mr_button_connected_12_dark = 2131230950;
        public static final int ic_mr_button_connected_12_light = 2131230951;
        public static final int ic_mr_button_connected_13_dark = 2131230952;
        public static final int ic_mr_button_connected_13_light = 2131230953;
        public static final int ic_mr_button_connected_14_dark = 2131230954;
        public static final int ic_mr_button_connected_14_light = 2131230955;
        public static final int ic_mr_button_connected_15_dark = 2131230956;
        public static final int ic_mr_button_connected_15_light = 2131230957;
        public static final int ic_mr_button_connected_16_dark = 2131230958;
        public static final int ic_mr_button_connected_16_light = 2131230959;
        public static final int ic_mr_button_connected_17_dark = 2131230960;
        public static final int ic_mr_button_connected_17_light = 2131230961;
        public static final int ic_mr_button_connected_18_dark = 2131230962;
        public static final int ic_mr_button_connected_18_light = 2131230963;
        public static final int ic_mr_button_connected_19_dark = 2131230964;
        public static final int ic_mr_button_connected_19_light = 2131230965;
        public static final int ic_mr_button_connected_20_dark = 2131230966;
        public static final int ic_mr_button_connected_20_light = 2131230967;
        public static final int ic_mr_button_connected_21_dark = 2131230968;
        public static final int ic_mr_button_connected_21_light = 2131230969;
        public static final int ic_mr_button_connected_22_dark = 2131230970;
        public static final int ic_mr_button_connected_22_light = 2131230971;
        public static final int ic_mr_button_connected_23_dark = 2131230972;
        public static final int ic_mr_button_connected_23_light = 2131230973;
        public static final int ic_mr_button_connected_24_dark = 2131230974;
        public static final int ic_mr_button_connected_24_light = 2131230975;
        public static final int ic_mr_button_connected_25_dark = 2131230976;
        public static final int ic_mr_button_connected_25_light = 2131230977;
        public static final int ic_mr_button_connected_26_dark = 2131230978;
        public static final int ic_mr_button_connected_26_light = 2131230979;
        public static final int ic_mr_button_connected_27_dark = 2131230980;
        public static final int ic_mr_button_connected_27_light = 2131230981;
        public static final int ic_mr_button_connected_28_dark = 2131230982;
        public static final int ic_mr_button_connected_28_light = 2131230983;
        public static final int ic_mr_button_connected_29_dark = 2131230984;
        public static final int ic_mr_button_connected_29_light = 2131230985;
        public static final int ic_mr_button_connected_30_dark = 2131230986;
        public static final int ic_mr_button_connected_30_light = 2131230987;
        /**
         * The connecting frames repeat that layout directly after the last connected frame. For
         * frame n the dark value is 2131230988 + 2n and the light value is one more, so frame 12
         * is 2131231012 and 2131231013, and frame 30 ends at 2131231049.
         */
        public static final int ic_mr_button_connecting_00_dark = 2131230988;
        public static final int ic_mr_button_connecting_00_light = 2131230989;
        public static final int ic_mr_button_connecting_01_dark = 2131230990;
        public static final int ic_mr_button_connecting_01_light = 2131230991;
        public static final int ic_mr_button_connecting_02_dark = 2131230992;
        public static final int ic_mr_button_connecting_02_light = 2131230993;
        public static final int ic_mr_button_connecting_03_dark = 2131230994;
        public static final int ic_mr_button_connecting_03_light = 2131230995;
        public static final int ic_mr_button_connecting_04_dark = 2131230996;
        public static final int ic_mr_button_connecting_04_light = 2131230997;
        public static final int ic_mr_button_connecting_05_dark = 2131230998;
        public static final int ic_mr_button_connecting_05_light = 2131230999;
        public static final int ic_mr_button_connecting_06_dark = 2131231000;
        public static final int ic_mr_button_connecting_06_light = 2131231001;
        public static final int ic_mr_button_connecting_07_dark = 2131231002;
        public static final int ic_mr_button_connecting_07_light = 2131231003;
        public static final int ic_mr_button_connecting_08_dark = 2131231004;
        public static final int ic_mr_button_connecting_08_light = 2131231005;
        public static final int ic_mr_button_connecting_09_dark = 2131231006;
        public static final int ic_mr_button_connecting_09_light = 2131231007;
        public static final int ic_mr_button_connecting_10_dark = 2131231008;
        public static final int ic_mr_button_connecting_10_light = 2131231009;
        public static final int ic_mr_button_connecting_11_dark = 2131231010;
        public static final int ic_mr_button_connecting_11_light = 2131231011;
        public static final int ic_mr_button_connecting_12_dark = 2131231012;
        public static final int ic_mr_button_connecting_12_light = 2131231013;
        public static final int ic_mr_button_connecting_13_dark = 2131231014;
        public static final int ic_mr_button_connecting_13_light = 2131231015;
        public static final int ic_mr_button_connecting_14_dark = 2131231016;
        public static final int ic_mr_button_connecting_14_light = 2131231017;
        public static final int ic_mr_button_connecting_15_dark = 2131231018;
        public static final int ic_mr_button_connecting_15_light = 2131231019;
        public static final int ic_mr_button_connecting_16_dark = 2131231020;
        public static final int ic_mr_button_connecting_16_light = 2131231021;
        public static final int ic_mr_button_connecting_17_dark = 2131231022;
        public static final int ic_mr_button_connecting_17_light = 2131231023;
        public static final int ic_mr_button_connecting_18_dark = 2131231024;
        public static final int ic_mr_button_connecting_18_light = 2131231025;
        public static final int ic_mr_button_connecting_19_dark = 2131231026;
        public static final int ic_mr_button_connecting_19_light = 2131231027;
        public static final int ic_mr_button_connecting_20_dark = 2131231028;
        public static final int ic_mr_button_connecting_20_light = 2131231029;
        public static final int ic_mr_button_connecting_21_dark = 2131231030;
        public static final int ic_mr_button_connecting_21_light = 2131231031;
        public static final int ic_mr_button_connecting_22_dark = 2131231032;
        public static final int ic_mr_button_connecting_22_light = 2131231033;
        public static final int ic_mr_button_connecting_23_dark = 2131231034;
        public static final int ic_mr_button_connecting_23_light = 2131231035;
        public static final int ic_mr_button_connecting_24_dark = 2131231036;
        public static final int ic_mr_button_connecting_24_light = 2131231037;
        public static final int ic_mr_button_connecting_25_dark = 2131231038;
        public static final int ic_mr_button_connecting_25_light = 2131231039;
        public static final int ic_mr_button_connecting_26_dark = 2131231040;
        public static final int ic_mr_button_connecting_26_light = 2131231041;
        public static final int ic_mr_button_connecting_27_dark = 2131231042;
        public static final int ic_mr_button_connecting_27_light = 2131231043;
        public static final int ic_mr_button_connecting_28_dark = 2131231044;
        public static final int ic_mr_button_connecting_28_light = 2131231045;
        public static final int ic_mr_button_connecting_29_dark = 2131231046;
        public static final int ic_mr_button_connecting_29_light = 2131231047;
        public static final int ic_mr_button_connecting_30_dark = 2131231048;
        public static final int ic_mr_button_connecting_30_light = 2131231049;
        /**
         * The run continues without a break through 2131231060. It covers the disabled and
         * disconnected pairs, ic_mr_button_grey alone at 2131231054, then six vol_type entries.
         */
        public static final int ic_mr_button_disabled_dark = 2131231050;
        public static final int ic_mr_button_disabled_light = 2131231051;
        public static final int ic_mr_button_disconnected_dark = 2131231052;
        public static final int ic_mr_button_disconnected_light = 2131231053;
        public static final int ic_mr_button_grey = 2131231054;
        /**
         * Here dark and light are not paired by adjacency. speaker_dark is 2131231055 but
         * speaker_light is 2131231058, with the two speaker_group entries between them, so the
         * dark-plus-one rule from the frame runs does not hold in this group.
         */
        public static final int ic_vol_type_speaker_dark = 2131231055;
        public static final int ic_vol_type_speaker_group_dark = 2131231056;
        public static final int ic_vol_type_speaker_group_light = 2131231057;
        public static final int ic_vol_type_speaker_light = 2131231058;
        public static final int ic_vol_type_tv_dark = 2131231059;
        public static final int ic_vol_type_tv_light = 2131231060;
        /**
         * A new run starts at 2131231070, after the nine unused values 2131231061 to 2131231069.
         * It reaches 2131231089 once the two blank finals below are counted.
         */
        public static final int mr_button_connected_dark = 2131231070;
        public static final int mr_button_connected_light = 2131231071;
        public static final int mr_button_connecting_dark = 2131231072;
        public static final int mr_button_connecting_light = 2131231073;
        public static final int mr_button_dark = 2131231074;
        public static final int mr_button_light = 2131231075;
        public static final int mr_dialog_close_dark = 2131231076;
        public static final int mr_dialog_close_light = 2131231077;
        public static final int mr_dialog_material_background_dark = 2131231078;
        public static final int mr_dialog_material_background_light = 2131231079;
        /**
         * Blank finals set in the static block below to 2131231080 and 2131231081. Those are the
         * two values between mr_dialog_material_background_light at 2131231079 and
         * mr_media_pause_dark at 2131231082. A read of either from another class loads the field
         * at run time and initializes a_3 first if needed.
         */
        public static final int mr_group_collapse;
        public static final int mr_group_expand;
        public static final int mr_media_pause_dark = 2131231082;
        public static final int mr_media_pause_light = 2131231083;
        public static final int mr_media_play_dark = 2131231084;
        public static final int mr_media_play_light = 2131231085;
        public static final int mr_media_stop_dark = 2131231086;
        public static final int mr_media_stop_light = 2131231087;
        public static final int mr_vol_type_audiotrack_dark = 2131231088;
        public static final int mr_vol_type_audiotrack_light = 2131231089;
        /**
         * 2131231090 and 2131231091 belong to no field. The notification entries run consecutively
         * from 2131231092 to 2131231103.
         */
        public static final int notification_action_background = 2131231092;
        public static final int notification_bg = 2131231093;
        public static final int notification_bg_low = 2131231094;
        public static final int notification_bg_low_normal = 2131231095;
        public static final int notification_bg_low_pressed = 2131231096;
        public static final int notification_bg_normal = 2131231097;
        public static final int notification_bg_normal_pressed = 2131231098;
        public static final int notification_icon_background = 2131231099;
        public static final int notification_template_icon_bg = 2131231100;
        public static final int notification_template_icon_low_bg = 2131231101;
        public static final int notification_tile_bg = 2131231102;
        public static final int notify_panel_notification_icon_bg = 2131231103;
        /**
         * The two tooltip entries, 2131231223 and 2131231224, are the largest values in a_3 and
         * come after a gap of 119 unused values.
         */
        public static final int tooltip_frame_dark = 2131231223;
        public static final int tooltip_frame_light = 2131231224;

        static {
            // This block is the only code in a_3 and runs once, when the class is first
            // initialized. Each of the two blank finals must be assigned exactly once here for the
            // class to compile. Initializing a_3 does not initialize b_2, whose static block runs
            // on its own.
            mr_group_collapse = 2131231080;
            mr_group_expand = 2131231081;
        }
    }
}
