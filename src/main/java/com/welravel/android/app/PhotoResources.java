/*
 * Android resource ids for this module, grouped by resource type into nested classes for
 * dimensions, colors, view ids, layouts, strings and integers. Most fields are constant variables
 * set in their declarations. A few are blank finals set in a static initializer instead, so they
 * are not constant expressions and get their values only when their nested class is initialized.
 */
package com.welravel.android.app;

/**
 * Resource ids of this module.
 */
public final class PhotoResources {

    /**
     * Dimension ids; four are set in the static block below.
     */
    public static final class Dimensions {
        public static final int compat_button_inset_horizontal_material = 2131165275;
        public static final int compat_button_inset_vertical_material = 2131165276;
        public static final int compat_button_padding_horizontal_material = 2131165277;
        public static final int compat_button_padding_vertical_material = 2131165278;
        public static final int compat_control_corner_material = 2131165279;
        /**
         * Blank finals like this one must be assigned exactly once in the static block; a new one
         * without an assignment will not compile.
         */
        public static final int grid_item_border_padding;
        public static final int left_column_width;
        public static final int notification_action_icon_size = 2131165409;
        public static final int notification_action_text_size = 2131165410;
        public static final int notification_big_circle_margin = 2131165411;
        public static final int notification_content_margin_start = 2131165412;
        public static final int notification_large_icon_height = 2131165413;
        public static final int notification_large_icon_width = 2131165414;
        public static final int notification_main_column_padding_top = 2131165415;
        public static final int notification_media_narrow_margin = 2131165416;
        public static final int notification_right_icon_size = 2131165417;
        public static final int notification_right_side_padding_top = 2131165418;
        public static final int notification_small_icon_background_padding = 2131165419;
        public static final int notification_small_icon_size_as_large = 2131165420;
        public static final int notification_subtext_size = 2131165421;
        public static final int notification_top_pad = 2131165422;
        public static final int notification_top_pad_large_text = 2131165423;
        public static final int photo_tick_left_bottom_padding = 2131165473;
        public static final int photos_album_grid_padding;
        public static final int photos_grid_left_right_padding;

        static {
            // Because these values are set here, the fields cannot be used as switch case labels
            // or annotation values.
            grid_item_border_padding = 2131165347;
            left_column_width = 2131165383;
            photos_album_grid_padding = 2131165474;
            photos_grid_left_right_padding = 2131165476;
        }
    }

    /**
     * Color ids; only image_select_overlay is set in the static block.
     */
    public static final class Colors {
        public static final int image_select_overlay;
        public static final int notification_action_color_filter = 2131099735;
        public static final int notification_icon_bg_color = 2131099736;
        public static final int notification_material_background_media_default_color = 2131099737;
        public static final int primary_text_default_material_dark = 2131099744;
        public static final int ripple_material_light = 2131099754;
        public static final int secondary_text_default_material_dark = 2131099756;
        public static final int secondary_text_default_material_light = 2131099757;

        static {
            image_select_overlay = 2131099718;
        }
    }

    /**
     * View ids; the grid, photo, pager and placeholder ids are set in the static block, the rest
     * inline.
     */
    public static final class Ids {
        public static final int action0 = 2131361809;
        public static final int action_container = 2131361817;
        public static final int action_divider = 2131361819;
        public static final int action_image = 2131361821;
        public static final int action_text = 2131361828;
        public static final int actions = 2131361830;
        public static final int async = 2131361852;
        public static final int blocking = 2131361866;
        public static final int cancel_action = 2131361879;
        public static final int chronometer = 2131361904;
        public static final int end_padder = 2131361967;
        public static final int forever = 2131361994;
        /**
         * Set in the static block, like every blank id in this class.
         */
        public static final int grid_item_container;
        public static final int icon = 2131362019;
        public static final int icon_group = 2131362020;
        public static final int info = 2131362032;
        public static final int italic = 2131362048;
        public static final int line1 = 2131362057;
        public static final int line3 = 2131362058;
        public static final int media_actions = 2131362097;
        public static final int normal = 2131362152;
        public static final int notification_background = 2131362153;
        public static final int notification_main_column = 2131362154;
        public static final int notification_main_column_container = 2131362155;
        public static final int photo_grid_item_content;
        public static final int photo_placeholder_imageview;
        public static final int photo_selected_tick;
        public static final int photos_gridview;
        public static final int photos_individual_photo_error_message;
        public static final int photos_individual_photo_image_view;
        public static final int photos_view_pager;
        public static final int right_icon = 2131362321;
        public static final int right_side = 2131362323;
        public static final int slideshow_placeholder_imageview;
        public static final int status_bar_latest_event_content = 2131362402;
        public static final int tag_transition_group = 2131362419;
        public static final int text = 2131362422;
        public static final int text2 = 2131362423;
        public static final int time = 2131362439;
        public static final int title = 2131362440;

        static {
            grid_item_container = 2131362002;
            photo_grid_item_content = 2131362189;
            photo_placeholder_imageview = 2131362190;
            photo_selected_tick = 2131362193;
            photos_gridview = 2131362197;
            photos_individual_photo_error_message = 2131362198;
            photos_individual_photo_image_view = 2131362199;
            photos_view_pager = 2131362205;
            slideshow_placeholder_imageview = 2131362380;
        }
    }

    /**
     * Layout ids; the photo grid and pager layouts are set in the static block.
     */
    public static final class Layouts {
        public static final int fragment_photos_grid;
        public static final int notification_action = 2131558525;
        public static final int notification_action_tombstone = 2131558526;
        public static final int notification_media_action = 2131558527;
        public static final int notification_media_cancel_action = 2131558528;
        public static final int notification_template_big_media = 2131558529;
        public static final int notification_template_big_media_custom = 2131558530;
        public static final int notification_template_big_media_narrow = 2131558531;
        public static final int notification_template_big_media_narrow_custom = 2131558532;
        public static final int notification_template_custom_big = 2131558533;
        public static final int notification_template_icon_group = 2131558534;
        public static final int notification_template_lines_media = 2131558535;
        public static final int notification_template_media = 2131558536;
        public static final int notification_template_media_custom = 2131558537;
        public static final int notification_template_part_chronometer = 2131558538;
        public static final int notification_template_part_time = 2131558539;
        public static final int photo_grid_item;
        public static final int photos_view_pager_fragment_layout;
        public static final int photos_view_pager_individual_fragment_layout;

        static {
            fragment_photos_grid = 2131558484;
            photo_grid_item = 2131558542;
            photos_view_pager_fragment_layout = 2131558543;
            photos_view_pager_individual_fragment_layout = 2131558544;
        }
    }

    /**
     * String ids; photo, photos, select_photos and selected are set in the static block.
     */
    public static final class Strings {
        public static final int photo;
        public static final int photos;
        public static final int photos_individual_photo_photo_error = 2131821038;
        public static final int select_photos;
        public static final int selected;
        public static final int selected_tick = 2131821189;
        public static final int status_bar_notification_info_overflow = 2131821231;

        static {
            photo = 2131821031;
            photos = 2131821032;
            select_photos = 2131821187;
            selected = 2131821188;
        }
    }

    /**
     * Integer resource ids; photos_num_columns is set in the static block.
     */
    public static final class Integers {
        public static final int cancel_button_image_alpha = 2131427332;
        /**
         * This holds the id of the integer resource, not the number of columns itself.
         */
        public static final int photos_num_columns;
        public static final int status_bar_notification_info_maxnum = 2131427344;

        static {
            photos_num_columns = 2131427342;
        }
    }
}
