/*
 * Maps names to fixed int values, held as public static final fields with no methods, so other
 * code gets a value by naming the field. Most fields have a constant initializer, which makes them
 * compile-time constants that the Java compiler copies into every class that reads them. Three are
 * blank finals set by the static block at the end, so their values are read from this class at run
 * time, after it has been initialized. Fields are listed in name order, values rise down the list,
 * and no two values are equal.
 */
package app.resources;

/**
 * Holds only static state: 234 int fields, 231 set where declared and three set in the static
 * initializer. Because the constant fields are inlined into callers at compile time, changing a
 * value here has no effect on an already compiled class until that class is recompiled too. Any
 * new value must stay within int range; the largest here, 2131231753, leaves 16251894 below
 * 2147483647.
 */
public final class DrawableIds {
    /**
     * The abc_ block runs without gaps from 2131230776 to 2131230854, one value per line:
     * 2131230854 minus 2131230776 is 78, giving 79 values for the 79 names. A name inserted in the
     * middle of this block cannot take the next number without colliding with the field below it.
     * Any value added here must keep every field distinct, because a caller that tells fields
     * apart by comparing values would otherwise treat two names as one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230776;
    public static final int abc_action_bar_item_background_material = 2131230777;
    public static final int abc_btn_borderless_material = 2131230778;
    public static final int abc_btn_check_material = 2131230779;
    public static final int abc_btn_check_material_anim = 2131230780;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230781;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230782;
    public static final int abc_btn_colored_material = 2131230783;
    public static final int abc_btn_default_mtrl_shape = 2131230784;
    public static final int abc_btn_radio_material = 2131230785;
    public static final int abc_btn_radio_material_anim = 2131230786;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230787;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230788;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230789;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230790;
    public static final int abc_cab_background_internal_bg = 2131230791;
    public static final int abc_cab_background_top_material = 2131230792;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230793;
    public static final int abc_control_background_material = 2131230794;
    public static final int abc_dialog_material_background = 2131230795;
    public static final int abc_edit_text_material = 2131230796;
    public static final int abc_ic_ab_back_material = 2131230797;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230798;
    public static final int abc_ic_clear_material = 2131230799;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230800;
    public static final int abc_ic_go_search_api_material = 2131230801;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230802;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230803;
    public static final int abc_ic_menu_overflow_material = 2131230804;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230805;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230806;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230807;
    public static final int abc_ic_search_api_material = 2131230808;
    public static final int abc_ic_voice_search_api_material = 2131230809;
    public static final int abc_item_background_holo_dark = 2131230810;
    public static final int abc_item_background_holo_light = 2131230811;
    public static final int abc_list_divider_material = 2131230812;
    public static final int abc_list_divider_mtrl_alpha = 2131230813;
    public static final int abc_list_focused_holo = 2131230814;
    public static final int abc_list_longpressed_holo = 2131230815;
    public static final int abc_list_pressed_holo_dark = 2131230816;
    public static final int abc_list_pressed_holo_light = 2131230817;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230818;
    public static final int abc_list_selector_background_transition_holo_light = 2131230819;
    public static final int abc_list_selector_disabled_holo_dark = 2131230820;
    public static final int abc_list_selector_disabled_holo_light = 2131230821;
    public static final int abc_list_selector_holo_dark = 2131230822;
    public static final int abc_list_selector_holo_light = 2131230823;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230824;
    public static final int abc_popup_background_mtrl_mult = 2131230825;
    public static final int abc_ratingbar_indicator_material = 2131230826;
    public static final int abc_ratingbar_material = 2131230827;
    public static final int abc_ratingbar_small_material = 2131230828;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230829;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230830;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230831;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230832;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230833;
    public static final int abc_seekbar_thumb_material = 2131230834;
    public static final int abc_seekbar_tick_mark_material = 2131230835;
    public static final int abc_seekbar_track_material = 2131230836;
    public static final int abc_spinner_mtrl_am_alpha = 2131230837;
    public static final int abc_spinner_textfield_background_material = 2131230838;
    public static final int abc_star_black_48dp = 2131230839;
    public static final int abc_star_half_black_48dp = 2131230840;
    public static final int abc_switch_thumb_material = 2131230841;
    public static final int abc_switch_track_mtrl_alpha = 2131230842;
    public static final int abc_tab_indicator_material = 2131230843;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230844;
    public static final int abc_text_cursor_material = 2131230845;
    public static final int abc_text_select_handle_left_mtrl = 2131230846;
    public static final int abc_text_select_handle_middle_mtrl = 2131230847;
    public static final int abc_text_select_handle_right_mtrl = 2131230848;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230849;
    public static final int abc_textfield_default_mtrl_alpha = 2131230850;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230851;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230852;
    public static final int abc_textfield_search_material = 2131230853;
    public static final int abc_vector_test = 2131230854;
    /**
     * The value jumps from 2131230854 to 2131230998 here, and similar jumps occur further down.
     * Nothing in this class uses the numbers between, so adjacency in the list does not mean
     * adjacency in value.
     */
    public static final int avd_hide_password = 2131230998;
    public static final int avd_show_password = 2131230999;
    /**
     * The bg_gallerylib_ entries run from 2131231071 to 2131231083, one apart. The value
     * 2131231077 in that run belongs to the blank field below, which is assigned in the static
     * block.
     */
    public static final int bg_gallerylib_action_camera = 2131231071;
    public static final int bg_gallerylib_action_gallery = 2131231072;
    public static final int bg_gallerylib_action_layout = 2131231073;
    public static final int bg_gallerylib_added_count = 2131231074;
    public static final int bg_gallerylib_apply_button_background = 2131231075;
    public static final int bg_gallerylib_dialog_indicator = 2131231076;
    /**
     * Blank final with no initializer, so it is not a constant variable. Code elsewhere that reads
     * it fetches the field at run time, and that first read triggers initialization of this class.
     * It cannot serve as a case label in a switch, because case labels need constant expressions.
     * The Java compiler requires exactly one assignment, which the static block gives it:
     * 2131231077, between its neighbours 2131231076 and 2131231078.
     */
    public static final int bg_gallerylib_multiselection_item_placeholder;
    public static final int bg_gallerylib_native_app_picker = 2131231078;
    public static final int bg_gallerylib_native_app_picker_item = 2131231079;
    public static final int bg_gallerylib_partial_permission_message = 2131231080;
    public static final int bg_gallerylib_permission_action = 2131231081;
    public static final int bg_gallerylib_remove_item = 2131231082;
    public static final int bg_gallerylib_selected_media_title = 2131231083;
    /**
     * Eight btn_ names take the eight consecutive values 2131231180 to 2131231187, each checked or
     * on state sitting next to its animated variant.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231180;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231181;
    public static final int btn_checkbox_unchecked_mtrl = 2131231182;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231183;
    public static final int btn_radio_off_mtrl = 2131231184;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231185;
    public static final int btn_radio_on_mtrl = 2131231186;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231187;
    /**
     * The common_ entries run from 2131231216 to 2131231237, continuing across the change from the
     * sign-in names to the common_libs_ names.
     */
    public static final int common_full_open_on_phone = 2131231216;
    public static final int common_google_signin_btn_icon_dark = 2131231217;
    public static final int common_google_signin_btn_icon_dark_focused = 2131231218;
    public static final int common_google_signin_btn_icon_dark_normal = 2131231219;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131231220;
    public static final int common_google_signin_btn_icon_disabled = 2131231221;
    public static final int common_google_signin_btn_icon_light = 2131231222;
    public static final int common_google_signin_btn_icon_light_focused = 2131231223;
    public static final int common_google_signin_btn_icon_light_normal = 2131231224;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131231225;
    public static final int common_google_signin_btn_text_dark = 2131231226;
    public static final int common_google_signin_btn_text_dark_focused = 2131231227;
    public static final int common_google_signin_btn_text_dark_normal = 2131231228;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131231229;
    public static final int common_google_signin_btn_text_disabled = 2131231230;
    public static final int common_google_signin_btn_text_light = 2131231231;
    public static final int common_google_signin_btn_text_light_focused = 2131231232;
    public static final int common_google_signin_btn_text_light_normal = 2131231233;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231234;
    public static final int common_libs_ic_back = 2131231235;
    public static final int common_libs_ic_redo = 2131231236;
    public static final int common_libs_ic_undo = 2131231237;
    /**
     * The design_ names continue after a gap of two, covering 2131231240 to 2131231244.
     */
    public static final int design_fab_background = 2131231240;
    public static final int design_ic_visibility = 2131231241;
    public static final int design_ic_visibility_off = 2131231242;
    public static final int design_password_eye = 2131231243;
    public static final int design_snackbar_background = 2131231244;
    /**
     * Two googleg_ entries, then a block of ic_ entries whose values skip in places; for example
     * ic_clear_black_24 is 2131231403 while the call icons above stop at 2131231394.
     */
    public static final int googleg_disabled_color_18 = 2131231369;
    public static final int googleg_standard_color_18 = 2131231370;
    public static final int ic_arrow_back_black_24 = 2131231380;
    public static final int ic_call_answer = 2131231389;
    public static final int ic_call_answer_low = 2131231390;
    public static final int ic_call_answer_video = 2131231391;
    public static final int ic_call_answer_video_low = 2131231392;
    public static final int ic_call_decline = 2131231393;
    public static final int ic_call_decline_low = 2131231394;
    public static final int ic_clear_black_24 = 2131231403;
    public static final int ic_clock_black_24dp = 2131231404;
    /**
     * The ic_gallerylib_ group spans 2131231441 to 2131231449, nine names for nine values. Two of
     * them are blank finals, so only seven are compile-time constants.
     */
    public static final int ic_gallerylib_arrow_24dp = 2131231441;
    public static final int ic_gallerylib_camera_icon = 2131231442;
    public static final int ic_gallerylib_close = 2131231443;
    /**
     * Blank final like the one above: it gets 2131231444 in the static block, fitting between
     * ic_gallerylib_close at 2131231443 and ic_gallerylib_done at 2131231445. Reads of it are
     * resolved at run time rather than copied into the calling class.
     */
    public static final int ic_gallerylib_collapse;
    public static final int ic_gallerylib_done = 2131231445;
    /**
     * Blank final assigned 2131231446 in the static block, between ic_gallerylib_done at
     * 2131231445 and ic_gallerylib_gallery_icon at 2131231447. A switch elsewhere cannot use it as
     * a case label.
     */
    public static final int ic_gallerylib_expand;
    public static final int ic_gallerylib_gallery_icon = 2131231447;
    public static final int ic_gallerylib_google_photos = 2131231448;
    public static final int ic_gallerylib_video_play = 2131231449;
    public static final int ic_keyboard_black_24dp = 2131231462;
    public static final int ic_launcher = 2131231463;
    /**
     * The ic_m3_ and ic_mtrl_ names form two short consecutive runs, 2131231466 to 2131231468 and
     * 2131231472 to 2131231475, with a gap of three between them.
     */
    public static final int ic_m3_chip_check = 2131231466;
    public static final int ic_m3_chip_checked_circle = 2131231467;
    public static final int ic_m3_chip_close = 2131231468;
    public static final int ic_mtrl_checked_circle = 2131231472;
    public static final int ic_mtrl_chip_checked_black = 2131231473;
    public static final int ic_mtrl_chip_checked_circle = 2131231474;
    public static final int ic_mtrl_chip_close_circle = 2131231475;
    public static final int ic_search_black_24 = 2131231501;
    public static final int image_gallerylib_storage_permission = 2131231521;
    /**
     * The m3_ names run consecutively from 2131231522 to 2131231532, directly after
     * image_gallerylib_storage_permission at 2131231521.
     */
    public static final int m3_appbar_background = 2131231522;
    public static final int m3_avd_hide_password = 2131231523;
    public static final int m3_avd_show_password = 2131231524;
    public static final int m3_password_eye = 2131231525;
    public static final int m3_popupmenu_background_overlay = 2131231526;
    public static final int m3_radiobutton_ripple = 2131231527;
    public static final int m3_selection_control_ripple = 2131231528;
    public static final int m3_tabs_background = 2131231529;
    public static final int m3_tabs_line_indicator = 2131231530;
    public static final int m3_tabs_rounded_line_indicator = 2131231531;
    public static final int m3_tabs_transparent_background = 2131231532;
    /**
     * The material_ names pick up at 2131231534, skipping 2131231533, and continue one apart
     * through 2131231543.
     */
    public static final int material_cursor_drawable = 2131231534;
    public static final int material_ic_calendar_black_24dp = 2131231535;
    public static final int material_ic_clear_black_24dp = 2131231536;
    public static final int material_ic_edit_black_24dp = 2131231537;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231538;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231539;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231540;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231541;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231542;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231543;
    /**
     * The longest mtrl_ run, 2131231553 to 2131231589, has 37 values for the 37 names down to
     * mtrl_tabs_default_indicator. Its names are grouped by prefix, so checkbox, switch thumb and
     * switch track states appear together, each one above the last.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231553;
    public static final int mtrl_checkbox_button = 2131231554;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231555;
    public static final int mtrl_checkbox_button_icon = 2131231556;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231557;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231558;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231559;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231560;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231561;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231562;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231563;
    public static final int mtrl_dialog_background = 2131231564;
    public static final int mtrl_dropdown_arrow = 2131231565;
    public static final int mtrl_ic_arrow_drop_down = 2131231566;
    public static final int mtrl_ic_arrow_drop_up = 2131231567;
    public static final int mtrl_ic_cancel = 2131231568;
    public static final int mtrl_ic_check_mark = 2131231569;
    public static final int mtrl_ic_checkbox_checked = 2131231570;
    public static final int mtrl_ic_checkbox_unchecked = 2131231571;
    public static final int mtrl_ic_error = 2131231572;
    public static final int mtrl_ic_indeterminate = 2131231573;
    public static final int mtrl_navigation_bar_item_background = 2131231574;
    public static final int mtrl_popupmenu_background = 2131231575;
    public static final int mtrl_popupmenu_background_overlay = 2131231576;
    public static final int mtrl_switch_thumb = 2131231577;
    public static final int mtrl_switch_thumb_checked = 2131231578;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231579;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231580;
    public static final int mtrl_switch_thumb_pressed = 2131231581;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231582;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231583;
    public static final int mtrl_switch_thumb_unchecked = 2131231584;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231585;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231586;
    public static final int mtrl_switch_track = 2131231587;
    public static final int mtrl_switch_track_decoration = 2131231588;
    public static final int mtrl_tabs_default_indicator = 2131231589;
    /**
     * The navigation_ and notification_ entries skip 2131231593 and 2131231602, so each of those
     * two places in the sequence has no field.
     */
    public static final int navigation_empty_icon = 2131231592;
    public static final int notification_action_background = 2131231594;
    public static final int notification_bg = 2131231595;
    public static final int notification_bg_low = 2131231596;
    public static final int notification_bg_low_normal = 2131231597;
    public static final int notification_bg_low_pressed = 2131231598;
    public static final int notification_bg_normal = 2131231599;
    public static final int notification_bg_normal_pressed = 2131231600;
    public static final int notification_icon_background = 2131231601;
    public static final int notification_template_icon_bg = 2131231603;
    public static final int notification_template_icon_low_bg = 2131231604;
    public static final int notification_tile_bg = 2131231605;
    public static final int notify_panel_notification_icon_bg = 2131231606;
    /**
     * The last three fields jump to 2131231749 and then to 2131231752 and 2131231753;
     * tooltip_frame_light holds the largest value in the class.
     */
    public static final int test_level_drawable = 2131231749;
    public static final int tooltip_frame_dark = 2131231752;
    public static final int tooltip_frame_light = 2131231753;

    static {
        // Runs once, when the class is first initialized, and sets each blank final exactly once.
        // Removing one of these lines, or assigning a field a second time, makes the Java compiler
        // reject the class. The block has no work besides these assignments, so initializing the
        // class cannot fail here.
        bg_gallerylib_multiselection_item_placeholder = 2131231077;
        // Keeps the ic_gallerylib_ sequence unbroken: 2131231443, this 2131231444, then
        // 2131231445.
        ic_gallerylib_collapse = 2131231444;
        // The last of the three run-time values, 2131231446. As with the two above, changing it
        // takes effect in code that reads the field without that code being recompiled.
        ic_gallerylib_expand = 2131231446;
    }
}
