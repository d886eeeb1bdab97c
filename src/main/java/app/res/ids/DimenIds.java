/*
 * Holds dimension resource ids as int constants grouped by prefix, with values rising in steps of
 * one inside each group; def_drawer_elevation alone gets its value in a static block.
 */
package app.res.ids;

public final class DimenIds {
    /**
     * Initialized fields like these are compile-time constants, so javac copies their values into
     * each class that reads them, and changing one here needs those classes recompiled.
     */
    public static final int compat_button_inset_horizontal_material = 2131165349;
    public static final int compat_button_inset_vertical_material = 2131165350;
    public static final int compat_button_padding_horizontal_material = 2131165351;
    public static final int compat_button_padding_vertical_material = 2131165352;
    public static final int compat_control_corner_material = 2131165353;
    public static final int compat_notification_large_icon_max_height = 2131165354;
    public static final int compat_notification_large_icon_max_width = 2131165355;
    public static final int def_drawer_elevation;
    public static final int notification_action_icon_size = 2131166132;
    public static final int notification_action_text_size = 2131166133;
    public static final int notification_big_circle_margin = 2131166134;
    public static final int notification_content_margin_start = 2131166135;
    public static final int notification_large_icon_height = 2131166136;
    public static final int notification_large_icon_width = 2131166137;
    public static final int notification_main_column_padding_top = 2131166138;
    public static final int notification_media_narrow_margin = 2131166139;
    public static final int notification_right_icon_size = 2131166140;
    public static final int notification_right_side_padding_top = 2131166141;
    public static final int notification_small_icon_background_padding = 2131166142;
    public static final int notification_small_icon_size_as_large = 2131166143;
    public static final int notification_subtext_size = 2131166144;
    public static final int notification_top_pad = 2131166145;
    public static final int notification_top_pad_large_text = 2131166146;

    static {
        // Assigned in the static block, def_drawer_elevation is read from this class at run time
        // and cannot serve as a switch case label, unlike the other fields.
        def_drawer_elevation = 2131165357;
    }
}
