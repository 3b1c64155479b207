/*
 * Holds integer identifiers in two nested classes: the advert views pass Layout entries to inflate
 * and Id entries to findViewById. Most fields are constant expressions, but seven blank finals get
 * their values in static blocks instead. Those seven are read when their class is initialized
 * rather than folded into the code that uses them, and they cannot serve as switch case labels.
 * Every value must match the resource it names. A wrong layout value inflates the wrong view tree,
 * and a wrong id makes a lookup find nothing or a view of another type.
 */
package com.sky.playerframework.player.addons.adverts.freewheel;

/**
 * Final, with only static nested classes, so it is used only through its qualified constants.
 */
public final class ResourceIds {
    /**
     * Layout identifiers; the advert code inflates advert_webview, advert_webview_dialog and
     * freewheel_ad_player from this class.
     */
    public static final class Layout {
        public static final int abc_action_bar_title_item = 2131558400;
        public static final int abc_action_bar_up_container = 2131558401;
        public static final int abc_action_menu_item_layout = 2131558402;
        public static final int abc_action_menu_layout = 2131558403;
        public static final int abc_action_mode_bar = 2131558404;
        public static final int abc_action_mode_close_item_material = 2131558405;
        public static final int abc_activity_chooser_view = 2131558406;
        public static final int abc_activity_chooser_view_list_item = 2131558407;
        public static final int abc_alert_dialog_button_bar_material = 2131558408;
        public static final int abc_alert_dialog_material = 2131558409;
        public static final int abc_alert_dialog_title_material = 2131558410;
        public static final int abc_dialog_title_material = 2131558411;
        public static final int abc_expanded_menu_layout = 2131558412;
        public static final int abc_list_menu_item_checkbox = 2131558413;
        public static final int abc_list_menu_item_icon = 2131558414;
        public static final int abc_list_menu_item_layout = 2131558415;
        public static final int abc_list_menu_item_radio = 2131558416;
        public static final int abc_popup_menu_header_item_layout = 2131558417;
        public static final int abc_popup_menu_item_layout = 2131558418;
        public static final int abc_screen_content_include = 2131558419;
        public static final int abc_screen_simple = 2131558420;
        public static final int abc_screen_simple_overlay_action_mode = 2131558421;
        public static final int abc_screen_toolbar = 2131558422;
        public static final int abc_search_dropdown_item_icons_2line = 2131558423;
        public static final int abc_search_view = 2131558424;
        public static final int abc_select_dialog_material = 2131558425;
        /**
         * Inflated by AdvertWebView.init with the view itself as root; it must hold the
         * advert_webview WebView and the advert_webview_progressbar ProgressBar.
         */
        public static final int advert_webview = 2131558428;
        /**
         * Inflated by AdvertWebDialog.onCreateView; it must hold an AdvertWebView under
         * advert_webview_layout and three Buttons for close, back and forward, since those lookups
         * are cast and used without null checks.
         */
        public static final int advert_webview_dialog = 2131558429;
        /**
         * Blank final set in the static block below; FreewheelAdView.setupViews inflates it for
         * the overlay.
         */
        public static final int freewheel_ad_player;
        public static final int notification_action = 2131558525;
        public static final int notification_action_tombstone = 2131558526;
        public static final int notification_template_custom_big = 2131558533;
        public static final int notification_template_icon_group = 2131558534;
        public static final int notification_template_part_chronometer = 2131558538;
        public static final int notification_template_part_time = 2131558539;
        public static final int select_dialog_item_material = 2131558566;
        public static final int select_dialog_multichoice_material = 2131558567;
        public static final int select_dialog_singlechoice_material = 2131558568;
        public static final int support_simple_spinner_dropdown_item = 2131558576;
        public static final int tooltip = 2131558582;

        static {
            // Gives freewheel_ad_player its value during Layout's class initialization, which the
            // first read of the field triggers.
            freewheel_ad_player = 2131558486;
        }
    }

