/*
 * Holds integer resource ids, one nested class per kind of resource, that the grid view code reads
 * as plain static fields. Most fields have a literal initializer, so they are compile-time
 * constants that javac copies into every class that uses them. A smaller set in each group is
 * declared blank and set once in that group's static block, so readers fetch those values when the
 * nested class is initialised. GridAdapter uses the IdRes pair channel_count and channel_position
 * as keys for View.setTag(int, Object), which needs ids from the application's own resources.
 */
package com.welravel.uma.gridview;

/**
 * Being final and holding only static nested classes, this class acts as a namespace; reading a
 * field such as GridViewResources.IdRes.channel_count initialises IdRes alone, not the outer class
 * or the other groups.
 */
public final class GridViewResources {

    /**
     * Ids for views and tags. The literal-initialised entries here keep their old value in any
     * caller until that caller is recompiled, because javac inlines them; the block-set fields
     * below are read at run time.
     */
    public static final class IdRes {
        public static final int cancel_action = 2131361879;
        public static final int normal = 2131362152;
        public static final int text = 2131362422;
        public static final int icon = 2131362019;
        public static final int async = 2131361852;
        public static final int forever = 2131361994;
        public static final int blocking = 2131361866;
        public static final int line1 = 2131362057;
        public static final int chronometer = 2131361904;
        public static final int text2 = 2131362423;
        public static final int right_icon = 2131362321;
        public static final int time = 2131362439;
        public static final int title = 2131362440;
        public static final int action0 = 2131361809;
        public static final int end_padder = 2131361967;
        public static final int line3 = 2131362058;
        public static final int icon_group = 2131362020;
        public static final int gradient = 2131362001;
        public static final int italic = 2131362048;
        public static final int tag_transition_group = 2131362419;
        public static final int action_image = 2131361821;
        public static final int media_actions = 2131362097;
        public static final int notification_main_column = 2131362154;
        public static final int notification_main_column_container = 2131362155;
        public static final int info = 2131362032;
        public static final int action_divider = 2131361819;
        public static final int status_bar_latest_event_content = 2131362402;
        public static final int right_side = 2131362323;
        public static final int action_container = 2131361817;
        public static final int action_text = 2131361828;
        public static final int notification_background = 2131362153;
        public static final int actions = 2131361830;


        /**
         * These six are blank finals. Java requires each to be assigned exactly once in the static
         * block below or the class does not compile, and because they are not constant expressions
         * they cannot be used as case labels in a switch.
         */
        public static final int rightListView;
        public static final int right_pane;
        public static final int programme_grid_time_strip;
        public static final int programme_grid_row_view;
        public static final int channel_position;
        public static final int channel_count;

        static {
            // Runs once, when IdRes is first initialised. GridAdapter.getView stores the 1-based
            // row number under channel_position and the row count under channel_count, so both
            // must remain ids that View.setTag(int, Object) accepts, or that call throws
            // IllegalArgumentException.
            rightListView = 2131362320;
            right_pane = 2131362322;
            programme_grid_time_strip = 2131362250;
            programme_grid_row_view = 2131362249;
            channel_position = 2131361900;
            channel_count = 2131361890;
        }
    }

    /**
     * Layout ids; only view_programme_grid is set in a static block, and the rest are constants
     * inlined at compile time.
     */
    public static final class LayoutRes {
        public static final int notification_action = 2131558525;
        public static final int notification_action_tombstone = 2131558526;
        public static final int notification_media_action = 2131558527;
        public static final int notification_media_cancel_action = 2131558528;
        public static final int notification_template_big_media = 2131558529;
        public static final int notification_template_big_media_narrow = 2131558531;
        public static final int notification_template_big_media_narrow_custom = 2131558532;
        public static final int notification_template_big_media_custom = 2131558530;
        public static final int notification_template_custom_big = 2131558533;
        public static final int notification_template_icon_group = 2131558534;
        public static final int notification_template_lines_media = 2131558535;
        public static final int notification_template_media = 2131558536;
        public static final int notification_template_media_custom = 2131558537;
        public static final int notification_template_part_chronometer = 2131558538;
        public static final int notification_template_part_time = 2131558539;
        public static final int view_programme_grid;

        static {
            // Because it is assigned here rather than at its declaration, this value is read from
            // LayoutRes at run time instead of being copied into callers.
            view_programme_grid = 2131558600;
        }
    }

    /**
     * Drawable ids in mixed order: four blank finals (channel_list_gradient,
     * programme_strip_record, programme_strip_record_series, selected_frame) sit among
     * literal-initialised constants and are filled in by the static block.
     */
    public static final class DrawableRes {
        public static final int channel_list_gradient;
        public static final int notification_bg_normal_pressed = 2131231098;
        public static final int notification_icon_background = 2131231099;
        public static final int notification_bg = 2131231093;
        public static final int notification_bg_low_normal = 2131231095;
        public static final int notification_template_icon_bg = 2131231100;
        public static final int notification_template_icon_low_bg = 2131231101;
        public static final int notification_tile_bg = 2131231102;
        public static final int notify_panel_notification_icon_bg = 2131231103;
        public static final int notification_action_background = 2131231092;
        public static final int notification_bg_low = 2131231094;
        public static final int sps_authenticator_icon = 2131231209;
        public static final int programme_strip_record;
        public static final int time_strip_gradient = 2131231219;
        public static final int programme_strip_record_series;
        public static final int selected_frame;
        public static final int notification_bg_normal = 2131231097;
        public static final int notification_bg_low_pressed = 2131231096;

        static {
            // Each of the four blank drawable fields gets its only assignment here, and declaring
            // another blank field above without a matching line here is a compile error.
            channel_list_gradient = 2131230835;
            programme_strip_record = 2131231157;
            programme_strip_record_series = 2131231158;
            selected_frame = 2131231173;
        }
    }

