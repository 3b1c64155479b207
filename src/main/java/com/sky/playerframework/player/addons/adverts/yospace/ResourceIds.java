/*
 * Holds named int constants in two nested groups, Layout and Id, that are used to look up
 * resources by number. Every value is a compile-time constant, so javac copies the number into
 * each class that reads it; after changing a value, recompile every class that uses it or it keeps
 * the old number. No value occurs twice, either within a group or across the two, so a switch or
 * map keyed on these ints tells every entry apart.
 */
package com.sky.playerframework.player.addons.adverts.yospace;

public final class ResourceIds {
	/**
	 * Forty entries, listed in ascending value order, which is also the alphabetical order of
	 * their names. All share the same upper half, 0x7f0d, and differ only in the low half. The low
	 * halves are not contiguous (0x0019 is followed by 0x001c), so never derive one entry from
	 * another by adding an offset; refer to each one by name, and put new entries where they keep
	 * both orders aligned.
	 */
	public static final class Layout {
		public static final int abc_action_bar_title_item = 0x7f0d0000;
		public static final int abc_action_bar_up_container = 0x7f0d0001;
		public static final int abc_action_menu_item_layout = 0x7f0d0002;
		public static final int abc_action_menu_layout = 0x7f0d0003;
		public static final int abc_action_mode_bar = 0x7f0d0004;
		public static final int abc_action_mode_close_item_material = 0x7f0d0005;
		public static final int abc_activity_chooser_view = 0x7f0d0006;
		public static final int abc_activity_chooser_view_list_item = 0x7f0d0007;
		public static final int abc_alert_dialog_button_bar_material = 0x7f0d0008;
		public static final int abc_alert_dialog_material = 0x7f0d0009;
		public static final int abc_alert_dialog_title_material = 0x7f0d000a;
		public static final int abc_dialog_title_material = 0x7f0d000b;
		public static final int abc_expanded_menu_layout = 0x7f0d000c;
		public static final int abc_list_menu_item_checkbox = 0x7f0d000d;
		public static final int abc_list_menu_item_icon = 0x7f0d000e;
		public static final int abc_list_menu_item_layout = 0x7f0d000f;
		public static final int abc_list_menu_item_radio = 0x7f0d0010;
		public static final int abc_popup_menu_header_item_layout = 0x7f0d0011;
		public static final int abc_popup_menu_item_layout = 0x7f0d0012;
		public static final int abc_screen_content_include = 0x7f0d0013;
		public static final int abc_screen_simple = 0x7f0d0014;
		public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0015;
		public static final int abc_screen_toolbar = 0x7f0d0016;
		public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0017;
		public static final int abc_search_view = 0x7f0d0018;
		public static final int abc_select_dialog_material = 0x7f0d0019;
		/**
		 * The same name appears in Id with a different value (0x7f0d001c here, 0x7f0a002f there),
		 * so code must name the group explicitly; passing one where the other is expected looks up
		 * a different entry.
		 */
		public static final int advert_webview = 0x7f0d001c;
		public static final int advert_webview_dialog = 0x7f0d001d;
		/**
		 * Here the low half jumps from 0x001d to 0x007d, another place where neighbouring entries
		 * are not consecutive.
		 */
		public static final int notification_action = 0x7f0d007d;
		public static final int notification_action_tombstone = 0x7f0d007e;
		public static final int notification_template_custom_big = 0x7f0d0085;
		public static final int notification_template_icon_group = 0x7f0d0086;
		public static final int notification_template_part_chronometer = 0x7f0d008a;
		public static final int notification_template_part_time = 0x7f0d008b;
		public static final int select_dialog_item_material = 0x7f0d00a6;
		public static final int select_dialog_multichoice_material = 0x7f0d00a7;
		public static final int select_dialog_singlechoice_material = 0x7f0d00a8;
		public static final int support_simple_spinner_dropdown_item = 0x7f0d00b0;
		public static final int tooltip = 0x7f0d00b6;
		public static final int velnodex_overlay = 0x7f0d00ca;
	}
	/**
	 * 103 entries, all with upper half 0x7f0a. Apart from the first, they run in ascending value
	 * order that also matches ASCII order of the names, so capitals sort before underscores:
	 * listMode comes before list_item, and titleDividerNoCustom before title_template.
	 */
	public static final class Id {
		/**
		 * The one entry out of place: it is listed first, but its value 0x7f0a0135 falls between
		 * message (0x7f0a0132) and multiply (0x7f0a0151). Code that treats this group as sorted by
		 * value has to allow for it.
		 */
		public static final int more_info_btn = 0x7f0a0135;
		public static final int action_bar = 0x7f0a0012;
		public static final int action_bar_activity_content = 0x7f0a0013;
		public static final int action_bar_container = 0x7f0a0014;
		public static final int action_bar_root = 0x7f0a0015;
		public static final int action_bar_spinner = 0x7f0a0016;
		public static final int action_bar_subtitle = 0x7f0a0017;
		public static final int action_bar_title = 0x7f0a0018;
		public static final int action_container = 0x7f0a0019;
		public static final int action_context_bar = 0x7f0a001a;
		public static final int action_divider = 0x7f0a001b;
		public static final int action_image = 0x7f0a001d;
		public static final int action_menu_divider = 0x7f0a001e;
		public static final int action_menu_presenter = 0x7f0a001f;
		public static final int action_mode_bar = 0x7f0a0020;
		public static final int action_mode_bar_stub = 0x7f0a0021;
		public static final int action_mode_close_button = 0x7f0a0022;
		public static final int action_text = 0x7f0a0024;
		public static final int actions = 0x7f0a0026;
		public static final int activity_chooser_view_content = 0x7f0a0027;
		public static final int add = 0x7f0a002e;
		/**
		 * Differs from Layout.advert_webview. The six advert_webview_* entries that follow take
		 * the next six consecutive values, 0x7f0a0030 to 0x7f0a0035.
		 */
		public static final int advert_webview = 0x7f0a002f;
		public static final int advert_webview_back_button = 0x7f0a0030;
		public static final int advert_webview_close_button = 0x7f0a0031;
		public static final int advert_webview_forward_button = 0x7f0a0032;
		public static final int advert_webview_layout = 0x7f0a0033;
		public static final int advert_webview_progressbar = 0x7f0a0034;
		public static final int advert_webview_top_bar = 0x7f0a0035;
		public static final int alertTitle = 0x7f0a0037;
		public static final int async = 0x7f0a003c;
		public static final int blocking = 0x7f0a004a;
		public static final int buttonPanel = 0x7f0a0054;
		public static final int checkbox = 0x7f0a006d;
		public static final int chronometer = 0x7f0a0070;
		public static final int contentPanel = 0x7f0a0085;
		public static final int custom = 0x7f0a0091;
		public static final int customPanel = 0x7f0a0092;
		public static final int decor_content_parent = 0x7f0a0093;
		public static final int default_activity_button = 0x7f0a0094;
		public static final int edit_query = 0x7f0a00ab;
		public static final int expand_activities_button = 0x7f0a00bd;
		public static final int expanded_menu = 0x7f0a00be;
		public static final int forever = 0x7f0a00ca;
		public static final int home = 0x7f0a00de;
		public static final int icon = 0x7f0a00e3;
		public static final int icon_group = 0x7f0a00e4;
		public static final int image = 0x7f0a00e6;
		public static final int info = 0x7f0a00f0;
		public static final int italic = 0x7f0a0100;
		/**
		 * line1 and line3 have consecutive values with no entry between them.
		 */
		public static final int line1 = 0x7f0a0109;
		public static final int line3 = 0x7f0a010a;
		public static final int listMode = 0x7f0a0121;
		public static final int list_item = 0x7f0a0122;
		public static final int message = 0x7f0a0132;
		public static final int multiply = 0x7f0a0151;
		public static final int none = 0x7f0a0167;
		public static final int normal = 0x7f0a0168;
		public static final int notification_background = 0x7f0a0169;
		public static final int notification_main_column = 0x7f0a016a;
		public static final int notification_main_column_container = 0x7f0a016b;
		public static final int parentPanel = 0x7f0a017b;
		public static final int progress_circular = 0x7f0a01f5;
		public static final int progress_horizontal = 0x7f0a01f7;
		public static final int radio = 0x7f0a01fb;
		public static final int right_icon = 0x7f0a0211;
		public static final int right_side = 0x7f0a0213;
		public static final int screen = 0x7f0a0217;
		public static final int scrollIndicatorDown = 0x7f0a021b;
		public static final int scrollIndicatorUp = 0x7f0a021c;
		public static final int scrollView = 0x7f0a021d;
		public static final int search_badge = 0x7f0a021f;
		public static final int search_bar = 0x7f0a0220;
		public static final int search_button = 0x7f0a0221;
		public static final int search_close_btn = 0x7f0a0222;
		public static final int search_edit_frame = 0x7f0a0224;
		public static final int search_go_btn = 0x7f0a0226;
		public static final int search_mag_icon = 0x7f0a0227;
		public static final int search_plate = 0x7f0a0228;
		public static final int search_src_text = 0x7f0a022a;
		public static final int search_voice_btn = 0x7f0a022b;
		public static final int select_dialog_listview = 0x7f0a0232;
		public static final int shortcut = 0x7f0a0236;
		public static final int spacer = 0x7f0a0254;
		public static final int split_action_bar = 0x7f0a0258;
		public static final int src_atop = 0x7f0a025c;
		public static final int src_in = 0x7f0a025d;
		public static final int src_over = 0x7f0a025e;
		public static final int submenuarrow = 0x7f0a0269;
		public static final int submit_area = 0x7f0a026a;
		public static final int tabMode = 0x7f0a0270;
		public static final int tag_transition_group = 0x7f0a0273;
		public static final int text = 0x7f0a0276;
		public static final int text2 = 0x7f0a0277;
		public static final int textSpacerNoButtons = 0x7f0a0278;
		public static final int textSpacerNoTitle = 0x7f0a0279;
		public static final int time = 0x7f0a0287;
		public static final int title = 0x7f0a0288;
		public static final int titleDividerNoCustom = 0x7f0a0289;
		public static final int title_template = 0x7f0a028c;
		public static final int topPanel = 0x7f0a0293;
		public static final int uniform = 0x7f0a02ae;
		public static final int up = 0x7f0a02af;
		public static final int wrap_content = 0x7f0a02ce;
	}
}