    /**
     * View identifiers passed to findViewById; a lookup with an id that the inflated layout lacks
     * returns null.
     */
    public static final class Id {
        public static final int action_bar = 2131361810;
        public static final int action_bar_activity_content = 2131361811;
        public static final int action_bar_container = 2131361812;
        public static final int action_bar_root = 2131361813;
        public static final int action_bar_spinner = 2131361814;
        public static final int action_bar_subtitle = 2131361815;
        public static final int action_bar_title = 2131361816;
        public static final int action_container = 2131361817;
        public static final int action_context_bar = 2131361818;
        public static final int action_divider = 2131361819;
        public static final int action_image = 2131361821;
        public static final int action_menu_divider = 2131361822;
        public static final int action_menu_presenter = 2131361823;
        public static final int action_mode_bar = 2131361824;
        public static final int action_mode_bar_stub = 2131361825;
        public static final int action_mode_close_button = 2131361826;
        public static final int action_text = 2131361828;
        public static final int actions = 2131361830;
        public static final int activity_chooser_view_content = 2131361831;
        /**
         * adCountdown, adSkipTime and adTimeRemaining are blank finals assigned in the static
         * block; FreewheelAdView uses them to find its countdown, skip-time and time-remaining
         * TextViews.
         */
        public static final int adCountdown;
        public static final int adSkipTime;
        public static final int adTimeRemaining;
        public static final int add = 2131361838;
        /**
         * The WebView looked up inside the advert_webview layout; the cast in AdvertWebView.init
         * fails if the view there is another type.
         */
        public static final int advert_webview = 2131361839;
        /**
         * The back, close and forward Buttons of the dialog layout; AdvertWebDialog casts each one
         * to Button.
         */
        public static final int advert_webview_back_button = 2131361840;
        public static final int advert_webview_close_button = 2131361841;
        public static final int advert_webview_forward_button = 2131361842;
        /**
         * Names the AdvertWebView inside advert_webview_dialog, which the dialog casts to
         * AdvertWebView.
         */
        public static final int advert_webview_layout = 2131361843;
        /**
         * ProgressBar that AdvertWebView shows, updates and hides as pages load.
         */
        public static final int advert_webview_progressbar = 2131361844;
        public static final int advert_webview_top_bar = 2131361845;
        public static final int alertTitle = 2131361847;
        public static final int async = 2131361852;
        public static final int blocking = 2131361866;
        public static final int buttonPanel = 2131361876;
        public static final int checkbox = 2131361901;
        public static final int chronometer = 2131361904;
        public static final int contentPanel = 2131361925;
        public static final int custom = 2131361937;
        public static final int customPanel = 2131361938;
        public static final int decor_content_parent = 2131361939;
        public static final int default_activity_button = 2131361940;
        public static final int edit_query = 2131361963;
        public static final int expand_activities_button = 2131361981;
        public static final int expanded_menu = 2131361982;
        public static final int forever = 2131361994;
        public static final int home = 2131362014;
        public static final int icon = 2131362019;
        public static final int icon_group = 2131362020;
        public static final int image = 2131362022;
        public static final int info = 2131362032;
        public static final int italic = 2131362048;
        /**
         * Blank final set in the static block; KindleAdView looks up an ImageView with it and
         * skips the overlay setup when the lookup returns null.
         */
        public static final int kindleOverlay;
        public static final int line1 = 2131362057;
        public static final int line3 = 2131362058;
        public static final int listMode = 2131362081;
        public static final int list_item = 2131362082;
        public static final int message = 2131362098;
        public static final int multiply = 2131362129;
        public static final int none = 2131362151;
        public static final int normal = 2131362152;
        public static final int notification_background = 2131362153;
        public static final int notification_main_column = 2131362154;
        public static final int notification_main_column_container = 2131362155;
        public static final int parentPanel = 2131362171;
        public static final int progress_circular = 2131362293;
        public static final int progress_horizontal = 2131362295;
        public static final int radio = 2131362299;
        public static final int right_icon = 2131362321;
        public static final int right_side = 2131362323;
        public static final int screen = 2131362327;
        public static final int scrollIndicatorDown = 2131362331;
        public static final int scrollIndicatorUp = 2131362332;
        public static final int scrollView = 2131362333;
        public static final int search_badge = 2131362335;
        public static final int search_bar = 2131362336;
        public static final int search_button = 2131362337;
        public static final int search_close_btn = 2131362338;
        public static final int search_edit_frame = 2131362340;
        public static final int search_go_btn = 2131362342;
        public static final int search_mag_icon = 2131362343;
        public static final int search_plate = 2131362344;
        public static final int search_src_text = 2131362346;
        public static final int search_voice_btn = 2131362347;
        public static final int select_dialog_listview = 2131362354;
        public static final int shortcut = 2131362358;
        /**
         * Blank final; the skip layout only gets visibility changes and the skip click listener,
         * so any View type works, while skip_button_text must be a TextView.
         */
        public static final int skip_button_layout;
        public static final int skip_button_text;
        public static final int spacer = 2131362388;
        public static final int split_action_bar = 2131362392;
        public static final int src_atop = 2131362396;
        public static final int src_in = 2131362397;
        public static final int src_over = 2131362398;
        public static final int submenuarrow = 2131362409;
        public static final int submit_area = 2131362410;
        public static final int tabMode = 2131362416;
        public static final int tag_transition_group = 2131362419;
        public static final int text = 2131362422;
        public static final int text2 = 2131362423;
        public static final int textSpacerNoButtons = 2131362424;
        public static final int textSpacerNoTitle = 2131362425;
        public static final int time = 2131362439;
        public static final int title = 2131362440;
        public static final int titleDividerNoCustom = 2131362441;
        public static final int title_template = 2131362444;
        public static final int topPanel = 2131362451;
        public static final int uniform = 2131362478;
        public static final int up = 2131362479;
        public static final int wrap_content = 2131362510;

        static {
            // Gives the six blank finals of Id their values when Id is initialized; each is read
            // by FreewheelAdView or KindleAdView, whose null checks tolerate a lookup that finds
            // nothing.
            adCountdown = 2131361832;
            adSkipTime = 2131361833;
            adTimeRemaining = 2131361834;
            kindleOverlay = 2131362051;
            skip_button_layout = 2131362374;
            skip_button_text = 2131362375;
        }
    }
}