    /**
     * Colour ids. The horizontal border and selected-programme entries are set in the static
     * block; the others are compile-time constants.
     */
    public static final class ColorRes {
        public static final int programme_grid_horizontal_border_color;
        public static final int programme_grid_programme_selected;
        public static final int programme_grid_background = 2131099748;
        public static final int login_history_button_color = 2131099722;
        public static final int programme_grid_vertical_border_color = 2131099752;
        public static final int programme_grid_time_strip_background = 2131099751;
        public static final int primary_text_default_material_dark = 2131099744;
        public static final int secondary_text_default_material_dark = 2131099756;
        public static final int notification_material_background_media_default_color = 2131099737;
        public static final int notification_action_color_filter = 2131099735;
        public static final int notification_icon_bg_color = 2131099736;
        public static final int ripple_material_light = 2131099754;
        public static final int secondary_text_default_material_light = 2131099757;

        static {
            // Any read of either field from another class first triggers ColorRes initialisation,
            // so these assignments always finish before such a read.
            programme_grid_horizontal_border_color = 2131099749;
            programme_grid_programme_selected = 2131099750;
        }
    }

    /**
     * Dimension ids. programme_grid_horizontal_border and both time_strip_gradient_height entries
     * are constants. The other programme_grid sizes and channel_list_shadow_width are eleven blank
     * finals set below.
     */
    public static final class DimenRes {
        public static final int compat_button_inset_vertical_material = 2131165276;
        public static final int notification_action_icon_size = 2131165409;
        public static final int notification_action_text_size = 2131165410;
        public static final int notification_big_circle_margin = 2131165411;
        public static final int notification_content_margin_start = 2131165412;
        public static final int notification_main_column_padding_top = 2131165415;
        public static final int notification_large_icon_width = 2131165414;
        public static final int notification_large_icon_height = 2131165413;
        public static final int notification_media_narrow_margin = 2131165416;
        public static final int notification_right_icon_size = 2131165417;
        public static final int notification_right_side_padding_top = 2131165418;
        public static final int notification_small_icon_size_as_large = 2131165420;
        public static final int notification_small_icon_background_padding = 2131165419;
        public static final int notification_subtext_size = 2131165421;
        public static final int notification_top_pad = 2131165422;
        public static final int notification_top_pad_large_text = 2131165423;
        public static final int compat_button_padding_horizontal_material = 2131165277;
        public static final int compat_button_padding_vertical_material = 2131165278;
        public static final int compat_control_corner_material = 2131165279;
        public static final int compat_button_inset_horizontal_material = 2131165275;
        public static final int programme_grid_time_strip_gradient_height = 2131165491;
        public static final int programme_grid_programme_padding;
        public static final int programme_grid_timeline_padding;
        public static final int programme_grid_programme_row_height;
        public static final int programme_grid_minimum_pixel_per_minute;
        public static final int programme_grid_timeline_row_height;
        public static final int programme_grid_horizontal_border = 2131165485;
        public static final int programme_grid_icon_size;
        public static final int programme_grid_vertical_border;
        public static final int programme_grid_drop_shadow;
        public static final int channel_list_shadow_width;
        public static final int programme_grid_timeline_font_size;
        public static final int programme_grid_time_strip_gradient_height_negative = 2131165492;
        public static final int programme_grid_programme_font_size;

        static {
            // The eleven blank dimension fields are assigned here sorted by name, unlike their
            // declaration order above. Order inside the block has no effect, because no assignment
            // reads another field.
            channel_list_shadow_width = 2131165273;
            programme_grid_drop_shadow = 2131165484;
            programme_grid_icon_size = 2131165486;
            programme_grid_minimum_pixel_per_minute = 2131165487;
            programme_grid_programme_font_size = 2131165488;
            programme_grid_programme_padding = 2131165489;
            programme_grid_programme_row_height = 2131165490;
            programme_grid_timeline_font_size = 2131165493;
            programme_grid_timeline_padding = 2131165494;
            programme_grid_timeline_row_height = 2131165495;
            programme_grid_vertical_border = 2131165496;
        }
    }

    /**
     * String ids. The nine fields declared without a value, including
     * gridview_accesiblity_time_format, loading and the three typeface entries, get their values
     * in the static block; the remaining seven are constants.
     */
    public static final class StringRes {
        public static final int shared_account_name = 2131821197;
        public static final int account_name = 2131820638;
        public static final int account_type = 2131820639;
        public static final int accessibility_selected_and_focused_programme_format;
        public static final int blt_region_timezone = 2131820650;
        public static final int accessibility_focused_channel_format;
        public static final int accessibility_focused_tv_guide = 2131820628;
        public static final int status_bar_notification_info_overflow = 2131821231;
        public static final int app_name = 2131820647;

        public static final int gridview_accesiblity_time_format;
        public static final int accessibility_focused_programme_format;
        public static final int loading;
        public static final int accessibility_clicked_programme_format;

        public static final int programme_grid_timeline_font_typeface;
        public static final int programme_grid_programme_font_typeface;
        public static final int programme_grid_programme_playing_now_font_typeface;

        static {
            // All nine blank string fields are assigned here, sorted by name; a new blank field
            // above needs its own line here too.
            accessibility_clicked_programme_format = 2131820625;
            accessibility_focused_channel_format = 2131820626;
            accessibility_focused_programme_format = 2131820627;
            accessibility_selected_and_focused_programme_format = 2131820633;
            gridview_accesiblity_time_format = 2131820906;
            loading = 2131820935;
            programme_grid_programme_font_typeface = 2131821094;
            programme_grid_programme_playing_now_font_typeface = 2131821095;
            programme_grid_timeline_font_typeface = 2131821096;
        }
    }
}
